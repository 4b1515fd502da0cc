/*
 * Search page of the contact picker. The SearchView in the toolbar sends every submit and every
 * text change to the presenter, which returns matches through onResult. Tapping a result applies
 * one selection to the host, either ContactSelectorActivity or ContactSelectorDialog, and then
 * always leaves the page through onBack. onBack pops the back stack when the "canGoBack" argument
 * is true and otherwise finishes the activity. A JZUnselectedContact event clears the checkbox of
 * a matching result row. EventBus registration in initData is paired with presenter.onDestroy and
 * unregistration in onDestroyView.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.model.SearchResultItem;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.presenter.ContactSelectorSearchPresenter;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactSelectorSearchAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ContactSelectorSearchView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactSelectorSearchFragment extends BaseFragment
        implements ContactSelectorSearchView {

    /**
     * Looked up with findViewById in initData rather than through view binding, so these are null
     * until initData runs.
     */
    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;
    private RecyclerView resultListRv;
    private ContactSelectorSearchAdapter adapter;
    private ContactSelectorSearchPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected void initData(View contentView) {
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        //不可选择的内部联系人列表
        List<String> nonEditableContact = (ArrayList<String>) arguments.getSerializable("nonEditableContact");
        // In single-select mode a tap confirms the choice at once through onOkBtnClick instead of
        // toggling it.
        boolean isRadio = arguments.getBoolean("isRadio");
        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        progressLayout = contentView.findViewById(R.id.progressLayout);
        emptyView = contentView.findViewById(R.id.emptyView);
        resultListRv = contentView.findViewById(R.id.resultListRv);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the creation arguments, so the "canGoBack" flag decides between popping the
                // page and finishing the activity.
                onBack(arguments);
            }
        });

        toolbar.inflateMenu(R.menu.contact_search);


        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Opens the search field straight away, so the user can type without tapping the search
        // icon first.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and each text change start a search. Returning true marks the event
                // as handled.
                presenter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                presenter.search(newText);
                return true;
            }
        });

        resultListRv.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ContactSelectorSearchAdapter(getContext());
        //单选隐藏复选框
        adapter.setShowCheckbox(!isRadio);
        //设置不可选择的内部联系人
        adapter.setNonEditableContact(nonEditableContact);

        resultListRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new ContactSelectorSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchResultItem item) {
                // Every tap ends in onBack, including non-editable rows and multi-select mode. So
                // one tap changes at most one selection before the page closes.
                InputUtil.hideKeyboard(toolbar);
                //不可选择的联系人直接返回
                String imUserId = item.getImUserId();
                // A non-editable row leaves the page without touching the selection.
                // ArrayList.contains also handles a null IM id, which simply does not match.
                if (nonEditableContact != null && nonEditableContact.contains(imUserId)) {
                    onBack(arguments);
                    return;
                }
                // The row's current state picks the action: a selected row is deselected and an
                // unselected row is selected.
                boolean isSelected = item.isSelected();
                if (getActivity() instanceof ContactSelectorActivity) {
                    ContactSelectorActivity activity = (ContactSelectorActivity) getActivity();
                    // A type 1 result is an internal person, handled by id like the list page.
                    // Every other type becomes a contact keyed by IM id. Example: type 1 gives
                    // external false with userId set; type 0 gives external true with no userId;
                    // type 2 gives external false with no userId.
                    if (item.getType() == 1) {
                        String userId = item.getId();
                        //单选
                        if (isRadio) {
                            ContactSelectorDataModel contact = new ContactSelectorDataModel();
                            contact.setAvatar(item.getPortraitUri());
                            contact.setUserId(userId);
                            contact.setImUserId(imUserId);
                            contact.setExternalContact(item.getType() == 0 ? true : false);
                            List<ContactSelectorDataModel> contacts = new ArrayList<>();
                            contacts.add(contact);
                            // Single-select hands the host a one-element list as the final choice.
                            activity.onOkBtnClick(contacts);
                        } else {
                            if (isSelected) {
                                activity.onDisselectOU(userId);
                            } else {
                                activity.onSelectOU(userId);
                            }
                        }
                    } else {
                        // This contact carries only avatar, IM id and the external flag. No userId
                        // is set.
                        ContactSelectorDataModel contact = new ContactSelectorDataModel();
                        contact.setAvatar(item.getPortraitUri());
                        contact.setImUserId(imUserId);
                        //设置是内部联系人还是外部联系人
                        contact.setExternalContact(item.getType() == 0 ? true : false);
                        if (isRadio) {
                            List<ContactSelectorDataModel> contacts = new ArrayList<>();
                            contacts.add(contact);
                            //单选点击后直接返回
                            activity.onOkBtnClick(contacts);
                        } else {
                            if (isSelected) {
                                activity.onRemoveSelectedContact(contact);
                            } else {
                                activity.onAddSelectedContact(contact);
                            }
                        }

                    }
                } else if (getParentFragment() instanceof ContactSelectorDialog) {
                    // Mirrors the activity branch, calling the same methods on the dialog.
                    ContactSelectorDialog dialog = (ContactSelectorDialog) getParentFragment();

                    if (item.getType() == 1) {
                        String userId = item.getId();
                        //单选
                        if (isRadio) {
                            ContactSelectorDataModel contact = new ContactSelectorDataModel();
                            contact.setAvatar(item.getPortraitUri());
                            contact.setUserId(userId);
                            contact.setImUserId(imUserId);
                            contact.setExternalContact(item.getType() == 0 ? true : false);
                            List<ContactSelectorDataModel> contacts = new ArrayList<>();
                            contacts.add(contact);
                            dialog.onOkBtnClick(contacts);
                        } else {
                            if (isSelected) {
                                dialog.onDisselectOU(userId);
                            } else {
                                dialog.onSelectOU(userId);
                            }
                        }
                    } else {
                        ContactSelectorDataModel contact = new ContactSelectorDataModel();
                        contact.setAvatar(item.getPortraitUri());
                        contact.setImUserId(imUserId);
                        //设置是内部联系人还是外部联系人
                        contact.setExternalContact(item.getType() == 0 ? true : false);
                        if (isRadio) {
                            List<ContactSelectorDataModel> contacts = new ArrayList<>();
                            contacts.add(contact);
                            //单选点击后直接返回
                            dialog.onOkBtnClick(contacts);
                        } else {
                            if (isSelected) {
                                dialog.onRemoveSelectedContact(contact);
                            } else {
                                dialog.onAddSelectedContact(contact);
                            }
                        }
                    }

                }

                //默认逻辑
                onBack(arguments);
            }
        });

        presenter = new ContactSelectorSearchPresenter(this);
        presenter.init();
    }

    /**
     * Only the pop path hides the keyboard. With null arguments or without canGoBack, the hosting
     * activity is finished.
     */
    private void onBack(Bundle arguments) {
        if (arguments != null && arguments.getBoolean("canGoBack")) {
            InputUtil.hideKeyboard(getView());
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onResult(List<SearchResultItem> result) {
        // Replaces the whole result list with the latest search result.
        adapter.setData(result);
        adapter.notifyDataSetChanged();

    }

    @Override
    public Context context() {
        // Fragment.getContext returns null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void showLoading(String message) {
        // progressLayout stays null until initData runs, so earlier calls are ignored.
        if (progressLayout != null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null)
            progressLayout.hide();
    }

    @Override
    public void showMsg(String message) {
        ToastControl.showToast(getContext(), message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notify) {
        String name = notify.getName();
        //取消选择联系人
        if ("JZUnselectedContact".equals(name)) {
            ContactSelectorDataModel data = (ContactSelectorDataModel) notify.getObject();
            if (data == null) return;

            String userId = data.getUserId();
            String imUserId = data.getImUserId();
            List<SearchResultItem> list = adapter.getData();
            if (list == null) return;
            //遍历列表项, 找到匹配的id时将选中状态置为false, 并更新列表项显示
            for (int i = 0; i < list.size(); i++) {
                SearchResultItem item = list.get(i);

                // Unlike the list page, the match key follows the external flag. External contacts
                // are matched by IM id and internal ones by userId against the row id. Only the
                // first match is cleared, and notifyItemChanged redraws just that row.
                if (data.isExternalContact()) {
                    if (imUserId.equals(item.getImUserId())) {
                        item.setSelected(false);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                } else {
                    if (userId.equals(item.getId())) {
                        item.setSelected(false);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter before the bus stops delivering events to this fragment.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseFragment fragment() {
        return this;
    }
}
