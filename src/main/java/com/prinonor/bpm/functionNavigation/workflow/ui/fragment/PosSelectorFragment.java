/*
 * Shows one level of a drill-down picker of organisation units, people and positions inside
 * PositionSelectorDialog. Each instance reads its arguments, asks the parent dialog for the rows
 * of one unit or the positions of one person, and lists them. Tapping a unit, or a person with
 * several positions, stacks a new instance on the back stack. Tapping any other row toggles its
 * selection and reports the change to the parent. It registers with EventBus in initData and
 * unregisters in onDestroyView, and it listens for unselect notifications from the bottom bar.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.ContactPosition;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.PosSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosSelectorFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contactListRv)
    RecyclerView contactListRv;

    private PosSelectorAdapter adapter;
    private boolean isRadio;

    @Override
    protected void initData(View view) {
        // Must stay paired with the unregister in onDestroyView, or events would reach a fragment
        // whose view is gone.
        EventBus.getDefault().register(this);

        String title = getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            // Fallback title used when none is passed in.
            title = "选择岗位";
        }
        toolbar.setTitle(title);
        // Nested levels show a back arrow that pops one level; the root level shows a close icon
        // that dismisses the whole dialog.
        final boolean canGoBack = getArguments().getBoolean("canGoBack", false);
        if (canGoBack) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoBack) {
                    getFragmentManager().popBackStack();
                } else {
                    if (getParentFragment() instanceof  PositionSelectorDialog) {
                        ((PositionSelectorDialog)getParentFragment()).dismiss();
                    }
                }
            }
        });

        // getBoolean without a default gives false here, so a missing argument means multi-choice.
        isRadio = getArguments().getBoolean("isRadio");

        boolean isPositionList = getArguments().getBoolean("isPositionList");
        String ouId = getArguments().getString("ouId");
        String userId = getArguments().getString("userId");

        adapter = new PosSelectorAdapter(getContext());

        // Rows are only loaded when the host is PositionSelectorDialog; otherwise setData is never
        // called.
        if (getParentFragment() instanceof PositionSelectorDialog) {
            PositionSelectorDialog dialogFragment = (PositionSelectorDialog)getParentFragment();

            List<ContactHomeDataModel> list = new ArrayList<>();

            // A position level lists the positions of userId within ouId, and any other level
            // lists the contents of ouId; a null or empty answer leaves the list empty.
            if (isPositionList) {
                List<ContactHomeDataModel> data = dialogFragment.getPositionDataByUserId(ouId, userId);
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                }
            } else {
                List<ContactHomeDataModel> data = dialogFragment.getInternalContactData(ouId);
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                }
            }

            adapter.setData(list);
        }

        contactListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contactListRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new PosSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactHomeDataModel model) {
                // A unit row opens a child level for that unit and carries isRadio down.
                if (model.isOu()) {
                    PosSelectorFragment fragment = new PosSelectorFragment();
                    Bundle data = new Bundle();
                    data.putBoolean("canGoBack", true);
                    data.putString("ouId", model.getOuId());
                    data.putString("title", model.getTitle());
                    data.putBoolean("isRadio", isRadio);
                    fragment.setArguments(data);
                    // The new level is added rather than replacing this one, so popping the back
                    // stack returns here.
                    getFragmentManager().beginTransaction()
                            .add(R.id.containerLayout, fragment)
                            .addToBackStack(model.getOuId())
                            .commit();
                } else {
                    // A person with more than one position opens a level listing those positions.
                    // For example, two positions open a new level, while one or none falls through
                    // to the toggle, which rejects none.
                    if (model.getPositionList() != null && model.getPositionList().size() > 1) {
                        PosSelectorFragment fragment = new PosSelectorFragment();
                        Bundle data = new Bundle();
                        data.putBoolean("canGoBack", true);
                        data.putString("ouId", model.getParent().getOuId());
                        data.putString("userId", model.getId());
                        data.putString("title", model.getTitle());
                        data.putBoolean("isPositionList", true);
                        data.putBoolean("isRadio", isRadio);
                        fragment.setArguments(data);
                        getFragmentManager().beginTransaction()
                                .add(R.id.containerLayout, fragment)
                                .addToBackStack(model.getOuId())
                                .commit();
                    } else {
                        // 选中
                        PosSelectorFragment.this.onItemClick(position, model);
                    }
                }
            }
        });
    }

    private void onItemClick(int position, ContactHomeDataModel model) {
        List<ContactPosition> positionList = model.getPositionList();
        // Rows with no positions, or disabled rows, cannot be selected.
        if (positionList == null || positionList.size() == 0 || !model.isEnable()) {
            // 没有岗位或已禁用时无法选择
            return;
        }
        // Flips the row's selection and tells the parent which way it went.
        boolean selected = !model.isSelected();
        model.setSelected(selected);
        adapter.notifyItemChanged(position);

        if (selected) {
            if (getParentFragment() instanceof  PositionSelectorDialog) {
                ((PositionSelectorDialog)getParentFragment()).onSelectPosition(model);
            }
        } else {
            if (getParentFragment() instanceof  PositionSelectorDialog) {
                ((PositionSelectorDialog)getParentFragment()).onDisSelectPosition(model);
            }
        }
    }

    // 取消选中时刷新对应条目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        // The bottom bar posts this notification after clearing the model's selection.
        if ("JZUnselectedContact".equals(notification.getName())) {
            ContactHomeDataModel selectedModel = (ContactHomeDataModel)notification.getObject();

            // indexOf compares with equals; a row that is absent from this level (-1) is skipped.
            int position = adapter.getData().indexOf(selectedModel);
            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector;
    }
}
