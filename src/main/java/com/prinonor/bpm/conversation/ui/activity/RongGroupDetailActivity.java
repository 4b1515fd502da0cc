/*
 * Shows one chat group's details (name, portrait, members, pin and do-not-disturb switches) and
 * lets the user change them. onCreate reads the group id from the "TargetId" extra and fetches the
 * group; only when that succeeds does it fetch the member list, so the loading dialog stays up
 * until both calls finish or one fails. The role in the group response sets isCreated, which picks
 * the member grid adapter, shows the dismiss button in place of quit, and unlocks editing of name
 * and portrait. Each server-side change is copied into the local mGroup and mGroupMember state and
 * into the RongIM group or user caches. Other screens push member and name updates in through the
 * static mHandler.
 */
package com.prinonor.bpm.conversation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.db.Friend;
import com.prinonor.bpm.conversation.db.GroupMember;
import com.prinonor.bpm.conversation.db.Groups;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroup;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupAddMembers;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupMembers;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupRefresh;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupUploadPortrait;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroup;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupAddMembers;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupDismiss;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupMembers;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupQuit;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupRefresh;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupUploadPortrait;
import com.prinonor.bpm.conversation.server.utils.OperationRong;
import com.prinonor.bpm.conversation.server.widget.BottomMenuDialog;
import com.prinonor.bpm.conversation.server.widget.DialogWithYesOrNoUtils;
import com.prinonor.bpm.conversation.server.widget.LoadDialog;
import com.prinonor.bpm.conversation.ui.dialog.DiaLogSetText;
import com.prinonor.bpm.conversation.ui.widget.DemoGridView;
import com.prinonor.bpm.conversation.ui.widget.switchbutton.SwitchButton;
import com.prinonor.bpm.conversation.utils.photo.PhotoUtils;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity backing the group detail screen; it handles its own clicks and switch toggles, so one
 * listener instance serves every view registered in initViews.
 */
public class RongGroupDetailActivity extends RongBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     *  群成员被移除（arg1 为 1 时表示当前用户被移出）
     */
    public static final int OTHER_REMOVE_ADD_MEMBER = 1;
    /**
     * 修改群组名称
     */
    public static final int CHANGE_GROUP_NAME = 2;
    /**
     * Message what-code for mHandler telling this screen that members were added to the group
     * whose id is in msg.obj, which triggers a reload of the member list.
     */
    public static final int OTHER_ADD_MEMBER = 0;
    /**
     * Static so that other classes can post to the most recently created detail screen; it is
     * reassigned on every onCreate and only handles the three what-codes declared above.
     */
    public static Handler mHandler;
    private LinearLayout mSearchMessagesLinearLayout;
    private LinearLayout mGroupAnnouncementDividerLinearLayout;
    private LinearLayout mGroupNotice;
    /**
     * True when the group response role equals "0"; decides adapter type, button visibility and
     * whether name and portrait taps do anything.
     */
    private boolean isCreated = false;
    private SwitchButton messageTop;
    private SwitchButton messageNotification;
    private TextView mGroupName;
    private SimpleDraweeView mGroupHeader;
    /**
     * Null until getGroups succeeds, so any code that runs before then (handler messages, switch
     * toggles) must cope with it being null.
     */
    private Groups mGroup;
    private BaseAdapter gridAdapter;
    /**
     * Source of truth for the member grid; each adapter copies these references, so the grid is
     * only refreshed by building a new adapter in updateMemberList.
     */
    private ArrayList<GroupMember> mGroupMember = new ArrayList<GroupMember>();
    private DemoGridView mGridView;
    /**
     * Group id taken from the launching intent; server calls use it, while the handler and RongIM
     * calls use mGroup.getGroupsId().
     */
    private String fromConversationId;
    private Button mQuitBtn;
    private Button mDismissBtn;
    private TextView mTextViewMemberSize;
    private Conversation.ConversationType mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_group);
        // Views must be bound before getGroups, whose callbacks write into them.
        initViews();
        setTitle("群组信息");

        Intent intent = getIntent();
        fromConversationId = intent.getStringExtra("TargetId");
        // No loading dialog is shown when the id is empty, but getGroups still runs with that id.
        mConversationType = (Conversation.ConversationType) intent.getSerializableExtra("conversationType");
        // Dismissed from the getGroups error callbacks, or from the getGroupMembers callbacks,
        // which run only after getGroups has succeeded.
        if (!TextUtils.isEmpty(fromConversationId))
            LoadDialog.show(mContext);
        getGroups();
        // photoUtils has to exist before the portrait dialog can be opened or a photo result
        // forwarded from onActivityResult.
        setPortraitChangeListener();
        initHandler();
    }

    private void initHandler() {

        // Each case is wrapped in try/catch because msg.obj, the Bundle or mGroup can be null, for
        // example while getGroups is still in flight; such a message is then dropped after the
        // stack trace is printed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case OTHER_ADD_MEMBER:
                        try {
                            // Only reacts when the id in the message matches this screen's group;
                            // a message about another group is ignored.
                            if(msg.obj.toString().equals(mGroup.getGroupsId())) getGroupMembers();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case OTHER_REMOVE_ADD_MEMBER:
                        try {
                            if(msg.obj.toString().equals(mGroup.getGroupsId())) {
                                if(msg.arg1 ==1 ){
                                    Toast.makeText(mContext,"您已被移出当前群组",Toast.LENGTH_SHORT).show();
                                    RongGroupDetailActivity.this.finish();
                                }else{
                                    getGroupMembers();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case CHANGE_GROUP_NAME:
                        try {
                            Bundle data = msg.getData();
                            // The Bundle carries "id" and "text", the same keys
                            // refreshNetGroupInfo uses when it notifies the conversation screen.
                            if(data.getString("id").equals(mGroup.getGroupsId())){
                                mGroupName.setText(data.getString("text"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }
    private void getGroups() {
        // First network step; success stores the group, fills the header and then chains into
        // getGroupMembers, while either failure ends the loading dialog with a toast.
        new Net_rongCloudGroup(fromConversationId).request(new OnNetResponseListener<Bean_rongCloudGroup>() {
            @Override
            public void onGetData(Bean_rongCloudGroup data) {
                mGroup = new Groups(data);
                initGroupData();
                getGroupMembers();
            }

            @Override
            public void onDataError(String errorMsg) {
                LoadDialog.dismiss(mContext);
                Toast.makeText(mContext, "获取群组信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError() {
                LoadDialog.dismiss(mContext);
                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getGroupMembers() {
        // Also called again from the handler and indirectly after member changes; it rebuilds
        // mGroupMember from scratch, so a reload replaces any locally added or removed entries
        // with the server's list.
        new Net_rongCloudGroupMembers(fromConversationId).request(new OnNetResponseListener<Bean_rongCloudGroupMembers>() {
            @Override
            public void onGetData(Bean_rongCloudGroupMembers data) {
                // Cleared before refilling so that repeated reloads do not duplicate members.
                mGroupMember.clear();
                for (Bean_rongCloudGroupMembers.DataBean userInfo : data.getData()) {
                    // Entries with a null element or null user are skipped, so the member count
                    // can be lower than the response's list size.
                    if (userInfo != null && userInfo.getUser() != null) {
                        mGroupMember.add(new GroupMember(userInfo.getUser().getId(), userInfo.getUser().getNickname(),
                                userInfo.getUser().getPortraitUri()==null?null:Uri.parse(userInfo.getUser().getPortraitUri())));

                        String rongUserId = userInfo.getUser().getId();
                        String UserName = userInfo.getUser().getNickname();
                        // Pushes each member into the RongIM user cache so chat bubbles show the
                        // same name and portrait as this grid.
                        refreshRong_UserInfo(userInfo, rongUserId, UserName);
                    }
                }
                LoadDialog.dismiss(mContext);
                initGroupMemberData();
            }

            @Override
            public void onDataError(String errorMsg) {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onNetError() {
                LoadDialog.dismiss(mContext);
            }
        });
    }

    /**
     * Skips members whose id or nickname is null or empty, since the cache entry would have
     * nothing useful; the portrait may still be null.
     */
    private void refreshRong_UserInfo(Bean_rongCloudGroupMembers.DataBean userInfo, String rongUserId, String UserName) {
        if (rongUserId == null || rongUserId.equals(""))
            return;
        if (UserName == null || UserName.equals(""))
            return;

        UserInfo user = new UserInfo(rongUserId, UserName,
                userInfo.getUser().getPortraitUri()==null?null:Uri.parse(userInfo.getUser().getPortraitUri()));
        RongIM.getInstance().refreshUserInfoCache(user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initGroupData() {
        // String comparison against "0"; any other role value, such as "1", leaves isCreated
        // false.
        if (mGroup.getRole().equals("0")){
            isCreated = true;
            Log.i("coyc","isCreated = true;");
        }else {
            isCreated = false;
            Log.i("coyc","isCreated = false;");
        }
        // isCreated must be set before this call, which reads it for button visibility.
        setGroupBaseInfo();
        refreshRong_GroupInfo();
    }

    private void setGroupBaseInfo() {

        String imgUri = mGroup.getPortraitUri();
        ImageLoaderController.showImage(mGroupHeader,imgUri);
        mGroupName.setText(mGroup.getName());
        // Both lookups are asynchronous and only set the switches once RongIM answers; errors
        // leave the switches in their default state.
        if (RongIM.getInstance() != null) {
            setOnTop();
            setNotifyMessage();
        }
        // The divider is shown either way; only the owner branch swaps the quit button for the
        // dismiss button.
        if (isCreated == false) {
            //如果是群成员
            mGroupAnnouncementDividerLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mGroupAnnouncementDividerLinearLayout.setVisibility(View.VISIBLE);
            mDismissBtn.setVisibility(View.VISIBLE);
            mQuitBtn.setVisibility(View.GONE);
        }
    }

    private void setNotifyMessage() {
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroup.getGroupsId(), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
            	// The switch is checked exactly when the conversation is in DO_NOT_DISTURB; every
            	// other status shows it unchecked.
            	messageNotification.setChecked(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }




    private void setOnTop() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, mGroup.getGroupsId(), new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation means no local conversation exists yet, so the pin switch
                // keeps its default.
                if (conversation == null)
                    return;
                messageTop.setChecked(conversation.isTop());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     *  刷新融云群组info 头像
     */
    private void refreshRong_GroupInfo() {
        // Keeps RongIM's group cache in line with the server response so conversation lists show
        // the current name and portrait.
        Group group = new Group(mGroup.getGroupsId(), mGroup.getName(), Uri.parse(mGroup.getPortraitUri()));
        RongIM.getInstance().refreshGroupInfoCache(group);
    }

    private void initGroupMemberData() {
        // An empty or failed member list leaves the title, count label and previous adapter
        // untouched.
        if (mGroupMember == null ||mGroupMember.size() <= 0)
            return;
        // Example: with 5 members the title becomes "群组信息(5)" and the label "全部群成员(5)"; the owner
        // grid then has 7 cells because of the add and remove tiles.
        setTitle("群组信息" + "(" + mGroupMember.size() + ")");
        mTextViewMemberSize.setText("全部群成员" + "(" + mGroupMember.size() + ")");
        updateMemberList();
    }

    private void updateMemberList() {
        if (isCreated) {
            // A new adapter is built each time instead of notifying the old one, because each
            // adapter keeps its own copy of the list.
            gridAdapter = new GridAdapter_Creator(mContext, mGroupMember);
            Log.i("coyc"," GridAdapter_Creator;");
        } else {
            gridAdapter = new GridAdapter_Not_Creator(mContext, mGroupMember);
            Log.i("coyc"," GridAdapter_Not_Creator;");
        }
        mGridView.setAdapter(gridAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_quit:
                quiteGroup();
                break;
            case R.id.group_dismiss:
                dismissGroup();
                break;
            case R.id.ll_group_port:
                // Portrait and name rows react only for the owner; for other members the taps do
                // nothing.
                if (isCreated) showPhotoDialog();
                break;
            case R.id.ll_group_name:
                if (isCreated) showSetGroupNameDialog();
                break;
            case R.id.group_clean:
                clearMessages();
                break;
            case R.id.group_member_size_item:
                break;
        }

    }

    private void clearMessages() {
        PromptPopupDialog.newInstance(mContext, "确定删除聊天记录吗？")
                .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                .setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // Guards a confirm tap before the group has loaded.
                        if (RongIM.getInstance() == null || mGroup == null)
                            return;
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, mGroup.getGroupsId(), new RongIMClient.ResultCallback<Boolean>() {

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Toast.makeText(mContext, "清除成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(mContext, "清除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).show();
    }

    /**
     * After confirmation, asks the server to dismiss the group for the current user; on success
     * the local history and conversation are removed and the activity stack is unwound.
     */
    private void dismissGroup() {
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定解散群组？", new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                LoadDialog.show(mContext);
                new Net_rongCloudGroupDismiss(JZNetContacts.getCurrentUser().getRongUserId(),
                        mGroup.getGroupsId()).request(new OnNetResponseListener() {
                    @Override
                    public void onGetData(Object data) {
                        getConversationAndClearMessage();
                        Toast.makeText(mContext, "解散群组成功", Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                        // popTopActivity runs twice, so two levels of the JZActivityManager stack
                        // are closed, not only this screen.
                        JZActivityManager.getActivityManager().popTopActivity();
                        JZActivityManager.getActivityManager().popTopActivity();
                    }

                    @Override
                    public void onDataError(String errorMsg) {
                        Toast.makeText(mContext, "解散群组失败", Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onNetError() {
                        Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                    }
                });

            }

            // DialogWithYesOrNoUtils.DialogCallBack requires these callbacks; only executeEvent is
            // used by this confirm dialog.
            @Override
            public void executeEditEvent(String editText) {
            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) {
            }
        });
    }

    /**
     * Same flow as dismissGroup but sends a quit request, used by members whose screen shows the
     * quit button.
     */
    private void quiteGroup() {
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定退出群组？", new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                LoadDialog.show(mContext);
                new Net_rongCloudGroupQuit(JZNetContacts.getCurrentUser().getRongUserId(),
                        mGroup.getGroupsId()).request(new OnNetResponseListener() {
                    @Override
                    public void onGetData(Object data) {
                        // Local cleanup starts before the screens close; its RongIM callbacks
                        // finish on their own afterwards.
                        getConversationAndClearMessage();
                        Toast.makeText(mContext, "退出群组成功", Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                        JZActivityManager.getActivityManager().popTopActivity();
                        JZActivityManager.getActivityManager().popTopActivity();
                    }

                    @Override
                    public void onDataError(String errorMsg) {
                        Toast.makeText(mContext, "退出群组失败", Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onNetError() {
                        Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                    }
                });
            }

            @Override
            public void executeEditEvent(String editText) {

            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) {

            }
        });
    }

    private void showSetGroupNameDialog() {
        DiaLogSetText dialog = new DiaLogSetText();
        dialog.title = "修改群名称";
        dialog.content_hint = "输入新的群名称";
        dialog.setOnSetText(new DiaLogSetText.OnSetText() {
            @Override
            public void onSetText(String text) {
                // Input rules: empty is ignored silently; lengths are Java String lengths in
                // UTF-16 units, so "ab" passes and a 16-character name fails.
                if (TextUtils.isEmpty(text)) return;
                if (text.length() < 2 || text.length() > 15)
                    Toast.makeText(mContext, "群名称应为 2-15 字", Toast.LENGTH_SHORT).show();
                else if (AndroidEmoji.isEmoji(text) && text.length() < 4)
                    Toast.makeText(mContext, "群名称表情过短", Toast.LENGTH_SHORT).show();
                else {
                    // Stored in a field because refreshNetGroupInfo and its callback read the
                    // pending name from here.
                    newGroupName = text;
                    LoadDialog.show(mContext);
                    refreshNetGroupInfo();
                }

            }
        });
        dialog.show(getSupportFragmentManager(),"");
    }

    /**
     * The pending name from the rename dialog; it is written into mGroup only after the server
     * confirms.
     */
    private String newGroupName;

    /**
     * 刷新后台群组信息
     */
    private void refreshNetGroupInfo() {
        // Only the name is sent; the two trailing empty strings fill the request's other
        // parameters.
        new Net_rongCloudGroupRefresh(fromConversationId, newGroupName, "", "")
                .request(new OnNetResponseListener<Bean_rongCloudGroupRefresh>() {
                    @Override
                    public void onGetData(Bean_rongCloudGroupRefresh data) {
                        LoadDialog.dismiss(mContext);
                        // Local state, on-screen label and RongIM cache are updated in that order,
                        // so updateRong_GroupInfo reads the new name from mGroup.
                        mGroup.setName(newGroupName);
                        mGroupName.setText(newGroupName);
                        updateRong_GroupInfo();

                        Bundle bundle = new Bundle();
                        bundle.putString("id",fromConversationId);
                        bundle.putString("text",newGroupName);

                        Message msg = new Message();
                        msg.what = CHANGE_GROUP_NAME;
                        msg.setData(bundle);
                        try {
                            // Tells the open conversation screen about the new name; the catch
                            // covers its static handler being unset when that screen was never
                            // created.
                            RongConversationActivity.mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LoadDialog.dismiss(mContext);

                        Toast.makeText(mContext, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataError(String errorMsg) {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onNetError() {
                        LoadDialog.dismiss(mContext);
                    }
                });
    }

    private void updateRong_GroupInfo() {
        // Same cache refresh as refreshRong_GroupInfo, reused after rename and portrait upload.
        RongIM.getInstance().refreshGroupInfoCache(new Group(mGroup.getGroupsId(), mGroup.getName(), Uri.parse(mGroup.getPortraitUri())));
    }

    /**
     * Chains three RongIM calls: fetch the conversation, clear its messages, and only after a
     * successful clear remove the conversation; any error stops the chain silently.
     */
    private void getConversationAndClearMessage() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, fromConversationId, null);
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


    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // Every branch checks mGroup, so toggles made before the group has loaded are not sent to
        // RongIM.
        switch (buttonView.getId()) {
            case R.id.sw_group_top:
                if (isChecked) {
                    if (mGroup != null)
                        OperationRong.setConversationTop(mContext, Conversation.ConversationType.GROUP, mGroup.getGroupsId(), true);
                } else {
                    if (mGroup != null)
                        OperationRong.setConversationTop(mContext, Conversation.ConversationType.GROUP, mGroup.getGroupsId(), false);
                }
                break;
            case R.id.sw_group_notfaction:
                if (isChecked) {
                    if (mGroup != null)
                        OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, mGroup.getGroupsId(), true);
                } else {
                    if (mGroup != null)
                        OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, mGroup.getGroupsId(), false);
                }
                break;

        }
    }

    /**
     * Wires the remove tile to open the selection screen in delete mode, handing over the member
     * list through RongSelectFriendsActivity's static list.
     */
    private void removeMemberButtonClick(final SimpleDraweeView SimpleDraweeView) {

        SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RongGroupDetailActivity.this, RongSelectFriendsActivity.class);
                intent.putExtra("isDeleteGroupMember", true);
                intent.putExtra("GroupId", mGroup.getGroupsId());

                // 当前用户不出现在可移除列表中
                RongSelectFriendsActivity.mGroupMember.clear();
                RongSelectFriendsActivity.mGroupMember.addAll(mGroupMember);
                // Removes only the first entry matching the current user's RongIM id, so the user
                // cannot pick themselves; break is needed because the loop index would shift after
                // removal.
                for (int i =0; i < RongSelectFriendsActivity.mGroupMember.size(); i++) {
                    if(RongSelectFriendsActivity.mGroupMember.get(i).getUserId().equals(JZNetContacts.getCurrentUser().getRongUserId())){
                        RongSelectFriendsActivity.mGroupMember.remove(i);
                        break;
                    }
            	}

                // The result comes back in onActivityResult with the "deleteMember" list.
                startActivityForResult(intent, REQUEST_CODE_DELETER_MEMBER);
            }
        });
    }

    /**
     * Kept apart from 2, 3 and 4 so this result is not forwarded to PhotoUtils.
     */
    private final static int REQUEST_CODE_DELETER_MEMBER = 101;

    /**
     * Grid adapter for the owner: the real members followed by two sentinel entries whose user ids
     * are "add" and "remove".
     */
    private class GridAdapter_Creator extends BaseAdapter {

        private List<GroupMember> list = new ArrayList<>();
        private Context context;

        GridAdapter_Creator(Context context, List<GroupMember> list) {
            this.list.clear();
            this.list.addAll(list);
            // Example: with 3 members getCount returns 5, and positions 3 and 4 draw the add and
            // remove tiles.
            GroupMember m1 = new GroupMember("add", "add", null);
            GroupMember m2 = new GroupMember("remove", "remove", null);
            this.list.add(m1);
            this.list.add(m2);
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                // Standard view-holder recycling; a recycled cell keeps its old holder, so every
                // field and click listener is set again below.
                view = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, viewGroup, false);
                holder.iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
                holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final GroupMember bean = list.get(i);
            if (bean.getUserId().equals("add")) {
                holder.tv_username.setText("");
                holder.iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                // Setting the listener on every bind replaces whatever listener the recycled
                // avatar had, such as the profile click from setItemInfo.
                addMemberButtonClick(holder.iv_avatar);
            } else if (bean.getUserId().equals("remove")) {
                holder.tv_username.setText("");
                holder.iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
                removeMemberButtonClick(holder.iv_avatar);
            } else {
                setItemInfo(holder.tv_username, holder.iv_avatar, bean);

            }
            return view;
        }

        class ViewHolder {

            public SimpleDraweeView iv_avatar;
            public TextView tv_username;
        }

    }

    /**
     * Grid adapter for non-owners: only the real members, without add or remove tiles.
     */
    private class GridAdapter_Not_Creator extends BaseAdapter {

        private List<GroupMember> list = new ArrayList<>();
        private Context context;

        GridAdapter_Not_Creator(Context context, List<GroupMember> list) {
            this.list.clear();
            this.list.addAll(list);
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, viewGroup, false);
                holder.iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
                holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final GroupMember bean = list.get(i);
            // setItemInfo sets text, image and click listener on each bind, which overwrites the
            // recycled cell's earlier content.
            setItemInfo(holder.tv_username, holder.iv_avatar, bean);
            return view;
        }

        class ViewHolder {

            public SimpleDraweeView iv_avatar;
            public TextView tv_username;
        }

    }

    /**
     * Opens the multi-select person picker and registers a static selection listener; every picked
     * user is passed to addMember one by one.
     */
    private void addMemberButtonClick(final SimpleDraweeView SimpleDraweeView) {
        SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RongGroupDetailActivity.this, JZSelectPersonActivity.class);
                intent.putExtra("selectMode",JZSelectPersonActivity.SELECT_MODE_MORE);
                RongGroupDetailActivity.this.startActivity(intent);
                // The listener is set after startActivity and replaces any earlier registration,
                // so only the latest detail screen receives the picks.
                JZSelectPersonActivity.setOnJZPersonSelectedListener(new JZSelectPersonActivity.OnJZPersonSelectedListener() {
                    @Override
                    public void onJZPersonSelected(ArrayList<UserBaseInfoBean> users) {
                        for(UserBaseInfoBean m : users){
                            addMember(m);
                        }
                    }
                });
            }
        });
    }
    private void addMember(UserBaseInfoBean roleBean) {

        // Users already in mGroupMember (same RongIM id) are skipped, so picking an existing
        // member sends no request.
        for(GroupMember m : mGroupMember){
            if(m.getUserId().equals( roleBean.getRongUserId())){
                return;
            }
        }
        addMemberOnNet(roleBean);
    }
    /**
     * Adds a single user on the server; on success the user is appended locally and the grid is
     * rebuilt, otherwise the server's message is shown.
     */
    private void addMemberOnNet(final UserBaseInfoBean roleBean) {
        new Net_rongCloudGroupAddMembers(roleBean.getRongUserId(),
                mGroup.getGroupsId(),mGroup.getName()).request(new OnNetResponseListener<Bean_rongCloudGroupAddMembers>() {
            @Override
            public void onGetData(Bean_rongCloudGroupAddMembers data) {
                if(data.getDto().isSuccess()){
                    GroupMember roleInfo = new GroupMember(roleBean.getRongUserId(), roleBean.getUserName(),
                            Uri.parse(roleBean.image));
                    mGroupMember.add(roleInfo);
                    initGroupMemberData();
                }else{
                    Toast.makeText(mContext,data.getDto().message,Toast.LENGTH_SHORT).show();
                }

            }

            // Data and network failures are ignored here, leaving the local list unchanged.
            @Override
            public void onDataError(String errorMsg) {

            }

            @Override
            public void onNetError() {

            }
        });
    }


    /**
     * Binds one member cell; it can change the GroupMember object itself, and since the adapters
     * share those objects with mGroupMember, the filled-in values stay.
     */
    private void setItemInfo(TextView tv_username, SimpleDraweeView iv_avatar, final GroupMember bean) {
        // Members without a name are filled from RongUserInfoManager's cache when it has an entry
        // for the id.
        if (bean.getName() == null || bean.getName().equals("")) {
            UserInfo UserInfo = RongUserInfoManager.getInstance().getUserInfo(bean.getUserId());

            if (UserInfo != null) {
                bean.setName(UserInfo.getName());
                bean.setPortraitUri(UserInfo.getPortraitUri());
            }
        }
        // Defaults guarantee getName and getPortraitUri are non-null, so the toString call below
        // cannot fail on a null portrait.
        if(bean.getName() == null )
            bean.setName("");
        if(bean.getPortraitUri() == null )
            bean.setPortraitUri(Uri.parse(""));
        tv_username.setText(bean.getName());
        ImageLoaderController.showImage(iv_avatar,bean.getPortraitUri().toString());
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a member opens their profile by RongIM id.
                PersonInfoActivity.toActivityWithRongId(mContext,0,bean.getUserId());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent that carries a non-empty "deleteMember" list is applied, whatever
        // the request code.
        if(data!=null) {
            List<Friend> deleteMember = (List<Friend>) data.getSerializableExtra("deleteMember");
            if(deleteMember != null && deleteMember.size() >0) {
            	for (Friend friend : deleteMember) {
                    for (GroupMember m : mGroupMember) {
                        if(m.getUserId().equals(friend.getUserId())) {
                        	// Removing inside the for-each is only possible because the loop
                        	// breaks right away; continuing would make the iterator fail on its
                        	// next step.
                        	mGroupMember.remove(m);
                            break;
                        }
                    }
            	}
            	initGroupMemberData();
            }
        }

        // 拍照、选图、裁剪的结果交给 PhotoUtils 处理
        switch (requestCode) {
            // Request codes 2, 3 and 4 go to PhotoUtils, which then calls onPhotoResult or
            // onPhotoCancel.
            case 2:
            case 3:
            case 4:
                photoUtils.onActivityResult(RongGroupDetailActivity.this, requestCode, resultCode, data);
                break;
        }

    }

    private PhotoUtils photoUtils;
    private Uri selectUri;
    /**
     * Builds the PhotoUtils instance whose result callback uploads the chosen image as the group
     * portrait.
     */
    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // A null URI or one without a path ends the flow before the loading dialog is
                // shown.
                if (uri == null || TextUtils.isEmpty(uri.getPath()))
                    return;
                selectUri = uri;
                LoadDialog.show(mContext);
                try {
                    // java.net.URI is used to turn the URI string into a File; a malformed string
                    // is caught below and no upload happens.
                    File file = new File(new URI(uri.toString()));
                    new Net_rongCloudGroupUploadPortrait(mGroup.getGroupsId(), file).request(new OnNetResponseListener<Bean_rongCloudGroupUploadPortrait>() {
                        @Override
                        public void onGetData(Bean_rongCloudGroupUploadPortrait data) {
                            LoadDialog.dismiss(mContext);
                            // A response whose dto reports failure only closes the dialog;
                            // portrait and caches stay as they were.
                            if(data.getDto().isSuccess()){
                                Toast.makeText(mContext,"群头像修改成功!",Toast.LENGTH_SHORT).show();
                                // The server returns the new portrait address, which is stored and
                                // then shown and cached.
                                mGroup.setPortraitUri(data.getDto().getData());
                                ImageLoaderController.showImage(mGroupHeader,mGroup.getPortraitUri());
                                updateRong_GroupInfo();
                            }
                        }

                        @Override
                        public void onDataError(String errorMsg) {
                            LoadDialog.dismiss(mContext);
                        }

                        @Override
                        public void onNetError() {
                            LoadDialog.dismiss(mContext);
                        }
                    });
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }
    private BottomMenuDialog dialog;

    /**
     * Only one bottom menu exists at a time: a showing one is dismissed before a new one replaces
     * the field.
     */
    private void showPhotoDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(mContext);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the menu first, then starts the camera or picker, whose
                // result returns through onActivityResult.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtils.takePicture(RongGroupDetailActivity.this);
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtils.selectPicture(RongGroupDetailActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * Binds every view field and registers this activity as click and checked-change listener; the
     * switches' listener must be set here so that later setChecked calls and user toggles reach
     * onCheckedChanged.
     */
    private void initViews() {
        messageTop = (SwitchButton) findViewById(R.id.sw_group_top);
        messageNotification = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        messageTop.setOnCheckedChangeListener(this);
        messageNotification.setOnCheckedChangeListener(this);
        LinearLayout mClearMessage = (LinearLayout) findViewById(R.id.group_clean);

        mGridView = (DemoGridView) findViewById(R.id.gridview);
        mTextViewMemberSize = (TextView) findViewById(R.id.group_member_size);
        mGroupHeader = (SimpleDraweeView) findViewById(R.id.group_header);
        mGroupName = (TextView) findViewById(R.id.group_name);
        mQuitBtn = (Button) findViewById(R.id.group_quit);
        mDismissBtn = (Button) findViewById(R.id.group_dismiss);

        RelativeLayout mGroupMemberSizeRelativeLayout = (RelativeLayout) findViewById(R.id.group_member_size_item);
        LinearLayout mChangeGroupHeader = (LinearLayout) findViewById(R.id.ll_group_port);
        LinearLayout mChangeGroupNameLinearLayout = (LinearLayout) findViewById(R.id.ll_group_name);
        
        mGroupAnnouncementDividerLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_group_announcement_divider);
        mGroupNotice = (LinearLayout) findViewById(R.id.group_announcement);
        mSearchMessagesLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_search_chatting_records);

        mChangeGroupHeader.setOnClickListener(this);
        mChangeGroupNameLinearLayout.setOnClickListener(this);
        mGroupMemberSizeRelativeLayout.setOnClickListener(this);
        mQuitBtn.setOnClickListener(this);
        mDismissBtn.setOnClickListener(this);
        mClearMessage.setOnClickListener(this);
        mGroupNotice.setOnClickListener(this);
        mSearchMessagesLinearLayout.setOnClickListener(this);


    }

    /**
     * Back navigation keeps the default behaviour; no pending request is cancelled here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
