/*
 * Bottom bar of the contact selector: a horizontal list of the selected contacts and an OK button
 * whose label shows their count. Contacts enter through setData or addContact and leave through
 * removeContact or a tap on a list entry, which also posts a JZUnselectedContact notification on
 * EventBus. The host is either ContactSelectorActivity or a parent ContactSelectorDialog; it
 * receives the list when OK is tapped and is asked to hide the bottom layout once the list is
 * empty. The adapter is created in initData, so addContact and removeContact need initData to have
 * run.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactSelectorBottomBarAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactSelectorBottomBarFragment extends BaseFragment {
    @BindView(R.id.okBtn)
    AppCompatTextView okBtn;
    private ContactSelectorBottomBarAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_selector_bottom_bar;
    }

    @Override
    protected void initData(View view) {
        RecyclerView selectedContactList = view.findViewById(R.id.selectedContactListRv);
        selectedContactList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new ContactSelectorBottomBarAdapter(getContext());
        selectedContactList.setAdapter(adapter);
        // The list does not take part in nested scrolling with its parent.
        selectedContactList.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new ContactSelectorBottomBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ContactSelectorDataModel model) {
                // The notification carries the tapped model and is posted before it leaves the
                // list.
                JZNotification notification = new JZNotification();
                notification.setName("JZUnselectedContact");
                notification.setObject(model);
                EventBus.getDefault().post(notification);
                // Removes by index from the adapter's own list, in place.
                adapter.getData().remove(pos);
                adapter.notifyDataSetChanged();
                // The label follows the new size, so three selected minus one shows two.
                okBtn.setText(getString(R.string.contact_selector_ok, adapter.getData().size()));
                // With nothing selected the OK button goes and the host hides the bottom layout.
                if (adapter.getData().size() == 0) {
                    okBtn.setVisibility(View.GONE);
                    if (getActivity() instanceof ContactSelectorActivity) {
                        ((ContactSelectorActivity) getActivity()).hideBottomLayout();
                    } else if (getParentFragment() instanceof ContactSelectorDialog) {
                        ((ContactSelectorDialog) getParentFragment()).hideBottomLayout();
                    }
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof ContactSelectorActivity) {
                    ((ContactSelectorActivity) getActivity()).onOkBtnClick(adapter.getData());
                } else if (getParentFragment() instanceof ContactSelectorDialog) {
                    ((ContactSelectorDialog) getParentFragment()).onOkBtnClick(adapter.getData());
                }
            }
        });
        // Only an activity host preloads already selected contacts; a dialog host does not.
        if (getActivity() instanceof ContactSelectorActivity) {//加载已选择的数据
            ((ContactSelectorActivity) getActivity()).loadDefaultSelectedContact();
        }
    }

    /**
     * Ignored before initData, when there is no adapter yet.
     */
    public void setData(List data) {
        if (adapter != null) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Returns null before initData, otherwise the adapter's live list.
     */
    public List<ContactSelectorDataModel> getData() {
        if (adapter == null) {
            return null;
        } else {
            return adapter.getData();
        }
    }

    public void addContact(ContactSelectorDataModel model) {
        List<ContactSelectorDataModel> datas = adapter.getData();
        if (datas != null) {
            boolean contain = false;
            for (ContactSelectorDataModel data : datas) {
                // Duplicates are found by IM user id for external contacts, skipping entries with
                // an empty one, and by user id for internal contacts.
                if (model.isExternalContact()) {
                    if (!TextUtils.isEmpty(data.getImUserId()) && data.getImUserId().equals(model.getImUserId())) {
                        contain = true;
                        break;
                    }
                } else {
                    if (model.getUserId().equals(data.getUserId())) {
                        contain = true;
                        break;
                    }
                }
            }
            //将要添加的model与选择器中已有的model对比，如果重复，则不再添加
            if (contain) {
                return;
            }
            // A new contact is appended at the end of the bar.
            datas.add(model);
        }
        adapter.notifyDataSetChanged();
        okBtn.setText(getString(R.string.contact_selector_ok, datas.size()));
        // Any addition, even the first, makes the OK button visible again.
        okBtn.setVisibility(View.VISIBLE);
    }

    public void removeContact(ContactSelectorDataModel model) {
        List<ContactSelectorDataModel> datas = adapter.getData();
        if (datas != null) {
            for (ContactSelectorDataModel data : datas) {
                if (model.isExternalContact()) {//外部联系人
                    // The break matters: removing inside a for-each and then continuing the loop
                    // would throw ConcurrentModificationException.
                    if (model.getImUserId().equals(data.getImUserId())) {
                        datas.remove(data);
                        break;
                    }
                } else {//内部联系人
                    if (model.getUserId().equals(data.getUserId())) {
                        datas.remove(data);
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        okBtn.setText(getString(R.string.contact_selector_ok, datas.size()));
        // Same empty handling as a tap on an entry.
        if (datas.size() == 0) {
            okBtn.setVisibility(View.GONE);
            if (getActivity() instanceof ContactSelectorActivity) {
                ((ContactSelectorActivity) getActivity()).hideBottomLayout();
            } else if (getParentFragment() instanceof ContactSelectorDialog) {
                ((ContactSelectorDialog) getParentFragment()).hideBottomLayout();
            }
        }
    }

    /**
     * Returns 0 before initData.
     */
    public int getSelectedContactCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }
}
