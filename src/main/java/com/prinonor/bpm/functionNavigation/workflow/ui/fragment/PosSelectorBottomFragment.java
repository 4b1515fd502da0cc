/*
 * Runs the bottom bar of the position selector: a horizontal strip of chosen items and a confirm
 * button whose label shows how many are chosen. The parent PositionSelectorDialog feeds it through
 * addItem and removeItem. Tapping an item unselects it, posts a "JZUnselectedContact" notification
 * on EventBus so the list screens redraw that row, and asks the parent to hide the bar once none
 * remain. The confirm button hands the chosen list to the parent.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.PosSelectorBottomAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PosSelectorBottomFragment extends BaseFragment {

    @BindView(R.id.okBtn)
    AppCompatTextView okBtn;
    private PosSelectorBottomAdapter adapter;
    /**
     * Single-choice mode, read from the "isRadio" argument, which defaults to true here.
     */
    private boolean isRadio;

    @Override
    protected void initData(View view) {
        isRadio = getArguments().getBoolean("isRadio", true);

        RecyclerView selectedContactRv = (RecyclerView) view.findViewById(R.id.selectedContactListRv);
        selectedContactRv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        selectedContactRv.setLayoutManager(manager);
        adapter = new PosSelectorBottomAdapter(getContext());
        selectedContactRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new PosSelectorBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactHomeDataModel model) {
                // The model is marked unselected before the notification is posted, so subscribers
                // redraw it in its unselected state.
                model.setSelected(false);

                JZNotification notification = new JZNotification();
                notification.setName("JZUnselectedContact");
                notification.setObject(model);
                EventBus.getDefault().post(notification);

                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();

                setButtonText(adapter.getData().size());

                // Removing the last item asks the hosting dialog to hide this bar.
                if (adapter.getData().size() == 0) {
                    if (getParentFragment() instanceof PositionSelectorDialog) {
                        ((PositionSelectorDialog)getParentFragment()).hideBottomLayout();
                    }
                }
            }
        });

        okBtn.setVisibility(View.VISIBLE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContactHomeDataModel> selectedData = adapter.getData();
                // Confirming with nothing chosen does nothing.
                if (selectedData != null && selectedData.size() != 0) {
                    if (getParentFragment() instanceof  PositionSelectorDialog) {
                        ((PositionSelectorDialog)getParentFragment()).onOkBtnClick(selectedData);
                    }
                }
            }
        });
    }

    /**
     * In single-choice mode an existing item is replaced. For example, with A chosen, adding B
     * leaves only B, and A is unselected and announced over EventBus. In multi-choice mode the
     * item is appended without a duplicate check.
     */
    void addItem(ContactHomeDataModel model) {
        List<ContactHomeDataModel> selectedData = adapter.getData();
        // 是单选，先清除旧的数据
        if (isRadio && selectedData.size() == 1) {
            ContactHomeDataModel oldModel = selectedData.get(0);
            selectedData.remove(0);

            oldModel.setSelected(false);
            JZNotification notification = new JZNotification();
            notification.setName("JZUnselectedContact");
            notification.setObject(oldModel);
            EventBus.getDefault().post(notification);
        }

        selectedData.add(model);

        adapter.notifyDataSetChanged();

        setButtonText(selectedData.size());
    }

    /**
     * Removes by equals and posts no notification, unlike a tap on the item.
     */
    void removeItem(ContactHomeDataModel model) {
        List<ContactHomeDataModel> selectedData = adapter.getData();
        selectedData.remove(model);

        adapter.notifyDataSetChanged();

        setButtonText(selectedData.size());
    }

    /**
     * Returns the adapter's list itself, so changes made by the caller affect what is shown.
     */
    List<ContactHomeDataModel> getData() {
        return adapter.getData();
    }

    /**
     * For example, two items format the contact_selector_ok string with 2; zero falls back to the
     * plain ok label.
     */
    private void setButtonText(int selectedCount) {
        if (selectedCount > 0) {
            okBtn.setText(getString(R.string.contact_selector_ok, selectedCount));
        } else {
            okBtn.setText(getString(R.string.ok));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector_bottom_bar;
    }
}
