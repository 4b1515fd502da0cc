/*
 * Shows external contacts for picking, either one contact (radio mode) or several, for a host that
 * is a ContactSelectorActivity or a parent ContactSelectorDialog. initData reads the arguments,
 * sets up the toolbar's back, search and sort actions, and builds two adapters, one for name order
 * and one for tenant order. It then fills selectedContact from the host's current selection and
 * starts the presenter. The presenter reports back through onGetDataCompleted, which refreshes the
 * side-bar letters and group headers, ticks contacts already chosen and shows the list in the
 * adapter that matches its sort type. Taps become ContactSelectorDataModel objects sent to the
 * host, and an EventBus notice unticks a row when the host drops a contact.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.presenter.ExternalContactSelectorPresenter;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactSortAdapter;
import com.prinonor.bpm.contact.ui.adapter.ExternalContactSelectorAdapter;
import com.prinonor.bpm.contact.ui.adapter.ExternalTenantContactSelectorAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ExternalContactSelectorView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.customViews.HintSideBar;
import com.prinonor.bpm.customViews.SideBar;
import com.prinonor.bpm.customViews.itemDecoration.GroupItem;
import com.prinonor.bpm.customViews.itemDecoration.GroupItemDecoration;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExternalContactSelectorFragment extends BaseFragment implements ExternalContactSelectorView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contactListRv)
    RecyclerView contactListRv;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * List adapter used for name order; the sort dialog reads its data first and the unselect
     * event searches only its rows.
     */
    private ExternalContactSelectorAdapter adapter;
    /**
     * List adapter used for tenant order; it gets the same non-editable ids and the same host
     * wiring as the name adapter.
     */
    private ExternalTenantContactSelectorAdapter tenantContactSelectorAdapter;
    private ExternalContactSelectorPresenter presenter;
    /**
     * Friend ids currently chosen. It is rebuilt in initData from the host's selection, and the
     * check listeners add an id only if it is absent, so it holds no duplicates.
     */
    private List<String> selectedContact = new ArrayList<>();
    /**
     * Ids the adapters show as not editable, taken from the arguments and passed on unchanged to
     * the search fragment.
     */
    private ArrayList<String> nonEditableContact = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector;
    }

    @Override
    protected void initData(View view) {
        // Registration here is paired with the unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        hintSideBar.setVisibility(View.VISIBLE);
        final Bundle arguments = getArguments();
        final boolean isRadio = arguments.getBoolean("isRadio");
        nonEditableContact = (ArrayList<String>) arguments.getSerializable("nonEditableContact");
        // A missing list becomes empty so the adapters and the search fragment always get a
        // non-null list.
        if (nonEditableContact == null) {
            nonEditableContact = new ArrayList<>();
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.inflateMenu(R.menu.contact_selector);
        MenuItem sortMenu = toolbar.getMenu().findItem(R.id.action_sort);
        if (sortMenu != null) {
            sortMenu.setVisible(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(arguments);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    ContactSelectorSearchFragment fragment = new ContactSelectorSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("canGoBack", true);
                    bundle.putSerializable("nonEditableContact", nonEditableContact);
                    bundle.putBoolean("isRadio", isRadio);
                    fragment.setArguments(bundle);
                    // Adds the search fragment above this one rather than replacing it, and pushes
                    // it on the back stack so its canGoBack flag can pop back to this list.
                    getFragmentManager().beginTransaction().add(R.id.containerLayout, fragment).addToBackStack("externalContact").commit();
                    return true;
                } else if (item.getItemId() == R.id.action_sort) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                    builder.setTitle(R.string.sort);
                    ContactSortAdapter adapter = new ContactSortAdapter(getContext());
                    String sortType = presenter.getDefaultSortType();
                    String byUserName = "sortByUserName";
                    // The dialog's rows are ordered tenant first, then user name, so a current
                    // type of sortByUserName checks row 1 and any other type checks row 0.
                    int checkedPosition = sortType.equals(byUserName) ? 1 : 0;
                    adapter.setCheckedPosition(checkedPosition);
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both adapters can hold data, so the name adapter's list is used when
                            // non-empty, otherwise the tenant adapter's; with neither there is
                            // nothing to sort and the tap does nothing.
                            List<ExternalContactModel> dataList = ExternalContactSelectorFragment.this.adapter.getData();
                            if (dataList == null || dataList.size() == 0) {
                                dataList = tenantContactSelectorAdapter.getData();
                            }
                            if (dataList == null || dataList.size() == 0) {
                                return;
                            }
                            // Row 0 sorts by tenant and any other row by name, matching the
                            // checked-row mapping above.
                            if (which == 0) {
                                presenter.sortByTenantName(dataList);
                            } else {
                                presenter.sortByName(dataList);
                            }
                        }
                    });
                    builder.show();
                    return true;
                }
                return false;
            }
        });

        List<ExternalContactModel> externalContactModelList = null;

        if (arguments != null) {
            String title = arguments.getString("title");
            if (TextUtils.isEmpty(title)) {
                titleTv.setText("企业联系人");
            } else {
                titleTv.setText(title);
            }
            externalContactModelList = (List<ExternalContactModel>) arguments.getSerializable("data");
        }
        contactListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExternalContactSelectorAdapter(getContext());
        adapter.setShowCheckbox(!isRadio);
        adapter.setNonEditableContact(nonEditableContact);
        contactListRv.setAdapter(adapter);
        tenantContactSelectorAdapter = new ExternalTenantContactSelectorAdapter(getContext());
        tenantContactSelectorAdapter.setNonEditableContact(nonEditableContact);
        tenantContactSelectorAdapter.setOnItemCheckListener(new ExternalTenantContactSelectorAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean isChecked, ExternalContactModel item) {
                // The host is looked up on each tap: the activity wins, then a parent dialog, and
                // with neither the tap is dropped.
                if (getActivity() instanceof ContactSelectorActivity) {
                    final ContactSelectorActivity activity = (ContactSelectorActivity) getActivity();
                    ContactSelectorDataModel data = new ContactSelectorDataModel();
                    data.setExternalContact(true);
                    data.setImUserId(item.getFriendId());
                    data.setAvatar(item.getPortraitUri());
                    String name = item.getName();
                    String remarkName = item.getDisplayName();
                    // The display name wins when set, so a contact with an empty display name is
                    // shown to the host under its plain name.
                    data.setName(TextUtils.isEmpty(remarkName) ? name : remarkName);
                    // In multi mode the tick state is mirrored into selectedContact and the host;
                    // unticking removes the id and tells the host to drop it.
                    if (!isRadio) {
                        String imUserId = data.getImUserId();
                        if (isChecked) {
                            if (!selectedContact.contains(imUserId)) {
                                selectedContact.add(imUserId);
                            }
                            activity.onAddSelectedContact(data);
                        } else {
                            selectedContact.remove(imUserId);
                            activity.onRemoveSelectedContact(data);
                        }
                    } else {
                        // In radio mode a tap ends the choice at once with a one-item list, and
                        // selectedContact is not touched.
                        List<ContactSelectorDataModel> selectedList = new ArrayList<>();
                        selectedList.add(data);
                        activity.onOkBtnClick(selectedList);
                    }
                } else if (getParentFragment() instanceof ContactSelectorDialog) {
                    final ContactSelectorDialog dialog = (ContactSelectorDialog) getParentFragment();
                    ContactSelectorDataModel data = new ContactSelectorDataModel();
                    data.setExternalContact(true);
                    data.setImUserId(item.getFriendId());
                    data.setAvatar(item.getPortraitUri());
                    String name = item.getName();
                    String remarkName = item.getDisplayName();
                    data.setName(TextUtils.isEmpty(remarkName) ? name : remarkName);
                    if (!isRadio) {
                        String imUserId = data.getImUserId();
                        if (isChecked) {
                            if (!selectedContact.contains(imUserId)) {
                                selectedContact.add(imUserId);
                            }
                            dialog.onAddSelectedContact(data);
                        } else {
                            selectedContact.remove(imUserId);
                            dialog.onRemoveSelectedContact(data);
                        }
                    } else {
                        List<ContactSelectorDataModel> selectedList = new ArrayList<>();
                        selectedList.add(data);
                        dialog.onOkBtnClick(selectedList);
                    }
                }
            }
        });

        // Same host handling as the tenant adapter's listener, with the radio test written the
        // other way round.
        adapter.setOnItemCheckListener(new ExternalContactSelectorAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean isChecked, ExternalContactModel item) {
                if (getActivity() instanceof ContactSelectorActivity) {
                    final ContactSelectorActivity activity = (ContactSelectorActivity) getActivity();
                    ContactSelectorDataModel data = new ContactSelectorDataModel();
                    data.setExternalContact(true);
                    data.setImUserId(item.getFriendId());
                    data.setAvatar(item.getPortraitUri());
                    String name = item.getName();
                    String remarkName = item.getDisplayName();
                    data.setName(TextUtils.isEmpty(remarkName) ? name : remarkName);
                    if (isRadio) {
                        List<ContactSelectorDataModel> selectedList = new ArrayList<>();
                        selectedList.add(data);
                        activity.onOkBtnClick(selectedList);
                    } else {
                        String imUserId = data.getImUserId();
                        if (isChecked) {
                            if (!selectedContact.contains(imUserId)) {
                                selectedContact.add(imUserId);
                            }
                            activity.onAddSelectedContact(data);
                        } else {
                            selectedContact.remove(imUserId);
                            activity.onRemoveSelectedContact(data);
                        }
                    }
                } else if (getParentFragment() instanceof ContactSelectorDialog) {
                    final ContactSelectorDialog dialog = (ContactSelectorDialog) getParentFragment();
                    ContactSelectorDataModel data = new ContactSelectorDataModel();
                    data.setExternalContact(true);
                    data.setImUserId(item.getFriendId());
                    data.setAvatar(item.getPortraitUri());
                    String name = item.getName();
                    String remarkName = item.getDisplayName();
                    data.setName(TextUtils.isEmpty(remarkName) ? name : remarkName);
                    if (isRadio) {
                        List<ContactSelectorDataModel> selectedList = new ArrayList<>();
                        selectedList.add(data);
                        dialog.onOkBtnClick(selectedList);
                    } else {
                        String imUserId = data.getImUserId();
                        if (isChecked) {
                            if (!selectedContact.contains(imUserId)) {
                                selectedContact.add(imUserId);
                            }
                            dialog.onAddSelectedContact(data);
                        } else {
                            selectedContact.remove(imUserId);
                            dialog.onRemoveSelectedContact(data);
                        }
                    }
                }
            }
        });

        // Cleared before rebuilding because initData can run again on the same fragment instance,
        // and stale ids would tick the wrong rows.
        selectedContact.clear();
        if (arguments != null) {
            List<ContactSelectorDataModel> externalSelectedList = new ArrayList<>();
            if (getActivity() instanceof ContactSelectorActivity) {
                externalSelectedList = ((ContactSelectorActivity) getActivity()).getSelectedList();
            } else if (getParentFragment() instanceof ContactSelectorDialog) {
                externalSelectedList = ((ContactSelectorDialog) getParentFragment()).getSelectedList();
            }
            // Host entries without an IM user id are skipped, since only friend ids can match list
            // rows.
            for (ContactSelectorDataModel model : externalSelectedList) {
                String userId = model.getImUserId();
                if (TextUtils.isEmpty(userId)) {
                    continue;
                }
                selectedContact.add(userId);
            }
        }

        // The presenter starts only after the listeners and selectedContact are ready, because its
        // result is handled in onGetDataCompleted, which reads both.
        presenter = new ExternalContactSelectorPresenter(this);
        presenter.setInitData(externalContactModelList);
        presenter.init();

        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                int position = presenter.getHeaderPosition(s);
                // A negative position means the presenter has no group for that letter, so the
                // list is not scrolled.
                if (position < 0) {
                    return;
                }
                contactListRv.smoothScrollToPosition(position);
            }

            @Override
            public void onNoChooseLetter() {
            }
        });
    }

    private void onBack(Bundle bundle) {
        // True only when the arguments ask for it; otherwise, including with no arguments, back
        // closes the whole activity.
        boolean canGoBack = bundle != null && bundle.getBoolean("canGoBack");
        if (canGoBack) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Replaces the group header decoration with one built from the presenter's current header map.
     */
    private void resetItemDecoration() {
        // Only index 0 is removed before adding a fresh decoration, so reloads do not stack
        // headers as long as this is the sole decoration on the list.
        if (contactListRv.getItemDecorationCount() > 0) {
            contactListRv.removeItemDecorationAt(0);
        }
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.contact_group_header, null);
        GroupItemDecoration decoration = new GroupItemDecoration(getContext(), headerView, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> groupList) {
                for (Map.Entry<Integer, String> entry : presenter.getHeaderMap().entrySet()) {
                    GroupItem groupItem = new GroupItem(entry.getKey());
                    groupItem.setData("name", entry.getValue());
                    groupList.add(groupItem);
                }
                // Groups are ordered by start position, highest first; headers at positions 0, 5
                // and 12 end up as 12, 5, 0.
                Collections.sort(groupList, new Comparator<GroupItem>() {
                    @Override
                    public int compare(GroupItem o1, GroupItem o2) {
                        return o2.getStartPosition() - o1.getStartPosition();
                    }
                });
            }

            @Override
            public void buildGroupView(View view, GroupItem group) {
                TextView nameView = (TextView) view.findViewById(R.id.textView);
                Object nameObj = group.getData("name");
                // A group with no name gets an empty header rather than the text "null".
                nameView.setText(nameObj != null ? nameObj.toString() : "");
            }
        });
        contactListRv.addItemDecoration(decoration);
    }

    @Override
    public void onGetDataCompleted(boolean isSuccess, List<ExternalContactModel> dataList) {
        // A failed load leaves the list, letters and empty view as they were.
        if (!isSuccess) {
            return;
        }
        // Letters and headers are refreshed before the data is set, so the side bar and decoration
        // match the new list.
        hintSideBar.setLetters(presenter.getHeaderList());
        resetItemDecoration();
        if (dataList != null) {
            for (ExternalContactModel contact : dataList) {
                String userId = contact.getFriendId();
                // Marks contacts whose friend id is already chosen, so they come up ticked.
                if (selectedContact.contains(userId)) {
                    contact.setSelected(true);
                }
            }
        }
        if (presenter.getSortType() == "sortByUserName") {
            contactListRv.setAdapter(adapter);
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        } else {
            contactListRv.setAdapter(tenantContactSelectorAdapter);
            tenantContactSelectorAdapter.setData(dataList);
            tenantContactSelectorAdapter.notifyDataSetChanged();
        }
        // The empty view shows for a null or empty list; the null check covers calls after the
        // bindings are cleared.
        if (emptyView != null) {
            if (dataList == null || dataList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The message is not shown; only the progress layout is toggled, and calls after the bindings
     * are cleared do nothing.
     */
    @Override
    public void showLoading(String msg) {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    /**
     * Exposes this fragment through the view interface.
     */
    @Override
    public BaseFragment fragment() {
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        // Only the unselect notice is handled; it carries the ContactSelectorDataModel the host
        // removed.
        if ("JZUnselectedContact".equals(notification.getName())) {
            ContactSelectorDataModel date = (ContactSelectorDataModel) notification.getObject();
            if (date == null) {
                return;
            }
            String userId = date.getImUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            List<ExternalContactModel> datas = adapter.getData();
            if (datas == null) {
                return;
            }
            // Walks the name adapter's rows for the matching friend id, unticks it, redraws just
            // that row and stops at the first match.
            for (int i = 0; i < datas.size(); i++) {
                ExternalContactModel model = datas.get(i);
                if (userId.equals(model.getFriendId())) {
                    model.setSelected(false);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
