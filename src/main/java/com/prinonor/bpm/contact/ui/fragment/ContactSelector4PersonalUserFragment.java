/*
 * Shows a selectable contact list for a personal user and reports picks to whatever hosts it.
 * initData reads the arguments, wires up the toolbar, adapter and letter side bar, and only then
 * creates the presenter and calls init. The presenter answers through onGetDataCompleted, which
 * fills the adapter and side bar and rebuilds the group headers. A checked row becomes a
 * ContactSelectorDataModel passed to a ContactSelectorActivity or a parent ContactSelectorDialog.
 * An EventBus "JZUnselectedContact" notification unchecks the matching row; registration in
 * initData is paired with unregistration in onDestroyView.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.os.Bundle;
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
import com.prinonor.bpm.contact.presenter.ContactSelector4PersonalUserPresenter;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactSelector4PersonalUserAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ContactSelector4PersonalUserView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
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

public class ContactSelector4PersonalUserFragment extends BaseFragment implements ContactSelector4PersonalUserView {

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
    ContactSelector4PersonalUserPresenter presenter;
    ContactSelector4PersonalUserAdapter adapter;
    /**
     * Only read in initData, where it is handed to the presenter before init.
     */
    private boolean isInternalGroup;
    /**
     * Read by the adapter and by onMessageEvent, which must use it to shift positions past the
     * import row.
     */
    private boolean allowImportContact;
    /**
     * Ids handed unchanged to the adapter and to the search and external-contact fragments;
     * initData makes sure it is never null.
     */
    private ArrayList<String> nonEditableContact = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector;
    }

    @Override
    protected void initData(View contentView) {
        // Paired with the unregister in onDestroyView, so the subscription lasts only while the
        // view exists.
        EventBus.getDefault().register(this);
        titleTv.setText(R.string.contact_selector);
        hintSideBar.setVisibility(View.VISIBLE);
        // Arguments are required: a fragment created without them fails on the next line, while
        // missing flags simply read as false.
        Bundle bundle = getArguments();
        isInternalGroup = bundle.getBoolean("isInternalGroup");
        allowImportContact = bundle.getBoolean("allowImportContacts");
        // Final because the anonymous listeners below capture it; true means one tap confirms a
        // single contact.
        final boolean isRadio = bundle.getBoolean("isRadio");
        nonEditableContact = (ArrayList<String>) bundle.getSerializable("nonEditableContact");
        // A missing list becomes empty, so the adapter and child fragments always get a list.
        if (nonEditableContact == null) {
            nonEditableContact = new ArrayList<>();
        }
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        String title = getArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        toolbar.inflateMenu(R.menu.contact_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the parent dialog when there is one and otherwise finishes the
                // whole activity.
                if (getParentFragment() instanceof ContactSelectorDialog) {
                    ((ContactSelectorDialog)getParentFragment()).dismiss();
                }else {
                    getActivity().finish();
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Search is added on top of this fragment and put on the back stack, so Back
                // returns here with the list intact; it gets the same non-editable ids and radio
                // flag. Other menu items return false and are left unhandled.
                if (item.getItemId() == R.id.action_search) {
                    ContactSelectorSearchFragment fragment = new ContactSelectorSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("canGoBack", true);
                    bundle.putSerializable("nonEditableContact", nonEditableContact);
                    bundle.putBoolean("isRadio", isRadio);
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.containerLayout, fragment).addToBackStack("externalContact").commit();
                    return true;
                }
                return false;
            }
        });

        contactListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactSelector4PersonalUserAdapter(getContext());
        // Checkboxes appear only in multi-select mode; in radio mode a tap alone makes the choice.
        adapter.setShowCheckbox(!isRadio);
        adapter.setNonEditableContact(nonEditableContact);
        adapter.setAllowImportContact(allowImportContact);
        contactListRv.setAdapter(adapter);
        adapter.setOnItemCheckListener(new ContactSelector4PersonalUserAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean isChecked,ExternalContactModel externalContactModel) {
                if (getActivity() instanceof ContactSelectorActivity) {
                    ContactSelectorActivity activity = (ContactSelectorActivity) getActivity();
                    ContactSelectorDataModel contactModel = new ContactSelectorDataModel();
                    contactModel.setExternalContact(true);
                    contactModel.setImUserId(externalContactModel.getFriendId());
                    contactModel.setAvatar(externalContactModel.getPortraitUri());
                    String name = externalContactModel.getName();
                    String displayName = externalContactModel.getDisplayName();
                    contactModel.setName(TextUtils.isEmpty(displayName)?name:displayName);
                    // In radio mode the single contact is confirmed at once and the add/remove
                    // path is skipped.
                    if (isRadio) {
                        List<ContactSelectorDataModel> contacts = new ArrayList<>();
                        contacts.add(contactModel);
                        activity.onOkBtnClick(contacts);
                        return;
                    }

                    if (isChecked) {
                        activity.onAddSelectedContact(contactModel);
                    }else {
                        activity.onRemoveSelectedContact(contactModel);
                    }
                }else if (getParentFragment() instanceof ContactSelectorDialog) {
                    ContactSelectorDialog dialog = (ContactSelectorDialog) getParentFragment();
                    ContactSelectorDataModel contactModel = new ContactSelectorDataModel();
                    contactModel.setExternalContact(true);
                    contactModel.setImUserId(externalContactModel.getFriendId());
                    contactModel.setAvatar(externalContactModel.getPortraitUri());
                    String name = externalContactModel.getName();
                    String displayName = externalContactModel.getDisplayName();
                    contactModel.setName(TextUtils.isEmpty(displayName)?name:displayName);
                    // Same radio rule as the activity branch. The name follows the same rule too.
                    if (isRadio) {
                        List<ContactSelectorDataModel> contacts = new ArrayList<>();
                        contacts.add(contactModel);
                        dialog.onOkBtnClick(contacts);
                        return;
                    }

                    if (isChecked) {
                        dialog.onAddSelectedContact(contactModel);
                    }else {
                        dialog.onRemoveSelectedContact(contactModel);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new ContactSelector4PersonalUserAdapter.OnExternalContactItemClickListener() {
            @Override
            public void onExternalContactItemClick() {
                // The entry row opens the external list only when the presenter holds at least one
                // external contact; otherwise the tap does nothing.
                List<ExternalContactModel> externalContactModelList = presenter.getExternalContactModelList();
                if (externalContactModelList == null || externalContactModelList.size() == 0) {
                    return;
                }
                ExternalContactSelectorFragment fragment = new ExternalContactSelectorFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("canGoBack", true);
                // Copied into an ArrayList because the bundle stores it as a Serializable.
                bundle.putSerializable("data", new ArrayList<>(externalContactModelList));
                bundle.putString("title", "企业联系人");
                bundle.putBoolean("isRadio", isRadio);
                bundle.putSerializable("nonEditableContact", nonEditableContact);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.containerLayout, fragment).addToBackStack("externalContact").commit();
            }
        });
        // The import button is handled with no action.
        adapter.setOnImportBtnClickListener(new ContactSelector4PersonalUserAdapter.OnImportBtnClickListener() {
            @Override
            public void onImportBtnClick() {
            }
        });


        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String letter) {
                // The arrow entry scrolls to the top. Any other letter scrolls to its group's
                // first row, and a negative position (a letter with no contacts) leaves the list
                // where it is.
                if (letter.equals("↑")) {
                    contactListRv.smoothScrollToPosition(0);
                }else {
                    int headerPosition = presenter.getHeaderPosition(letter);
                    if (headerPosition < 0) {
                        return;
                    }
                    contactListRv.smoothScrollToPosition(headerPosition);

                }
            }

            @Override
            public void onNoChooseLetter() {

            }
        });

        // The presenter comes last, after the adapter and views are set up, because its callback
        // onGetDataCompleted writes to them. setInternalGroup must precede init.
        presenter = new ContactSelector4PersonalUserPresenter(this);
        presenter.setInternalGroup(isInternalGroup);
        presenter.init();
    }

    @Override
    public BaseFragment fragment() {
        return this;
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Override
    public void showLoading(String msg) {
        // Null-checked because the bound views are cleared when the view is unbound, and the
        // presenter may call back after that.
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
    public void onGetDataCompleted(boolean isClearCache,List<ExternalContactModel> infoList,List<ExternalContactModel> externalContactModelList) {
        // Replaces the whole list. The external-entry flag changes row positions, so a full
        // refresh is used rather than per-item updates.
        adapter.setData(infoList);
        boolean hasExternalContact = externalContactModelList != null && externalContactModelList.size() > 0;
        adapter.setHasExternalContact(hasExternalContact);
        adapter.notifyDataSetChanged();
        // Letters and group headers are rebuilt from the presenter's header data for the new list.
        hintSideBar.setLetters(presenter.getHeaderList());
        resetItemDecoration();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String notificationName = notification.getName();
        if ("JZUnselectedContact".equals(notificationName)) {
            ContactSelectorDataModel model = (ContactSelectorDataModel) notification.getObject();
            if (model == null) {
                return;
            }
            String id = model.getImUserId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            // Matches the notification's imUserId against each friendId and clears only the first
            // match, then stops.
            List<ExternalContactModel> infoList = adapter.getData();
            if (infoList == null) {
                return;
            }
            int len = infoList.size();
            for (int i = 0;i < len;i++) {
                ExternalContactModel contactModel = infoList.get(i);
                if (id.equals(contactModel.getFriendId())) {
                    contactModel.setSelected(false);
                    // offset by the import row when it is shown
                    int position = allowImportContact ? i + 1 : i;
                    if (adapter.isHasExternalContact()) {
                        // offset by the external contact entry row
                        adapter.notifyItemChanged(position + 1);
                    }else {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Removes only the decoration at index 0 before adding a new one, so repeated data loads keep
     * a single header decoration as long as no other decoration is added to this list.
     */
    private void resetItemDecoration() {
        if (contactListRv.getItemDecorationCount() > 0) {
            contactListRv.removeItemDecorationAt(0);
        }
        // Inflated with no parent; the decoration uses this one view as the template for every
        // group header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.contact_group_header, null);
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration(getContext(), view, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> groups) {
                // Each header map entry (start position to letter) becomes one group carrying the
                // letter under "name".
                Map<Integer, String> headerMap = presenter.getHeaderMap();
                for (Map.Entry<Integer, String> entry : headerMap.entrySet()) {
                    GroupItem groupItem = new GroupItem(entry.getKey());
                    groupItem.setData("name",entry.getValue());
                    groups.add(groupItem);
                }

                // Sorted by start position, largest first: starts 0, 4 and 9 end up ordered 9, 4,
                // 0.
                Collections.sort(groups, new Comparator<GroupItem>() {
                    @Override
                    public int compare(GroupItem o1, GroupItem o2) {
                        return o2.getStartPosition() - o1.getStartPosition();
                    }
                });
            }

            @Override
            public void buildGroupView(View view, GroupItem groupItem) {
                TextView nameTv = view.findViewById(R.id.textView);
                Object name = groupItem.getData("name");
                // A group with no stored name shows an empty header instead of failing.
                nameTv.setText(name != null ? name.toString() : "");
            }
        });

        contactListRv.addItemDecoration(groupItemDecoration);
    }
}
