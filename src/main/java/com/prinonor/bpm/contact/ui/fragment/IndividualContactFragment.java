/*
 * Shows the user's contacts in a list with grouped section headers and a letter side bar for
 * jumping between sections. initData wires the adapter's click callbacks, the toolbar menu and the
 * side bar, and only then creates the presenter and calls init. The listeners read the presenter
 * field only when they fire, so they rely on it being set by that point. After a successful load,
 * onGetDataCompleted refreshes the adapter rows, the side-bar letters and the group-header
 * decoration from the presenter's header data. Three screens are started with request code 161 and
 * share one result handler.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.presenter.IndividualContactPresenter;
import com.prinonor.bpm.contact.ui.activity.AddNewFriendActivity;
import com.prinonor.bpm.contact.ui.activity.ContactSearchActivity;
import com.prinonor.bpm.contact.ui.activity.ExternalContactActivity;
import com.prinonor.bpm.contact.ui.activity.MyGroupListActivity;
import com.prinonor.bpm.contact.ui.activity.NewFriendDetailActivity;
import com.prinonor.bpm.contact.ui.activity.NewFriendsListActivity;
import com.prinonor.bpm.contact.ui.adapter.IndividualContactHomeAdapter;
import com.prinonor.bpm.contact.ui.view_interface.IndividualContactView;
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

public class IndividualContactFragment extends BaseFragment implements IndividualContactView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id.contentList)
    RecyclerView contentList;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    /**
     * Assigned at the end of initData and null before then. Every listener and the decoration
     * callback call through it.
     */
    private IndividualContactPresenter presenter;
    /**
     * Receives the loaded contact list in onGetDataCompleted and reports the four kinds of row
     * click.
     */
    private IndividualContactHomeAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initData(View view) {
        //设置标题
        titleTv.setText(R.string.channel_contact);
        //设置布局
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IndividualContactHomeAdapter(getContext());
        contentList.setAdapter(adapter);
        // The adapter separates its fixed entry rows (new friends, groups, external contacts) from
        // ordinary contact rows, and each has its own callback.
        adapter.setOnItemClickListener(new IndividualContactHomeAdapter.OnItemClickListener() {
            @Override
            public void onNewFriendItemClick() {
                Intent intent = new Intent(getContext(), NewFriendsListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onMyGroupItemClick() {
                Intent intent = new Intent(getContext(), MyGroupListActivity.class);
                // The groups, external-contact and contact-detail screens all use request code
                // 161, so onActivityResult cannot tell which of them returned.
                startActivityForResult(intent, 161);
            }

            @Override
            public void onExternalContactItemClick() {
                List<ExternalContactModel> list = presenter.getFriendShipsExternals();
                // When there are no external contacts, a null or empty list makes the click do
                // nothing, so the next screen is never opened empty.
                if (list == null || list.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), ExternalContactActivity.class);
                // Intent.putExtra has no overload for a plain List, so the items are copied into
                // an ArrayList and sent under the key data.
                ArrayList<ExternalContactModel> listParcelable = new ArrayList<>(list);
                intent.putExtra("title", "企业联系人");
                intent.putExtra("data", listParcelable);
                startActivityForResult(intent, 161);
            }

            @Override
            public void onItemClick(View view, int position, ExternalContactModel model) {
                String userId = model.getFriendId();
                Intent intent = new Intent(getContext(), NewFriendDetailActivity.class);
                intent.putExtra("userId", userId);
                // The trailing dot alone chooses the flag. For example, an id of abc. sends
                // isIndividualUser true and abc sends false.
                if (userId.endsWith(".")) {
                    intent.putExtra("isIndividualUser", true);
                } else {
                    intent.putExtra("isIndividualUser", false);
                }
                startActivityForResult(intent, 161);
            }
        });
        // The menu is inflated before the click listener is set, so the item ids below exist when
        // a click arrives.
        toolbar.inflateMenu(R.menu.contact_home);
        //设置点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        Intent intent = new Intent(getContext(), ContactSearchActivity.class);
                        // The transition options come from getActivity(), so this path needs the
                        // fragment to be attached.
                        @SuppressLint("RestrictedApi") Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity()).toBundle();
                        ActivityCompat.startActivity(getContext(), intent, options);
                        return true;
                    case R.id.action_add_new_friend:
                        Intent intent2 = new Intent(getContext(), AddNewFriendActivity.class);
                        startActivity(intent2);
                        return true;
                }
                return false;
            }
        });
        //设置导航事件
        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {

            @Override
            public void onChooseLetter(String s) {
                // The top entry of the side bar jumps straight to position 0 and skips the header
                // lookup.
                if (s.equals("\u2191")) {
                    contentList.smoothScrollToPosition(0);
                    return;
                }
                int start = presenter.getHeaderPosition(s);
                // A negative position means the presenter has no header for that letter, so the
                // list stays where it is.
                if (start < 0) {
                    return;
                }
                contentList.smoothScrollToPosition(start);
            }

            @Override
            public void onNoChooseLetter() {

            }
        });
        //获取数据
        presenter = new IndividualContactPresenter(this);
        // Created last, after every listener that uses it has been registered.
        presenter.init();
    }

    @Override
    public void onGetDataCompleted(boolean isSuccess, List<ExternalContactModel> list, List<ExternalContactModel> externalList) {
        if (isSuccess) {
            // A null list and an empty list both count as having no external contacts and hide
            // that entry row.
            boolean hasExternal = (externalList != null && externalList.size() > 0);
            adapter.setExternalContactItemVisible(hasExternal);
            // The rows are set and redrawn before the letters and decoration are rebuilt. On
            // failure nothing is touched and the previous contents stay on screen.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            hintSideBar.setLetters(presenter.getHeaderList());
            resetItemDecoration();
        }
    }

    /**
     * Rebuilds the section headers after each successful load and makes the side bar visible.
     */
    private void resetItemDecoration() {
        hintSideBar.setVisibility(View.VISIBLE);
        // Each load would otherwise stack one more decoration. This is the only place in the
        // fragment that adds one, so index 0 is the previous copy.
        if (contentList.getItemDecorationCount() > 0) {
            contentList.removeItemDecorationAt(0);
        }
        //添加分组
        @SuppressLint("InflateParams") View headerLayout = LayoutInflater.from(getContext()).inflate(R.layout.contact_group_header, null);
        contentList.addItemDecoration(new GroupItemDecoration(getContext(), headerLayout, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> list) {
                Map<Integer, String> map = presenter.getHeaderMap();

                // Each map key is the adapter position where a group starts, and its value is the
                // label shown for that group.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    GroupItem item = new GroupItem(entry.getKey());
                    item.setData("name", entry.getValue());
                    list.add(item);
                }
                Collections.sort(list, new Comparator<GroupItem>() {
                    @Override
                    public int compare(GroupItem groupItem, GroupItem groupItem2) {
                        // Subtracting the first start from the second sorts the groups by
                        // descending start position. For example, starts 0, 7 and 15 are ordered
                        // 15, 7, 0.
                        return groupItem2.getStartPosition() - groupItem.getStartPosition();
                    }
                });
            }

            @Override
            public void buildGroupView(View view, GroupItem item) {
                TextView label = view.findViewById(R.id.textView);
                Object ob = item.getData("name");
                // A group without a name shows an empty label instead of the text null.
                label.setText(ob != null ? ob.toString() : "");
            }
        }));
    }

    @Override
    public void showLoading(String s) {
        // progressLayout is set to null by the view binding's unbind, so loading calls that arrive
        // after that are ignored. The text argument is not used.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from one of the code-161 screens is handled. Cancelled or other
        // results are ignored.
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            boolean scrollToChatChannel = data.getBooleanExtra("scrollToChatChannel", false);
            // Page 0 is selected only when the host is a Main2Activity. Under any other host the
            // flag has no effect.
            if (scrollToChatChannel && getActivity() instanceof Main2Activity) {
                ((Main2Activity) getActivity()).scrollToPage(0);
            }
        }
    }

    @Override
    public BaseFragment fragment() {
        // Gives the view interface access to this fragment as a BaseFragment.
        return this;
    }
}
