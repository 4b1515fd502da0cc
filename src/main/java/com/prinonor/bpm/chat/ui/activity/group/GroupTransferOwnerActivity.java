/*
 * Loads the members of the group in the "groupId" extra through RongGroupMemberListPresenter,
 * which reports back through the IRongGroupMemberList callbacks implemented here.
 * onGetGroupMemberInfoCompleted filters the members into the adapter. A row tap marks that row as
 * the single checked one and opens a confirmation dialog. The positive button ends the screen with
 * the chosen member's id, and the loading and message callbacks map onto LoadDialog and toasts.
 */
package com.prinonor.bpm.chat.ui.activity.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.ui.adapter.GroupRemoveMemberListAdapter;
import com.prinonor.bpm.chat.ui.presenter.RongGroupMemberListPresenter;
import com.prinonor.bpm.chat.ui.view_interface.IRongGroupMemberList;
import com.prinonor.bpm.chat.ui.widget.LoadDialog;
import com.prinonor.bpm.databinding.ActivityGroupTransferOwnerBinding;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;

/**
 * 转让群主
 * The owner of the group in the "groupId" extra picks the member who becomes the new owner. After
 * a confirmation the member's "MemberId" returns with RESULT_OK; the group screen then transfers
 * the group and leaves it.
 */
public class GroupTransferOwnerActivity extends BaseActivity implements IRongGroupMemberList {

    private ActivityGroupTransferOwnerBinding binding;
    private GroupRemoveMemberListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupTransferOwnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleTv.setText("选择新群主");
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built and attached before the presenter is started at the end of
        // onCreate, so the member callback finds it set.
        adapter = new GroupRemoveMemberListAdapter(this);
        adapter.setItemClickListener(new GroupRemoveMemberListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, GroupMembersBean member, int position) {
                // Compares by identity, so exactly one row ends up checked. Tapping the third of
                // three rows gives false, false, true, and a former choice is cleared.
                for (GroupMembersBean bean : adapter.getMembers()) {
                    bean.setCheck(bean == member);
                }
                adapter.notifyDataSetChanged();
                // The check mark is set before the dialog, so cancelling leaves the tapped row
                // checked.
                confirmTransfer(member);
            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);

        new RongGroupMemberListPresenter().init(this, getIntent().getStringExtra("groupId"), this);
    }

    private void confirmTransfer(final GroupMembersBean member) {
        String name = member.getUser() == null ? "" : member.getUser().getNickName();
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setMessage("确定选择 " + name + " 为新群主？转让后您将退出本群")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // Only the member id is returned; no transfer is made on this screen.
                        intent.putExtra("MemberId", member.getMemberId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Lists every member who is still in the group, except the owner (role 0).
     */
    @Override
    public void onGetGroupMemberInfoCompleted(GroupMemberInfo result) {
        // A new list replaces the adapter's rows on each result rather than adding to them.
        ArrayList<GroupMembersBean> members = new ArrayList<>();
        if (result.getGroupMembers() != null) {
            for (GroupMembersBean member : result.getGroupMembers()) {
                // For example, owner (role 0), A (role 2) and B (quit) leave only A in the list.
                if (member != null && member.getUser() != null && !member.isQuit() && member.getRole() != 0) {
                    // Resets the flag so a choice held by the same objects earlier is not shown
                    // again.
                    member.setCheck(false);
                    members.add(member);
                }
            }
        }
        adapter.setMembers(members);
        adapter.notifyDataSetChanged();
        // The empty list is still set first, so old rows disappear before the toast.
        if (members.isEmpty()) {
            ToastControl.showToast(this, "群内没有其他成员");
        }
    }

    @Override
    public void showLoading(String msg) {
        LoadDialog.show(this, msg);
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismiss(this);
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }
}
