/*
 * Shows the top level of an internal contact picker: a toolbar with close and search actions above
 * a list of contacts and organizational units that can be checked or opened. The fragment works
 * inside either a ContactSelectorActivity or a ContactSelectorDialog, and it sends every selection
 * change, data lookup and selected-list read to whichever host it finds. With neither host,
 * getData returns an empty list and check changes are dropped. initData reads the arguments,
 * builds the adapter and starts a ContactSelectorPresenter with this fragment as its view.
 * OnGetDataCompleted then marks rows as selected or disabled, and EventBus notifications keep the
 * rows in step with deselections made elsewhere until onDestroyView unregisters.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.TempContactInfoModel;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.presenter.ContactSelectorPresenter;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactSelectorAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ContactSelectorView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人选择器
 */
public class ContactSelectorFragment extends BaseFragment implements ContactSelectorView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contactListRv)
    RecyclerView contactListRv;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    //已选择的外部联系人
    private List<TempContactInfoModel> preSelectedTempContacts = new ArrayList<>();
    /**
     * Read from the "allowImportContacts" argument (note the plural key) and only forwarded to the
     * adapter.
     */
    private boolean allowImportContact;
    //是否为内部群组(隐藏外部联系人入口)
    private boolean isInternalGroup;
    //不可选择的内部联系人列表
    private ArrayList<String> nonEditableContact = new ArrayList<>();

    /**
     * Created in initData. The presenter callbacks and the event handler both read and write it.
     */
    private ContactSelectorAdapter adapter;
    private ContactSelectorPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector;
    }

    @Override
    protected void initData(View view) {
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Holds IM user ids, which OnGetDataCompleted compares with getImUserId. A missing
        // argument yields null, which is replaced by an empty list below, so later contains checks
        // and the Bundles handed to child pages never carry null.
        nonEditableContact = (ArrayList<String>) arguments.getSerializable("nonEditableContact");
        allowImportContact = arguments.getBoolean("allowImportContacts");
        isInternalGroup = arguments.getBoolean("isInternalGroup");
        //是否为单选
        boolean isRadio = arguments.getBoolean("isRadio");

        if (nonEditableContact == null)
            nonEditableContact = new ArrayList<>();

        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        String title = getArguments().getString("title");
        // An absent or empty "title" argument falls back to the default contact_selector string.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText(R.string.contact_selector);
        }

        toolbar.inflateMenu(R.menu.contact_selector);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inside ContactSelectorDialog, closing dismisses the whole dialog. In any other
                // host it finishes the activity, which also closes every page stacked above this
                // list.
                if (getParentFragment() instanceof ContactSelectorDialog) {
                    ContactSelectorDialog dialog = (ContactSelectorDialog) getParentFragment();
                    dialog.dismiss();
                } else {
                    getActivity().finish();
                }
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    ContactSelectorSearchFragment fragment = new ContactSelectorSearchFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("canGoBack", true);
                    args.putSerializable("nonEditableContact", ContactSelectorFragment.this.nonEditableContact);
                    args.putBoolean("isRadio", isRadio);
                    fragment.setArguments(args);
                    // Using add rather than replace keeps this list and its state underneath. The
                    // back-stack entry, together with canGoBack set to true, lets the search
                    // page's onBack pop back to this list instead of finishing the activity.
                    getFragmentManager().beginTransaction()
                            .add(R.id.containerLayout, fragment)
                            .addToBackStack("externalContact")
                            .commit();
                    return true;
                }

                // Returning false leaves every other menu item unhandled here.
                return false;
            }
        });

        contactListRv.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ContactSelectorAdapter(getContext());
        // The external-contact entry is hidden only for internal groups.
        adapter.setShowExternalContactItem(!isInternalGroup);
        adapter.setAllowImportContact(allowImportContact);
        //单选隐藏复选框
        adapter.setShowCheckbox(!isRadio);

        // setSelectedTempContacts may replace the list with null, hence the check. Only the size
        // reaches the adapter, and only if the setter ran before initData.
        if (preSelectedTempContacts != null) {
            adapter.setTempContactCount(preSelectedTempContacts.size());
        }

        adapter.setOnItemClickListener(new ContactSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ContactHomeDataModel item) {
                // Only organizational-unit rows open a sub-page. Tapping a person row does nothing
                // here, because people are picked through onItemCheckChange.
                if (item.isOu()) {
                    ContactSubPageSelectorFragment fragment = new ContactSubPageSelectorFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("canGoBack", true);
                    args.putSerializable("nonEditableContact", ContactSelectorFragment.this.nonEditableContact);
                    args.putString("ouId", item.getOuId());
                    args.putString("title", item.getTitle());
                    //单选隐藏复选框
                    args.putBoolean("isRadio", isRadio);
                    fragment.setArguments(args);
                    // The back-stack entry is named after the unit's ouId, and canGoBack lets the
                    // sub-page pop back to this list.
                    getFragmentManager().beginTransaction()
                            .add(R.id.containerLayout, fragment)
                            .addToBackStack(item.getOuId())
                            .commit();
                }
            }

            @Override
            public void onItemCheckChange(ContactHomeDataModel model) {
                //这里为选人界面，所有逻辑处理委托给相应界面
                FragmentActivity activity = getActivity();
                Fragment parentFragment = getParentFragment();
                // The activity is checked first, so it wins if both hosts are present. The row's
                // current isSelected value decides between select and deselect.
                if (activity instanceof ContactSelectorActivity) {
                    ContactSelectorActivity contactSelectorActivity = (ContactSelectorActivity) activity;
                    // Units are keyed by ouId and people by id. Both are reported through
                    // onSelectOU/onDisselectOU.
                    String userId = model.isOu() ? model.getOuId() : model.getId();
                    if (model.isSelected()) {
                        contactSelectorActivity.onSelectOU(userId);
                    } else {
                        contactSelectorActivity.onDisselectOU(userId);
                    }
                } else if (parentFragment instanceof ContactSelectorDialog) {
                    ContactSelectorDialog dialog = (ContactSelectorDialog) parentFragment;
                    String userId = model.isOu() ? model.getOuId() : model.getId();
                    if (model.isSelected()) {
                        dialog.onSelectOU(userId);
                    } else {
                        dialog.onDisselectOU(userId);
                    }
                }
            }
        });

        contactListRv.setAdapter(adapter);

        // Created last so the adapter already exists when the presenter delivers results to
        // OnGetDataCompleted.
        presenter = new ContactSelectorPresenter(this);
        presenter.init();
    }

    @Override
    public List<ContactHomeDataModel> getData() {
        FragmentActivity activity = getActivity();
        Fragment parentFragment = getParentFragment();
        if (activity instanceof ContactSelectorActivity) {
            return ((ContactSelectorActivity) activity).getInternalContactData(null);
        } else if (parentFragment instanceof ContactSelectorDialog) {
            return ((ContactSelectorDialog) parentFragment).getInternalContactData(null);
        }

        return new ArrayList<>();
    }

    @Override
    public void OnGetDataCompleted(boolean success, List<ContactHomeDataModel> data) {
        // On failure the list keeps its previous contents and no message is shown.
        if (!success) {
            return;
        }
        // Rows are compared by IM user id. The row whose IM id equals the current user's Rong id
        // is disabled, so users cannot pick themselves.
        String currentUserId = JZNetContacts.getCurrentUser().getRongUserId();
        Fragment parentFragment = getParentFragment();
        if (getActivity() instanceof ContactSelectorActivity) {
            ContactSelectorActivity activity = (ContactSelectorActivity) getActivity();
            List<ContactSelectorDataModel> selectedList = activity.getSelectedList();
            // Rows are matched by id against non-external entries only. Example: if the selected
            // list holds an external entry "42" and an internal entry "42", only the internal one
            // marks row id "42" as selected. Flags are only ever switched on, selected true or
            // enabled false, so unmatched rows keep whatever state the host's data already
            // carried.
            for (ContactHomeDataModel model : data) {
                String imUserId = model.getImUserId();
                String id = model.getId();
                for (ContactSelectorDataModel item : selectedList) {
                    if (!item.isExternalContact() && item.getUserId().equals(id)) {
                        model.setSelected(true);
                        break;
                    }
                }
                // A row listed in nonEditableContact is disabled but can still show as selected if
                // the host's list contains it.
                if ((nonEditableContact != null && nonEditableContact.contains(imUserId))
                        || currentUserId.equals(imUserId)) {
                    model.setEnable(false);
                }
            }
        } else if (parentFragment instanceof ContactSelectorDialog) {
            // Same marking as the activity branch, but against the dialog's selected list.
            ContactSelectorDialog dialog = (ContactSelectorDialog) parentFragment;
            List<ContactSelectorDataModel> selectedList = dialog.getSelectedList();
            for (ContactHomeDataModel model : data) {
                String imUserId = model.getImUserId();
                String id = model.getId();
                for (ContactSelectorDataModel item : selectedList) {
                    if (!item.isExternalContact() && item.getUserId().equals(id)) {
                        model.setSelected(true);
                        break;
                    }
                }
                if ((nonEditableContact != null && nonEditableContact.contains(imUserId))
                        || currentUserId.equals(imUserId)) {
                    model.setEnable(false);
                }
            }
        }

        // Without a recognised host the data reaches the adapter unmarked.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String title) {
        // The view binding's unbind nulls progressLayout, so calls that arrive after the view is
        // gone are ignored.
        if (progressLayout != null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null)
            progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notify) {
        String name = notify.getName();
        // Clears the checkbox of the row that was deselected elsewhere.
        if ("JZUnselectedContact".equals(name)) {
            ContactSelectorDataModel data = (ContactSelectorDataModel) notify.getObject();
            if (data == null) return;

            String imUserId = data.getImUserId();
            String userId = data.getUserId();
            List<ContactHomeDataModel> homeDataModelList = adapter.getData();
            if (homeDataModelList == null) return;

            for (int i = 0; i < homeDataModelList.size(); i++) {
                ContactHomeDataModel model = homeDataModelList.get(i);
                // With no IM id, the match falls back to userId against the row id. Otherwise the
                // row is matched by IM id. Only the first matching row is cleared.
                if (TextUtils.isEmpty(imUserId)) {
                    if (userId.equals(model.getId())) {
                        model.setSelected(false);
                        // Redraws the whole list after the first match, then stops searching.
                        adapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    if (imUserId.equals(model.getImUserId())) {
                        model.setSelected(false);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if ("JZRefreshSelectedStatus".equals(name)) {
            // Reloads straight from the host, bypassing the presenter and OnGetDataCompleted. The
            // rows therefore keep only the selected and enabled flags the host's data carries,
            // with no marking from the selected list or nonEditableContact.
            List<ContactHomeDataModel> data = getData();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so the bus stops delivering events to this
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseFragment fragment() {
        return this;
    }

    /**
     * Stores the reference as given. It is read only in initData, so it must be called before the
     * view is set up to affect the count.
     */
    public void setSelectedTempContacts(List<TempContactInfoModel> selectedTempContacts) {
        this.preSelectedTempContacts = selectedTempContacts;
    }
}
