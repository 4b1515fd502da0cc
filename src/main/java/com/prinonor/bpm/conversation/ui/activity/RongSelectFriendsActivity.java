package com.prinonor.bpm.conversation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.prinonor.bpm.conversation.db.Friend;
import com.prinonor.bpm.conversation.db.GroupMember;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupKick;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupKick;
import com.prinonor.bpm.conversation.server.widget.DialogWithYesOrNoUtils;
import com.prinonor.bpm.conversation.server.widget.LoadDialog;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes members from the group "GroupId" ("isDeleteGroupMember"): the caller fills mGroupMember
 * with the members that may be removed, the user ticks some and confirms with the head button.
 * Once the server has removed them (rongCloudGroupKick) the screen returns them as "deleteMember",
 * a list of Friend.
 */
public class RongSelectFriendsActivity extends RongBaseActivity {

    /**
     * The members offered for removal; filled by the caller before the screen starts.
     */
    public static List<GroupMember> mGroupMember = new ArrayList<>();

    private final List<GroupMember> members = new ArrayList<>();
    private String groupId;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("GroupId");
        if (getIntent().getBooleanExtra("isDeleteGroupMember", false)) {
            setTitle("移除群成员");
        }
        members.addAll(mGroupMember);

        List<String> names = new ArrayList<>();
        for (GroupMember member : members) {
            names.add(member.getName() == null || member.getName().isEmpty() ? member.getUserId() : member.getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        setContentView(listView);

        Button sure = getHeadRightButton();
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private ArrayList<Friend> getChecked() {
        ArrayList<Friend> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < members.size(); i++) {
            if (positions.get(i)) {
                GroupMember member = members.get(i);
                String portrait = member.getPortraitUri() == null ? "" : member.getPortraitUri().toString();
                checked.add(new Friend(member.getUserId(), member.getName(), portrait));
            }
        }
        return checked;
    }

    private void confirm() {
        final ArrayList<Friend> checked = getChecked();
        if (checked.isEmpty()) {
            Toast.makeText(mContext, "请选择要移除的成员", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定移除所选成员？", new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                kick(checked);
            }

            @Override
            public void executeEditEvent(String editText) {
            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) {
            }
        });
    }

    /**
     * The member ids go to the server separated by commas.
     */
    private void kick(final ArrayList<Friend> checked) {
        StringBuilder ids = new StringBuilder();
        for (Friend friend : checked) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(friend.getUserId());
        }
        LoadDialog.show(mContext);
        new Net_rongCloudGroupKick(groupId, ids.toString()).request(new OnNetResponseListener<Bean_rongCloudGroupKick>() {
            @Override
            public void onGetData(Bean_rongCloudGroupKick data) {
                LoadDialog.dismiss(mContext);
                Toast.makeText(mContext, "移除成功", Toast.LENGTH_SHORT).show();
                Intent result = new Intent();
                result.putExtra("deleteMember", checked);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onDataError(String errorMsg) {
                LoadDialog.dismiss(mContext);
                Toast.makeText(mContext, "移除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError() {
                LoadDialog.dismiss(mContext);
                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
