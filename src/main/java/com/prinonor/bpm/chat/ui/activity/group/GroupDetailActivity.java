/*
 * Runs the settings screen for one group chat, whose id arrives in the "TargetId" extra. onCreate
 * wires up the views and passes the id to RongGroupDetailPresenter, which reports back through the
 * IRongGroupDetail callbacks. onGetGroupInfoCompleted settles ownership and group type, then fills
 * in the name, bulletin, switch states and member count; onGetGroupMemberCompleted refills the
 * member list shown in the grid. Clicks open dialogs or child screens. Their results come back
 * through onActivityResult and either go to the presenter (adding members, transferring ownership)
 * or are passed on to this screen's caller.
 */
package com.prinonor.bpm.chat.ui.activity.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.ui.activity.RongBaseActivity;
import com.prinonor.bpm.chat.ui.adapter.GridAdapter;
import com.prinonor.bpm.chat.ui.presenter.RongGroupDetailPresenter;
import com.prinonor.bpm.chat.ui.view_interface.IRongGroupDetail;
import com.prinonor.bpm.chat.ui.widget.LoadDialog;
import com.prinonor.bpm.chat.ui.widget.MyGridView;
import com.prinonor.bpm.chat.ui.widget.switchbutton.SwitchButton;
import com.prinonor.bpm.chat.utils.OperationRong;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the IRongGroupDetail view for the presenter and as the single click and checked-change
 * listener for every interactive row, dispatching on the view id.
 */
public class GroupDetailActivity extends RongBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IRongGroupDetail {

    /**
     * The quit and dismiss buttons are shown in turn: setGroupBaseInfo makes exactly one of them
     * visible and hides the other.
     */
    private Button mBt_QuitBtn;
    private Button mBt_DismissBtn;
    /**
     * Set in onGetGroupInfoCompleted by comparing the owner's user id with the current user's Rong
     * id. Until group info arrives it stays false, so owner-only actions are refused as for any
     * other member.
     */
    private boolean isGroupCreator = false;

    private MyGridView mGridView;
    private TextView mTv_GroupName;
    /**
     * Backing list for the grid. The adapter receives this same instance in initViews, and
     * updateGroupMemberInfo clears and refills it in place rather than replacing it.
     */
    private ArrayList<GroupMembersBean> mGroupMember = new ArrayList<>();

    private GridAdapter gridAdapter;
    private TextView member_size_info;
    private LinearLayout add_group_member_layout;
    private CustomProgressLayout progressLayout;
    private RongGroupDetailPresenter presenter;
    private SwitchButton messageTop;
    private SwitchButton messageNotification;
    private LinearLayout line;
    private TextView tvNickName;
    /**
     * Server-side member id of the current user. It is filled only when updateGroupMemberInfo
     * finds the entry whose user id matches the current Rong id, and it is used as the member key
     * when saving the nickname.
     */
    private String myMemberId = "";
    private TextView groupBulletin;
    private LinearLayout groupBulletinLayout;
    /**
     * Starts true and becomes false only when group info reports type 1. It is forwarded as an
     * extra to the contact selector, transfer-owner and member-list screens.
     */
    private boolean isInternalGroup = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_group);
        // initViews must run before the presenter starts, because the presenter's callbacks write
        // into the views and the adapter it creates.
        initViews();

        String groupId = getIntent().getStringExtra("TargetId");
        presenter = new RongGroupDetailPresenter(this);
        presenter.init(groupId, this);
    }

    /**
     * Looks up every view, registers this activity as the click and checked-change listener, and
     * attaches the grid adapter; no data is loaded here.
     */
    private void initViews() {
        messageTop = (SwitchButton) findViewById(R.id.sw_group_top);
        messageNotification = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        mGridView = (MyGridView) findViewById(R.id.gridview);
        mTv_GroupName = (TextView) findViewById(R.id.group_name);
        mBt_QuitBtn = (Button) findViewById(R.id.group_quit);
        mBt_DismissBtn = (Button) findViewById(R.id.group_dismiss);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        member_size_info = (TextView) findViewById(R.id.member_size_info);
        add_group_member_layout = (LinearLayout) findViewById(R.id.add_group_member_layout);
        add_group_member_layout.setOnClickListener(this);
        line = (LinearLayout) findViewById(R.id.line);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        groupBulletin = (TextView) findViewById(R.id.group_bulletin);
        groupBulletinLayout = (LinearLayout) findViewById(R.id.group_bulletin_layout);
        groupBulletinLayout.setOnClickListener(this);
        LinearLayout groupClean = (LinearLayout) findViewById(R.id.group_clean);
        LinearLayout ll_group_name = (LinearLayout) findViewById(R.id.ll_group_name);
        LinearLayout ll_nick_name = (LinearLayout) findViewById(R.id.ll_nick_name);
        groupClean.setOnClickListener(this);
        ll_group_name.setOnClickListener(this);
        mBt_QuitBtn.setOnClickListener(this);
        ll_nick_name.setOnClickListener(this);
        mBt_DismissBtn.setOnClickListener(this);
        // The report row stays hidden unless the current user's tenant login name equals this
        // exact value; only then is it made visible and clickable.
        if ("jzdev".equals(JZNetContacts.getCurrentUser().getTenantLoginName())) {
            View chatUserInfoView = findViewById(R.id.informLayout);
            chatUserInfoView.setVisibility(View.VISIBLE);
            chatUserInfoView.setOnClickListener(this);
        }

        messageTop.setOnCheckedChangeListener(this);
        messageNotification.setOnCheckedChangeListener(this);
        gridAdapter = new GridAdapter(mContext);
        //显示成员列表
        gridAdapter.setData(mGroupMember);
        // A tap on any head image opens the full member list through onGroupMemberClick; the
        // tapped bean is not used.
        gridAdapter.setOnClickHeadImageListener(new GridAdapter.OnClickHeadImageListener() {
            @Override
            public void onClick(View view, GroupMembersBean bean) {
                onGroupMemberClick(view);
            }
        });
        mGridView.setAdapter(gridAdapter);

        // This title is temporary; initGroupMemberData replaces it with one that includes the
        // member count.
        setTitle("聊天信息");
    }

    /**
     * Sets the name and bulletin, then asks RongIM asynchronously for the conversation's pinned
     * state and notification status to set the two switches. It reads isGroupCreator, so the
     * caller must set that flag first. An error from either lookup leaves that switch unchanged.
     */
    private void setGroupBaseInfo(GroupInfo ginfo) {
        if (ginfo == null) return;
        mTv_GroupName.setText(ginfo.getName());
        String bulletin = ginfo.getBulletin();
        // A null or empty bulletin leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(bulletin) && bulletin.length() > 0) {
            groupBulletin.setText(bulletin);
        }
        // When RongIM has no instance, both switch lookups are skipped.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, ginfo.getId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        if (conversation.isTop()) {
                            messageTop.setChecked(true);
                        } else {
                            messageTop.setChecked(false);
                        }
                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, ginfo.getId(), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // Only DO_NOT_DISTURB counts as checked; every other status unchecks the
                    // switch.
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        messageNotification.setChecked(true);
                    } else {
                        messageNotification.setChecked(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }

        // The add-member row and divider are only ever made visible here and never hidden again,
        // so a later callback with isGroupCreator false leaves them as they are.
        if (isGroupCreator) {
            add_group_member_layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // An owner with other people in the group sees the dismiss button. Everyone else sees the
        // quit button, including an owner who is the only member (total 1).
        if (isGroupCreator && ginfo.getGroupMemberTotal() > 1) {
            mBt_DismissBtn.setVisibility(View.VISIBLE);
            mBt_QuitBtn.setVisibility(View.GONE);
        } else {
            mBt_DismissBtn.setVisibility(View.GONE);
            mBt_QuitBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initGroupMemberData(GroupInfo gInfo) {
        if (gInfo != null) {
            // With 8 members the title becomes "群组信息(8)", replacing the one set in initViews.
            setTitle("群组信息" + "(" + gInfo.getGroupMemberTotal() + ")");
            member_size_info.setVisibility(View.VISIBLE);
            // For a type-1 group viewed by a non-personal user, the summary adds the external
            // count: a total of 8 with 3 external gives "共8人，含3位外部联系人". Otherwise it is just
            // "共8人".
            String memberSize = "共" + gInfo.getGroupMemberTotal() + "人";
            // group type 1 is an external group
            String externalGroupInfoHint = gInfo.getGroupType() == 1 && !JZNetContacts.getCurrentUser().isPersonalUser() ? "共"+gInfo.getGroupMemberTotal()+"人，含" + gInfo.getExternalGroupMemberTotal() + "位外部联系人" : memberSize;
            member_size_info.setText(externalGroupInfoHint);
        }
    }

    /**
     * Hands the list to the adapter and redraws the grid. The check skips the update if the
     * adapter has not been created.
     */
    private void updateGroupMemberListHeaderImage(ArrayList<GroupMembersBean> list) {
        if (gridAdapter != null) {
            gridAdapter.setData(list);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_group_member_layout:
                // Member info is fetched fresh from DataRepo because the selector needs each
                // member's quit flag and role, which the grid beans built in updateGroupMemberInfo
                // don't carry. On an error the exception is only logged and no screen opens.
                DataRepo.getInstance(GroupDetailActivity.this).getGroupMemberInfo(presenter.getGroupId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupMemberInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                    }

                    @Override
                    public void onNext(GroupMemberInfo groupMemberInfo) {
                        Intent intentContactSelector = new Intent(GroupDetailActivity.this, ContactSelectorActivity.class);
                        ArrayList<String> members = new ArrayList<>();
                        if (groupMemberInfo != null && groupMemberInfo.getGroupMembers() != null) {
                            List<GroupMembersBean> list = groupMemberInfo.getGroupMembers();
                            for (GroupMembersBean groupMembersBean : list) {
                                // Only members still in the group whose role is not 0 are passed
                                // as non-editable contacts. If the response has no members, the
                                // list is empty and the selector still opens.
                                if (!groupMembersBean.isQuit() && groupMembersBean.getRole() != 0) {
                                    String memberId = groupMembersBean.getUser().getId();
                                    members.add(memberId);
                                }
                            }
                        }

                        intentContactSelector.putExtra("nonEditableContact", members);
                        intentContactSelector.putExtra("isInternalGroup", isInternalGroup);
                        // The result comes back to onActivityResult, which passes the chosen
                        // "contactList" to presenter.addGroupMember.
                        startActivityForResult(intentContactSelector, JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR);
                    }
                });
                break;

            // Only the owner can open the bulletin editor. The text it returns is written into
            // groupBulletin in onActivityResult.
            case R.id.group_bulletin_layout:
                if (isGroupCreator) {
                    Intent bulletinIntent = new Intent(this, GroupBulletinActivity.class);
                    bulletinIntent.putExtra("targetId", presenter.getGroupId());
                    startActivityForResult(bulletinIntent, JZActivityRequestCode.REQUEST_OPEN_GROUP_BULLETIN);
                } else {
                    showMessageWithDialog("只有群主才能修改群公告");
                }

                break;

            // Clears only the stored messages of this group conversation. The conversation entry
            // itself stays, unlike in getConversationAndClearMessage.
            case R.id.group_clean:
                final AlertDialog.Builder cleanDialog = new AlertDialog.Builder(this, R.style.DialogStyle);
                cleanDialog.setTitle("确定删除聊天记录吗？");
                cleanDialog.setNegativeButton(R.string.cancel, null);
                cleanDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (RongIM.getInstance() != null && presenter != null) {
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, presenter.getGroupId(), new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean bool) {

                                    Toast.makeText(mContext, "清除成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Toast.makeText(mContext, "清除失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                cleanDialog.show();

                break;
            // Dismissing does not act directly. It tells the owner to hand over ownership first
            // and opens GroupTransferOwnerActivity; the chosen "MemberId" comes back through
            // onActivityResult to presenter.transferOwnerAndQuitGroup.
            case R.id.group_dismiss:
                new AlertDialog.Builder(GroupDetailActivity.this, R.style.DialogStyle)
                        .setMessage("当前身份为群主，请转让群主后再退出")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent groupTransferOwnerIntent = new Intent(GroupDetailActivity.this, GroupTransferOwnerActivity.class);
                                groupTransferOwnerIntent.putExtra("groupId", presenter.getGroupId());
                                groupTransferOwnerIntent.putExtra("isInternalGroup", isInternalGroup);
                                startActivityForResult(groupTransferOwnerIntent, JZActivityRequestCode.REQUEST_OPEN_GROUP_TRANSFER_OWNER);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .show();

                break;
            // Quitting passes the current Rong user id to the presenter. On success,
            // onQuitGroupSuccess clears local data and closes this screen.
            case R.id.group_quit:
                new AlertDialog.Builder(GroupDetailActivity.this, R.style.DialogStyle)
                        .setMessage("退出后不会通知群聊中其他成员，且不会再接收此群聊消息")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.quitGroup(JZNetContacts.getCurrentUser().getRongUserId());
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            // Opens the form screen with a fixed form template id and the report title. This row
            // is reachable only when the tenant check in initViews made it visible.
            case R.id.informLayout:

                Bundle jubao = new Bundle();
                jubao.putString("formTplId", "1c1bfbb0-41fc-4d52-8ccd-258834c49317");
                jubao.putString("title", "举报");
                jubao.putBoolean("showRightMenu", false);//关闭表单右侧菜单栏
                Intent i = new Intent(this, FormActivity.class);
                i.putExtras(jubao);
                startActivity(i);

                break;

            case R.id.ll_group_name:
                // Non-owners get an explanatory dialog and no editor.
                if (!isGroupCreator) {
                    showMessageWithDialog("只有群主才能修改群名称");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                View view = LayoutInflater.from(this).inflate(R.layout.create_group_layout, null);
                final EditText editGroupName = (EditText) view.findViewById(R.id.et_group_bulletin);
                // The positive button gets a null listener here and its own listener after show().
                // getButton returns the button only once the dialog is shown, and the replacement
                // listener keeps the dialog open when validation fails, because only its explicit
                // dismiss call closes it.
                final AlertDialog mDialog = builder.setView(view).setTitle("修改群名称")
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();

                Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positiveButton != null)
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newName = editGroupName.getText().toString();
                            // An empty name does nothing and leaves the dialog open, with no
                            // message.
                            if (TextUtils.isEmpty(newName)) return;
                            if (newName.length() < 2 || newName.length() > 15) {
                                Toast.makeText(mContext, "群名称应为 2-15 字", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Length counts UTF-16 chars, so a single emoji outside the basic
                            // plane has length 2 and passes the 2-15 check. When
                            // AndroidEmoji.isEmoji reports an emoji, names shorter than 4 chars
                            // are rejected here as well.
                            if (AndroidEmoji.isEmoji(newName)) {
                                if (newName.length() < 4) {
                                    Toast.makeText(mContext, "群名称表情过短", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // The dialog closes as soon as the request is handed to the presenter.
                            // The displayed name changes only when the presenter calls
                            // setGroupName.
                            presenter.updateGroupName(newName);
                            mDialog.dismiss();
                        }
                    });
                break;
            case R.id.ll_nick_name:

                // Any member can edit their own nickname in this group. The field is prefilled
                // with the current label and the cursor is placed at its end.
                builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                view = LayoutInflater.from(this).inflate(R.layout.group_edit_nick_name, null);
                final EditText editNickName = (EditText) view.findViewById(R.id.et_group_bulletin);
                editNickName.setText(tvNickName.getText().toString());
                editNickName.setSelection(tvNickName.getText().toString().length());
                final AlertDialog nickNameDialog = builder.setTitle("我在本群中的昵称").setView(view)
                        .setPositiveButton(R.string.sure, null)
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();

                Button positiveButton_ = nickNameDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positiveButton_ != null)
                    positiveButton_.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String newNickName = editNickName.getText().toString();
                            // Sent as a "displayName" map together with the group id and
                            // myMemberId. Any text, including an empty one, is submitted without
                            // checks.
                            Map<String, String> map = new HashMap<>();
                            map.put("displayName", newNickName);

                            showLoading("正在保存");
                            RetrofitFactory.getInstance().updateGroupMemberNickName(presenter.getGroupId(), myMemberId, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e(getClass().getSimpleName(), e);
                                    ToastControl.showToast(GroupDetailActivity.this, e.getMessage());
                                    hideLoading();
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    ToastControl.showToast(GroupDetailActivity.this, "修改昵称完成!");
                                    // On success, the RongIM group-user cache for this group and
                                    // member is refreshed with the new name, and the label on this
                                    // screen is updated.
                                    GroupUserInfo groupUserInfo = new GroupUserInfo(presenter.getGroupId(), myMemberId, newNickName);
                                    RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                                    tvNickName.setText(newNickName);
                                    hideLoading();
                                }
                            });
                            // The dialog closes right after subscribing, so the loading overlay
                            // and a toast report the outcome while the request runs.
                            nickNameDialog.dismiss();
                        }
                    });

                break;
        }
    }

    /**
     * Chains three RongIM calls: fetch the group conversation, clear its messages, and, only after
     * clearing succeeds, remove the conversation. An error at either step stops the chain
     * silently; the fetched conversation object is not otherwise used.
     */
    private void getConversationAndClearMessage() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, presenter.getGroupId(), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, presenter.getGroupId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, presenter.getGroupId(), null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Each switch writes its new state straight to the conversation through OperationRong. While
     * the presenter is null, nothing is sent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_group_notfaction:
                //免打扰
                if (isChecked) {
                    if (presenter != null)
                        OperationRong.setConversationNotification(mContext, Conversation.ConversationType.GROUP, this.presenter.getGroupId(), true);
                } else {
                    if (presenter != null)
                        OperationRong.setConversationNotification(mContext, Conversation.ConversationType.GROUP, this.presenter.getGroupId(), false);

                }
                break;
            case R.id.sw_group_top:
                //置顶
                if (isChecked) {
                    if (presenter != null) {
                        OperationRong.setConversationTop(mContext, Conversation.ConversationType.GROUP, this.presenter.getGroupId(), true);
                    }
                } else {
                    if (presenter != null) {
                        OperationRong.setConversationTop(mContext, Conversation.ConversationType.GROUP, this.presenter.getGroupId(), false);
                    }
                }
                break;
        }
    }

    /**
     * showLoading and hideLoading do nothing if progressLayout was not found.
     */
    @Override
    public void showLoading(String message) {
        if (progressLayout != null) {
            progressLayout.show(message);
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null)
            progressLayout.hide();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageWithDialog(String message) {
        showDialog(message);
    }

    /**
     * Builds a message dialog with a single confirm button, used for the owner-only refusals and
     * for presenter messages.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sure, null);
        builder.show();
    }

    /**
     * Failures are dropped. On success, the rebuild is posted to the UI thread because it touches
     * views and the adapter.
     */
    @Override
    public void onGetGroupMemberCompleted(boolean success, final List<GroupMembersBean> groupMemberList) {
        if (!success) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateGroupMemberInfo(groupMemberList);
            }
        });
    }

    /**
     * The order matters: isGroupCreator and isInternalGroup are set before setGroupBaseInfo, which
     * reads the owner flag. Personal users get no external-group title suffix, which matches the
     * count hint in initGroupMemberData.
     */
    @Override
    public void onGetGroupInfoCompleted(boolean success, GroupInfo gInfo) {
        if (!success || gInfo == null) return;
        if (gInfo.getOwner().getUserId().equals(JZNetContacts.getCurrentUser().getRongUserId())) {
            isGroupCreator = true;
        } else {
            isGroupCreator = false;
        }

        // group type 1 is an external group
        if (gInfo != null && gInfo.getGroupType() == 1) {
            isInternalGroup = false;
            if (!JZNetContacts.getCurrentUser().isPersonalUser()) {
                setExtraTitle("外部群");
            }
        } else {
            isInternalGroup = true;
        }
        setGroupBaseInfo(gInfo);
        initGroupMemberData(gInfo);
    }

    /**
     * Clears the local conversation and refreshes the cached group info. It then returns RESULT_OK
     * to the caller with the group id and the action "QuitGroup", and closes this screen.
     */
    @Override
    public void onQuitGroupSuccess(String groupId) {
        getConversationAndClearMessage();
        showMessage("退出群组成功");
        RongyunManager.getInstance().getNetGroupInfoAndRefreshCache(presenter.getGroupId(), false, true, null);
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("action", "QuitGroup");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Performs the same local cleanup and cache refresh as quitting, and also closes any
     * LoadDialog shown on mContext.
     */
    @Override
    public void onDismissSuccess() {
        getConversationAndClearMessage();
        showMessage("解散群组成功");
        LoadDialog.dismiss(mContext);
        RongyunManager.getInstance().getNetGroupInfoAndRefreshCache(presenter.getGroupId(), false, true, null);
    }

    @Override
    public void onUpdateGroupInfoCompleted(boolean success) {
        if (!success) {
            return;
        }
    }

    /**
     * Called by the presenter after a rename; it ignores a missing name view.
     */
    @Override
    public void setGroupName(String name) {
        if (mTv_GroupName != null) {
            mTv_GroupName.setText(name);
        }
    }

    /**
     * Rebuilds mGroupMember from the presenter's list, skipping null entries, entries without a
     * user, and members who have quit. Each kept entry becomes a new bean holding only the user
     * id, user nickname and portrait URI. The entry matching the current Rong user also sets
     * myMemberId and the nickname label: the group alias is preferred, and the user's own nickname
     * is used when the alias is empty.
     */
    private void updateGroupMemberInfo(List<GroupMembersBean> list) {
        mGroupMember.clear();

        for (GroupMembersBean member : list) {
            if (member != null && member.getUser() != null && !member.isQuit()) {
                String memberId = member.getUser().getId();
                String nickName = member.getUser().getNickName();
                String alias = member.getNickName();

                if (JZNetContacts.getCurrentUser().getRongUserId().equals(memberId)) {
                    myMemberId = member.getMemberId();
                    tvNickName.setText(TextUtils.isEmpty(alias) ? nickName : alias);
                }

                String headImageUri = member.getUser().getPortraitUri();
                GroupMembersBean groupMembersBean = new GroupMembersBean(memberId, nickName, headImageUri);
                mGroupMember.add(groupMembersBean);
            }
        }
        updateGroupMemberListHeaderImage(mGroupMember);
    }

    /**
     * Passes the group id and both flags, so the member list gets the owner and internal-group
     * state. Its result is handled in onActivityResult.
     */
    public void onGroupMemberClick(View view) {
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra("groupId", presenter.getGroupId());
        intent.putExtra("isGroupCreator", isGroupCreator);
        intent.putExtra("isInternalGroup", isInternalGroup);
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_GROUP_MEMBER_LIST);
    }

    @Override
    public RxAppCompatActivity context() {
        return this;
    }


    /**
     * Every branch requires RESULT_OK and non-null data, so cancelled child screens change nothing
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_GROUP_BULLETIN && resultCode == RESULT_OK && data != null) {
            String groupBulletinText = data.getStringExtra("bulletin");
            groupBulletin.setText(groupBulletinText);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_GROUP_TRANSFER_OWNER && resultCode == RESULT_OK && data != null) {
            String memberId = data.getStringExtra("MemberId");
            presenter.transferOwnerAndQuitGroup(memberId);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR && resultCode == RESULT_OK && data != null) {
            ArrayList<String> contactList = data.getStringArrayListExtra("contactList");
            presenter.addGroupMember(contactList);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_GROUP_MEMBER_LIST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> contactList = data.getStringArrayListExtra("contactList");
            if (contactList != null) {
                presenter.addGroupMember(contactList);
            }
            if (data.getBooleanExtra("refreshDisplayName", false)) setResult(RESULT_OK, data);
            if (data.getBooleanExtra("scrollToChatChannel", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
            if (data.getBooleanExtra("deleteFriend", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class teardown runs.
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
