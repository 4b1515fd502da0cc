/*
 * Shows one level of the organisation contact tree inside a contact picker whose host is either a
 * ContactSelectorActivity or a parent ContactSelectorDialog. initData reads the arguments, builds
 * the toolbar, search entry and list, then gives this page's ouId to the presenter before calling
 * init. Selection state lives in the host: tapping an org unit pushes another instance of this
 * fragment for that unit, picks and checkbox changes are forwarded to the host, and
 * onGetDataCompleted marks rows from the host's selected list. EventBus notifications keep rows in
 * step with changes made elsewhere, and the registration in initData is paired with the
 * unregistration in onDestroyView.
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
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.presenter.ContactSubPageSelectorPresenter;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactSubPageSelectorAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ContactSubPageSelectorView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录二级、三级页面fragment
 */
public class ContactSubPageSelectorFragment extends BaseFragment implements ContactSubPageSelectorView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id. progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id. contactListRv)
    RecyclerView contactListRv;
    @BindView(R.id. emptyView)
    EmptyView emptyView;

    private ContactSubPageSelectorAdapter adapter;
    private ContactSubPageSelectorPresenter presenter;
    /**
     * IM user ids whose rows are disabled (matched against getImUserId in onGetDataCompleted);
     * replaced from the arguments in initData and passed on to every child page and search page.
     */
    private ArrayList<String> nonEditableContact = new ArrayList<>();//不可编辑的选项

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector;
    }

    @Override
    protected void initData(final View view) {
        // Must stay paired with the unregister in onDestroyView, since EventBus throws when the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
        final Bundle arguments = getArguments();
        // getArguments() must be non-null here; the list itself may be null, which
        // onGetDataCompleted checks before using it.
        nonEditableContact = (ArrayList<String>) arguments.getSerializable("nonEditableContact");
        // true means single choice: checkboxes are hidden and tapping a person ends the selection
        // at once; false shows checkboxes, and selection goes through onItemCheckChange.
        final boolean isRadio = arguments.getBoolean("isRadio");
        titleTv.setText(arguments.getString("title"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured arguments decide whether back pops this page or finishes the
                // activity.
                onBack(arguments);
            }
        });

        //初始化搜索框
        toolbar.inflateMenu(R.menu.contact_selector);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_search) {
                    // The search page gets the same disabled ids and choice mode, and is added on
                    // the back stack so back returns to this list.
                    ContactSelectorSearchFragment contactSelectorSearchFragment = new ContactSelectorSearchFragment();
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("canGoBack",true);
                    bundle.putSerializable("nonEditableContact",nonEditableContact);
                    bundle.putBoolean("isRadio",isRadio);
                    contactSelectorSearchFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.containerLayout, contactSelectorSearchFragment).addToBackStack("externalContact").commit();
                    return true;
                }
                return false;
            }
        });


        //初始化联系人列表
        contactListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactSubPageSelectorAdapter(getContext());
        adapter.setShowCheckbox(!isRadio);
        contactListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ContactSubPageSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ContactHomeDataModel data) {
                // An org unit opens a nested page for that unit, with the unit's ouId used as the
                // back-stack name.
                if (data.isOu()) {
                    ContactSubPageSelectorFragment secondPageSelectorFragment = new ContactSubPageSelectorFragment();
                    Bundle bundle = new Bundle();
                    // canGoBack makes the nested page's back arrow pop the stack instead of
                    // finishing the activity.
                    bundle.putBoolean("canGoBack", true);
                    bundle.putSerializable("nonEditableContact", nonEditableContact);
                    bundle.putString("ouId", data.getOuId());
                    bundle.putString("title", data.getTitle());
                    bundle.putBoolean("isRadio",isRadio);
                    secondPageSelectorFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.containerLayout, secondPageSelectorFragment).addToBackStack(data.getOuId()).commit();
                } else {
                    // In multi-select mode a tap on a person does nothing here; selection happens
                    // through the checkbox callback.
                    if (isRadio) {
                        FragmentActivity activity = getActivity();
                        Fragment parentFragment = getParentFragment();
                        // The activity host is checked first, so the dialog branch is reached only
                        // when the activity is not a ContactSelectorActivity.
                        if (activity instanceof ContactSelectorActivity) {
                            ContactSelectorActivity contactSelectorActivity = (ContactSelectorActivity) activity;
                            ContactSelectorDataModel select = new ContactSelectorDataModel();
                            select.setExternalContact(false);
                            select.setUserId(data.getId());
                            select.setName(data.getTitle());
                            select.setImUserId(data.getImUserId());
                            select.setAvatar(data.getHeadPortraitUrl());
                            List<ContactSelectorDataModel> result = new ArrayList<>();
                            result.add(select);
                            // A one-item list hands the single pick straight to the host's confirm
                            // path.
                            contactSelectorActivity.onOkBtnClick(result);
                        } else if (parentFragment instanceof ContactSelectorDialog) {
                            ContactSelectorDialog contactSelectorDialog = (ContactSelectorDialog) parentFragment;
                            ContactSelectorDataModel select = new ContactSelectorDataModel();
                            select.setExternalContact(true);
                            select.setUserId(data.getId());
                            select.setName(data.getTitle());
                            select.setImUserId(data.getImUserId());
                            select.setAvatar(data.getHeadPortraitUrl());
                            List<ContactSelectorDataModel> result = new ArrayList<>();
                            result.add(select);
                            contactSelectorDialog.onOkBtnClick(result);
                        }
                    }
                }
            }

            @Override
            public void onItemCheckChange(ContactHomeDataModel data) {
                FragmentActivity activity = getActivity();
                Fragment parentFragment = getParentFragment();
                if (activity instanceof ContactSelectorActivity) {
                    ContactSelectorActivity contactSelectorActivity = (ContactSelectorActivity) activity;
                    // The same variable carries an org unit's ouId or a person's id, so onSelectOU
                    // and onDisselectOU receive both kinds of id.
                    String ouId;
                    if (data.isOu()) {
                        ouId = data.getOuId();
                    }else{
                        ouId=data.getId();
                    }
                    // The row's current selected flag decides whether the id is added at the host
                    // or removed from it.
                    if (data.isSelected()) {
                        contactSelectorActivity.onSelectOU(ouId);
                    } else {
                        contactSelectorActivity.onDisselectOU(ouId);
                    }
                }else if(parentFragment instanceof ContactSelectorDialog){
                    ContactSelectorDialog contactSelectorDialog = (ContactSelectorDialog) parentFragment;
                    String ouId;
                    if (data.isOu()) {
                        ouId = data.getOuId();
                    }else{
                        ouId=data.getId();
                    }
                    if (data.isSelected()) {
                        contactSelectorDialog.onSelectOU(ouId);
                    } else {
                        contactSelectorDialog.onDisselectOU(ouId);
                    }
                }
            }
        });

        String ouId = arguments.getString("ouId");
        presenter = new ContactSubPageSelectorPresenter(this);
        // The ouId is set before init so the presenter has it when it starts.
        presenter.setOuId(ouId);
        presenter.init();
    }

    /**
     * 点击通讯录列表item后返回按钮逻辑
     */
    private void onBack(Bundle bundle) {
        // Only pages opened with canGoBack pop the stack; a null bundle or a first page without
        // the flag finishes the activity.
        if (bundle != null && bundle.getBoolean("canGoBack")) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Rows come from the host, keyed by this page's ouId; with neither host type present an empty
     * list is returned, so the page shows nothing.
     */
    @Override
    public List<ContactHomeDataModel> getData() {
        FragmentActivity activity = getActivity();
        Fragment parentFragment = getParentFragment();
        if (activity instanceof ContactSelectorActivity) {
            ContactSelectorActivity contactSelectorActivity = (ContactSelectorActivity) activity;
            return contactSelectorActivity.getInternalContactData(getArguments().getString("ouId"));
        } else if (parentFragment instanceof ContactSelectorDialog) {
            ContactSelectorDialog contactSelectorDialog = (ContactSelectorDialog) parentFragment;
            return contactSelectorDialog.getInternalContactData(getArguments().getString("ouId"));
        }
        return new ArrayList<>();
    }



    @Override
    public void onGetDataCompleted(boolean isSuccess, List<ContactHomeDataModel> data) {
        // On failure the list and empty view are left as they were.
        if (!isSuccess) {
            return;
        }
        // The current user's Rong id is compared with each row's imUserId so that the user's own
        // row is disabled.
        String userId = JZNetContacts.getCurrentUser().getRongUserId();
        List<ContactSelectorDataModel> selectedData;
        if (getActivity() instanceof ContactSelectorActivity) {
            selectedData = ((ContactSelectorActivity) getActivity()).getSelectedList();
        }else if(getParentFragment() instanceof ContactSelectorDialog){
            selectedData = ((ContactSelectorDialog) getParentFragment()).getSelectedList();
        }else{
            selectedData = new ArrayList<>();
        }
        for (ContactHomeDataModel dataModel : data) {
            String imUserId = dataModel.getImUserId();
            String id = dataModel.getId();
            // A null or empty selection clears every row; otherwise a row is selected when a
            // non-external entry's userId equals its id, and rows with no match keep the flag they
            // already had.
            if (selectedData == null || selectedData.size() == 0) {
                dataModel.setSelected(false);
            } else {
                for (ContactSelectorDataModel contactSelectorDataModel : selectedData) {
                    if(contactSelectorDataModel.isExternalContact()){
                        continue;
                    }
                    if(contactSelectorDataModel.getUserId().equals(id)){
                        dataModel.setSelected(true);
                        break;
                    }
                }
            }
            // A row is disabled if its imUserId is in nonEditableContact or is the current user's.
            if ((nonEditableContact != null && nonEditableContact.contains(imUserId))||userId.equals(imUserId)) {
                dataModel.setEnable(false);
            }
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        // Bound views become null after unbind, so the empty view is checked before use.
        if(emptyView!=null){
            if(data==null||data.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // Null check for the same reason: the bound view may already be cleared.
        if (progressLayout != null) progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(),msg);
    }

    @Override
    public BaseFragment fragment() {
        return this;
    }
    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification jzNotification) {
        String name = jzNotification.getName();
        // On a deselection made elsewhere, only the first row whose id equals the removed entry's
        // userId is cleared.
        if ("JZUnselectedContact".equals(name)) {
            ContactSelectorDataModel selected = (ContactSelectorDataModel) jzNotification.getObject();
            if(selected==null)return;
            String userId = selected.getUserId();
            if(TextUtils.isEmpty(userId))return;
            List<ContactHomeDataModel> data = adapter.getData();
            if(data==null)return;
            for (int i=0;i<data.size();i++) {
                ContactHomeDataModel dataModel = data.get(i);
                if(userId.equals(dataModel.getId())){
                    dataModel.setSelected(false);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }else if("JZRefreshSelectedStatus".equals(name)){
            List<ContactHomeDataModel> data = getData();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus subscription begun in initData, so a destroyed view no longer gets
        // notifications.
        EventBus.getDefault().unregister(this);
    }
}
