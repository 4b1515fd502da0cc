/*
 * Wires the app's business rules into the RongIM chat SDK. initRongyunListener registers listeners
 * for sending, receiving, list and message clicks, the public service menu and connection status,
 * and each listener hands off to a private method here. Outgoing discussion texts carry the
 * sender's work-discussion row as JSON, and incoming ones store that row in SQLite. Incoming
 * notifications are turned into android.os.Message objects sent to static handlers on the chat,
 * group-detail, discussion-detail and work-discussion activities. Clicks on system messages can
 * switch the user's position and then open a form, article or workflow screen; being kicked
 * offline offers reconnecting or logging out.
 */
package com.prinonor.bpm.conversation.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.conversation.db.GroupMemberChangeBean;
import com.prinonor.bpm.conversation.net.bean.Bean_getArticle;
import com.prinonor.bpm.conversation.net.bean.Bean_getWFInstance;
import com.prinonor.bpm.conversation.net.entity.Net_getArticle;
import com.prinonor.bpm.conversation.net.entity.Net_getWFInstance;
import com.prinonor.bpm.conversation.ui.activity.PersonInfoActivity;
import com.prinonor.bpm.conversation.ui.activity.RongConversationActivity;
import com.prinonor.bpm.conversation.ui.activity.RongDiscussionDetailActivity;
import com.prinonor.bpm.conversation.ui.activity.RongGroupDetailActivity;
import com.prinonor.bpm.conversation.ui.activity.WorkDiscussionActivity;
import com.prinonor.bpm.conversation.utils.SharedPreferencesUtils;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.myJobsActions.activity.ArticleActivity;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.personalCenter.dataModels.ChangePositionManager;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.UserPosition;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import io.rong.imkit.IPublicServiceMenuClickListener;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceMenuItem;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import sqlite.SQLiteManager;
import sqlite.entity.Work_Discussion_Table;

/**
 * 融云SDK、各种监听回调中，用到的业务
 */

public class RongyunBusinessHelper {
    /**
     * Shared instance, created on first getInstance call; the helper has no other fields, so all
     * its state lives in what the registered listeners capture.
     */
    private static RongyunBusinessHelper instance;

    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private RongyunBusinessHelper() {

    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops a second thread that was waiting on the lock from creating another one.
     */
    public static RongyunBusinessHelper getInstance() {
        if (instance == null) {
            synchronized (RongyunBusinessHelper.class) {
                if (instance == null) {
                    instance = new RongyunBusinessHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The context and redPointTv passed here are captured by the anonymous listeners and reused on
     * every later callback, including reconnects and received messages, so they should outlive the
     * listeners or be replaced by calling this again.
     */
    public void initRongyunListener(final Context context, final TextView redPointTv) {
        // onSend may attach the work-discussion extra before the SDK sends the message; onSent
        // returns false for every result.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

            @Override
            public Message onSend(Message message) {
                return onSendMessage(message);
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

                return false;
            }
        });

        // Every incoming message goes through onReceiveMessage, which refreshes the unread badge
        // first; the value returned to the SDK is always false.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                return onReceiveMessage(message, redPointTv, context);
            }
        });

        // For these list callbacks, returning true marks the event as handled by the app;
        // returning false lets the SDK's own behaviour run.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {

            // 聊天列表中的用户头像的长按响应
            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                boolean ret = false;
                // Long-pressing the portrait of a discussion conversation is consumed with true;
                // every other conversation type returns false.
                if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                    return true;
                }
                return ret;
            }

            // 聊天列表中的会话的长按响应
            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                boolean ret = false;
                // Only a discussion whose list title is exactly "业务讨论组" has its long press
                // consumed; any other title or type gets false.
                if (uiConversation.getConversationType().equals(Conversation.ConversationType.DISCUSSION) && uiConversation.getUIConversationTitle().equals("业务讨论组")) {
                    return true;
                }
                return ret;
            }

            // 聊天列表中的会话的单击响应
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            // 聊天列表中的用户头像的单击响应
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }
        });


        // Callbacks for taps inside an open conversation; all except portrait and message clicks
        // simply return false.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {

            // 聊天界面用户头像长按响应
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            // 信息界面用户头像响应
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {

                // Portraits in system conversations do not open a profile.
                if (conversationType == Conversation.ConversationType.SYSTEM) {
                    return false;
                }
                // Opens the profile by RongIM user id, yet still returns false like every other
                // branch here.
                PersonInfoActivity.toActivityWithRongId(context, 0, info.getUserId());
                return false;
            }

            // 信息界面信息内容消息响应
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {

                // Returns true only for system rich-content messages, which this app opens itself.
                return onConversationMessageClick(context, message);
            }

            // 消息中链接的点击响应
            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            // 信息内容长按事件响应
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        // Menu clicks in public service conversations are never handled here and return false.
        RongIM.getInstance().setPublicServiceMenuClickListener(new IPublicServiceMenuClickListener() {
            @Override
            public boolean onClick(Conversation.ConversationType conversationType, String s, PublicServiceMenuItem publicServiceMenuItem) {
                return false;
            }
        });

        // Status changes are passed on with the badge view so a reconnect can refresh it.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                onConnectionStatusChanged(connectionStatus, redPointTv);
            }
        });
    }

    /**
     * Only text messages in discussion conversations are changed. The current user's row for that
     * discussion id is serialized with Gson into the TextMessage extra, and the receiving side
     * parses that extra in onReceiveMessage. With no matching row the message goes out unchanged,
     * and every other type is returned untouched.
     */
    private Message onSendMessage(Message message) {

        if (message.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            if (message.getContent() instanceof TextMessage) {
                String targetID = message.getTargetId();
                // The table is looked up by name and cast, so the name must map to a
                // Work_Discussion_Table.
                Work_Discussion_Table table = (Work_Discussion_Table) SQLiteManager.getInstance().getTableByName("Work_Discussion_Table");
                Work_Discussion_Table.Work_Discussion_Table_Bean bean = table.getCurrentUserWorkInfoByDiscessionID(targetID);
                if (bean == null) {
                    return message;
                }
                Gson gson = new Gson();
                String extraStr = gson.toJson(bean); //将对象转为json

                ((TextMessage) message.getContent()).setExtra(extraStr);  //将讨论组信息存入extra字段
            }
        }
        return message;
    }

    /**
     * Reads the logged-in user afresh on each call, so after logout the cleared model is what
     * callers see.
     */
    private JZUserModel getCurrentUserInfo() {
        return JZNetContacts.getCurrentUser();
    }

    /**
     * Parses a work-discussion row from JSON, stamps it with the receiving user's ids and inserts
     * it. The work-discussion screen's handler gets what=0 on success and what=2 on failure. If
     * that static handler has not been set, the resulting exception is caught and only printed.
     */
    private void saveWorkDiscussionInfoInSQL(String json) {
        JZLogUtils.d("准备进行数据库插入 saveWorkDiscussionInfoInSQL");
        Gson gson = new Gson();
        Work_Discussion_Table.Work_Discussion_Table_Bean bean = gson.fromJson(json, Work_Discussion_Table.Work_Discussion_Table_Bean.class);
        // These three fields are overwritten whatever the JSON held, so the row is filed under the
        // receiving user, tenant and position, not the sender's.
        bean.userId = getCurrentUserInfo().getUserId();
        bean.tenantId = getCurrentUserInfo().getTenantId();
        bean.positionId = getCurrentUserInfo().getPositionId();

        // The code treats any result of 0 or more as a successful insert.
        long res = SQLiteManager.getInstance().getTableByName("Work_Discussion_Table").insert(bean);
        if (res >= 0) {
            try {
                WorkDiscussionActivity.mHandler.sendEmptyMessage(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                WorkDiscussionActivity.mHandler.sendEmptyMessage(2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The key is the discussion id followed by the user id, e.g. "d1" and "u7" give "d1u7". The
     * stored boolean records whether that user may still use the discussion.
     */
    private void setSelfInDiscussion(Context context, String toID, boolean isSelfCanUse) {
        String key = toID + getCurrentUserInfo().getUserId();
        SharedPreferencesUtils.setParam(context, key, isSelfCanUse);
    }

    /**
     * Handles a group rename. The new name comes from targetGroupName in the notification data;
     * the SDK group cache is refreshed; and both the chat screen (CHANGE_TITLE) and group detail
     * (CHANGE_GROUP_NAME) get the id and new name. If the data lacks that key, the JSONException
     * skips the whole update.
     */
    private void onGroupNameChanged(Message message) {
        String dataStr = ((GroupNotificationMessage) message.getContent()).getData();
        try {
            JSONObject obj = new JSONObject(dataStr);
            String newName = obj.getString("targetGroupName");
            Group cachedGroup = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
            // Keeps the cached portrait so the rename does not clear the group picture; without a
            // cached group the portrait is null.
            Uri uri = cachedGroup != null ? cachedGroup.getPortraitUri() : null;
            Group group2 = new Group(message.getTargetId(), newName, uri);
            RongIM.getInstance().refreshGroupInfoCache(group2);

            Bundle bundle = new Bundle();
            bundle.putString("id", message.getTargetId());
            bundle.putString("text", newName);
            // Two separate Message objects are needed because an android.os.Message cannot be
            // queued twice; both share the same Bundle.
            android.os.Message msg = new android.os.Message();
            msg.what = RongConversationActivity.CHANGE_TITLE;
            msg.setData(bundle);

            android.os.Message msg2 = new android.os.Message();
            msg2.what = RongGroupDetailActivity.CHANGE_GROUP_NAME;
            msg2.setData(bundle);

            // Each send has its own try so a missing handler on one screen does not stop the
            // other.
            try {
                RongConversationActivity.mHandler.sendMessage(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                RongGroupDetailActivity.mHandler.sendMessage(msg2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the badge for every message first, then branches on conversation type: discussion,
     * group or system. Work is done only through side effects such as SQLite writes, cache
     * refreshes, handler messages and EventBus posts. Both return paths give false.
     */
    private boolean onReceiveMessage(Message message, TextView redPointTv, Context context) {
        {
            RongyunManager.getInstance().updateMessageRedPoint(redPointTv, context);
        }

        // Discussion messages can be text carrying a work-discussion extra, a command message, or
        // a membership or name notification.
        if (message.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            if (message.getContent() instanceof TextMessage) {
                String extraStr = ((TextMessage) message.getContent()).getExtra();
                // A non-empty extra is stored first, which already sends what=0 or what=2, and
                // then what=1 is sent, so the work-discussion handler gets two messages for one
                // text.
                if (extraStr != null && extraStr.length() > 0) {
                    saveWorkDiscussionInfoInSQL(extraStr);
                    try {
                        WorkDiscussionActivity.mHandler.sendEmptyMessage(1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // A command named "Discussion" stores its data payload as a work-discussion row;
            // unlike the text path, no extra what=1 follows the insert result.
            if (message.getContent() instanceof CommandMessage) {
                JZLogUtils.d("收到一条 讨论组命令消息");
                CommandMessage commandMessage = (CommandMessage) message.getContent();

                String name = commandMessage.getName();
                if (name.equals("Discussion")) {
                    saveWorkDiscussionInfoInSQL(commandMessage.getData());
                }
            }

            if (message.getContent() instanceof DiscussionNotificationMessage) {
                // Type 4 notifications set the current user's flag to false if the extension is
                // that user's id, and tell the detail screen when someone else did it. The two
                // checks are independent and both can fire.
                if (((DiscussionNotificationMessage) message.getContent()).getType() == 4) {

                    if (((DiscussionNotificationMessage) message.getContent()).getExtension().equals(getCurrentUserInfo().getUserId())) {
                        setSelfInDiscussion(BaseApplication.getContextObject(), message.getTargetId(), false);
                        try {
                            android.os.Message msg2 = new android.os.Message();
                            msg2.what = RongConversationActivity.OUT_DISCUSSION_GROUP;
                            // The discussion id goes in obj so the chat screen can tell whether
                            // the notice is about the conversation it shows.
                            msg2.obj = message.getTargetId();
                            RongConversationActivity.mHandler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Only changes made by another operator are reported to the detail screen, so
                    // the user's own action does not trigger a second refresh.
                    if (!((DiscussionNotificationMessage) message.getContent()).getOperator().equals(getCurrentUserInfo().getUserId())) {
                        try {
                            android.os.Message msg2 = new android.os.Message();
                            msg2.what = RongDiscussionDetailActivity.OTHER_REMOVE_MEMBER;
                            msg2.obj = message.getTargetId();
                            RongDiscussionDetailActivity.mHandler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Type 3 treats the extension as the new discussion name. It refreshes the SDK
                // discussion cache and sends the name to the detail screen and to the chat title,
                // each with its own Message and Bundle.
                if (((DiscussionNotificationMessage) message.getContent()).getType() == 3) {
                    {
                        String newName = ((DiscussionNotificationMessage) message.getContent()).getExtension();
                        Discussion discussion = new Discussion(message.getTargetId(), newName);
                        RongIM.getInstance().refreshDiscussionCache(discussion);
                        android.os.Message msg = new android.os.Message();
                        msg.what = RongDiscussionDetailActivity.CHANGE_DISCUSSION_NAME;

                        Bundle bundle = new Bundle();
                        bundle.putString("id", message.getTargetId());
                        bundle.putString("text", newName);
                        msg.setData(bundle);
                        try {
                            RongDiscussionDetailActivity.mHandler.sendMessage(msg);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    {
                        String newName = ((DiscussionNotificationMessage) message.getContent()).getExtension();

                        android.os.Message msg2 = new android.os.Message();
                        msg2.what = RongConversationActivity.CHANGE_TITLE;

                        Bundle bundle = new Bundle();
                        bundle.putString("id", message.getTargetId());
                        bundle.putString("text", newName);
                        msg2.setData(bundle);
                        try {
                            RongConversationActivity.mHandler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                if (((DiscussionNotificationMessage) message.getContent()).getType() == 1) {
                    // The extension is a comma-separated id list matched exactly, with no
                    // trimming. For example "u1,u7" with current user "u7" matches, but "u1, u7"
                    // yields " u7" and does not. A match stores true and sends
                    // IN_DISCUSSION_GROUP.
                    if (Arrays.asList(((DiscussionNotificationMessage) message.getContent()).getExtension().split(",")).contains(getCurrentUserInfo().getUserId())) {        //本人被加入讨论组
                        setSelfInDiscussion(BaseApplication.getContextObject(), message.getTargetId(), true);
                        try {
                            android.os.Message msg2 = new android.os.Message();
                            msg2.what = RongConversationActivity.IN_DISCUSSION_GROUP;
                            msg2.obj = message.getTargetId();

                            RongConversationActivity.mHandler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // As with type 4, the detail screen hears about additions only when another
                    // user made them.
                    if (!((DiscussionNotificationMessage) message.getContent()).getOperator().equals(getCurrentUserInfo().getUserId())) {  //非本人操作的加入
                        try {
                            android.os.Message msg2 = new android.os.Message();
                            msg2.what = RongDiscussionDetailActivity.OTHER_ADD_MEMBER;
                            msg2.obj = message.getTargetId();
                            RongDiscussionDetailActivity.mHandler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        // Group notifications are told apart by their operation string: Rename, Dismiss, Kicked or
        // Add.
        if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
            if (message.getContent() instanceof GroupNotificationMessage) {
                String operation = ((GroupNotificationMessage) message.getContent()).getOperation();
                if (operation.equals("Rename")) {
                    onGroupNameChanged(message);
                }

                // On dismissal the chat screen is told to leave first, then group detail gets
                // OTHER_REMOVE_ADD_MEMBER with arg1=1, the same flag used when the current user is
                // kicked.
                if (operation.equals("Dismiss")) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = RongGroupDetailActivity.OTHER_REMOVE_ADD_MEMBER;
                    msg.obj = message.getTargetId();     //将ID传入
                    msg.arg1 = 1;   //标记为 系统主动关闭群组
                    android.os.Message msg2 = new android.os.Message();
                    msg2.what = RongConversationActivity.OUT_DISCUSSION_GROUP;
                    msg2.obj = message.getTargetId();
                    try {
                        RongConversationActivity.mHandler.sendMessage(msg2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        RongGroupDetailActivity.mHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Kicks and adds by the current user are skipped entirely. Otherwise the data is
                // parsed into the changed member ids, and group detail always gets
                // OTHER_REMOVE_ADD_MEMBER. The chat screen is told only when the current user is
                // among the targets.
                if (operation.equals("Kicked") || operation.equals("Add")) {
                    if (!((GroupNotificationMessage) message.getContent()).getOperatorUserId().equals(getCurrentUserInfo().getUserId())) {
                        Gson gson = new Gson();
                        GroupMemberChangeBean bean = gson.fromJson(((GroupNotificationMessage) message.getContent()).getData(), GroupMemberChangeBean.class);
                        // Gson returns null for empty data; the method then returns false without
                        // notifying anyone.
                        if (bean == null) {
                            return false;
                        }
                        boolean flag = false;
                        // The loop stops at the first match. For example, targets ["u3","u7"] with
                        // current user "u7" set flag to true.
                        for (int i = 0; i < bean.getTargetUserIds().size(); i++) {
                            if (bean.getTargetUserIds().get(i).equals(getCurrentUserInfo().getUserId())) {  //该请求文件有针对当前用户
                                flag = true;
                                break;
                            }
                        }

                        android.os.Message msg = new android.os.Message();
                        msg.what = RongGroupDetailActivity.OTHER_REMOVE_ADD_MEMBER;
                        msg.obj = message.getTargetId();     //将ID传入
                        // arg1 stays 0 unless the current user was kicked. An add that includes
                        // the current user still sends arg1=0 to group detail, but also sends
                        // IN_DISCUSSION_GROUP to the chat screen.
                        msg.arg1 = 0;
                        if (flag) {   //该请求文件有针对当前用户的
                            if (operation.equals("Kicked")) {
                                msg.arg1 = 1;
                                android.os.Message msg2 = new android.os.Message();
                                msg2.what = RongConversationActivity.OUT_DISCUSSION_GROUP;
                                msg2.obj = message.getTargetId();
                                try {
                                    RongConversationActivity.mHandler.sendMessage(msg2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (operation.equals("Add")) {
                                android.os.Message msg2 = new android.os.Message();
                                msg2.what = RongConversationActivity.IN_DISCUSSION_GROUP;
                                msg2.obj = message.getTargetId();
                                try {
                                    RongConversationActivity.mHandler.sendMessage(msg2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        try {
                            RongGroupDetailActivity.mHandler.sendMessage(msg);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        // A system rich-content message whose title equals "工作流审批通知", ignoring case, posts a
        // "getPushMessage" JZNotification on the default EventBus for whichever subscribers listen
        // for it.
        if (message.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {
            if (message.getContent() instanceof RichContentMessage) {  //工作流异步消息
                if (((RichContentMessage) message.getContent()).getTitle().equalsIgnoreCase("工作流审批通知")) {
                    {
                        JZNotification notification = new JZNotification("getPushMessage", null, null);
                        EventBus.getDefault().post(notification);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only system rich-content messages are handled. Their extra must be JSON with positionId: if
     * it matches the current position the target screen opens at once, otherwise a dialog offers
     * to switch position first. The method returns true for every such message, even when the JSON
     * fails to parse, so the SDK never runs its own click handling for them.
     */
    private boolean onConversationMessageClick(Context context, Message message) {

        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            if (message.getContent() instanceof RichContentMessage) {  //工作流异步消息

                RichContentMessage richMsg = (RichContentMessage) message.getContent();
                try {
                    JSONObject obj = new JSONObject(richMsg.getExtra());
                    String positionId = obj.getString("positionId");

                    // Position ids are compared as strings against the user's current position.
                    if (getCurrentUserInfo().getPositionId().equals(positionId)) {   //无需切换岗位
                        toInfoActivity(context, richMsg, obj);

                    } else {  //需要切换岗位
                        // Logging every position the user holds helps trace why a switch was
                        // needed.
                        JZLogUtils.d(this.getClass().getSimpleName(), "岗位列表：");
                        for (int i = 0; i < getCurrentUserInfo().getPositionsArray().size(); i++) {
                            UserPosition position = getCurrentUserInfo().getPositionsArray().get(i);
                            JZLogUtils.d(this.getClass().getSimpleName(), i + ". 岗位ID：" + position.getPositionId() + ", 岗位名称：" + position.getPositionName());
                        }
                        JZLogUtils.d(this.getClass().getSimpleName(), "需要切换岗位，岗位ID：" + positionId + ", 岗位名称：" + getPositionNameByID(positionId));

                        // Cancel only closes the dialog; the name shown is empty when the id is
                        // not among the user's positions.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
                        builder.setTitle("岗位切换");
                        builder.setMessage("查看该消息需要将岗位切换至\"" + getPositionNameByID(positionId) + "\"");
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The message and parsed JSON are captured so the same target can
                                // be opened once the switch succeeds.
                                changePosition(context, richMsg, obj, positionId);
                            }
                        });

                        builder.show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only KICKED_OFFLINE_BY_OTHER_CLIENT leads to any action; every other status, and any status
     * without a case, does nothing.
     */
    private void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus, final TextView redPointTv) {

        switch (connectionStatus) {
            case CONNECTED:
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT : //token在其他设备被使用,被挤下线
                // The dialog appears only while RongyunManager reports chat as usable.
                if (RongyunManager.getInstance().isCanRongTalk()) {	//是否能聊天?
                    // The dialog is built on the current activity's UI thread and attached to that
                    // activity.
                    JZActivityManager.getActivityManager().getCurrentActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(JZActivityManager.getActivityManager().getCurrentActivity(), R.style.DialogStyle);
                            // Not cancelable, so the user must choose either to reconnect or to
                            // log out.
                            builder.setCancelable(false);
                            builder.setTitle("提示");
                            // 重新登录则重新连接聊天，退出则注销并跳转到登录页面
                            builder.setMessage("检测到您的账号在别的设备上登陆，这会导致本设备APP聊天沟通模块无法使用！");
                            // Reconnects with the current activity. Success refreshes the badge
                            // captured at registration, while a bad token or an error stores "1"
                            // under "rongCloudAppKey".
                            builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //重新连接融云服务器
                                    RongyunManager.getInstance().connectToRongyun(JZActivityManager.getActivityManager().getCurrentActivity(), new RongIMClient.ConnectCallback() {
                                        @Override
                                        public void onTokenIncorrect() {
                                            SharedPreferencesUtils.setParam(BaseApplication.getContextObject(), "rongCloudAppKey", "1");
                                        }

                                        @Override
                                        public void onSuccess(String s) {    //登录成功，更新红点数字
                                            RongyunManager.getInstance().updateMessageRedPoint(redPointTv, JZActivityManager.getActivityManager().getCurrentActivity());
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            SharedPreferencesUtils.setParam(BaseApplication.getContextObject(), "rongCloudAppKey", "1");
                                        }
                                    });
                                }
                            });
                            // Logging out also stores "1" under "rongCloudAppKey" before running
                            // the full logout with isModifyPassword set to false.
                            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferencesUtils.setParam(BaseApplication.getContextObject(), "rongCloudAppKey", "1");
                                    logoutCurrentUser(false, JZActivityManager.getActivityManager().getCurrentActivity());
                                }
                            });
                            builder.show();
                        }
                    });
                }
                break;
            case CONNECTING:
                break;
            case DISCONNECTED:
                break;

            case NETWORK_UNAVAILABLE:
                break;
        }
    }

    /**
     * Sends the logout action with no response listener, so the result is ignored. It then stops
     * temp downloads on API 24 and later when a download manager exists, turns off auto login and
     * replaces the current user with an empty model. Last, it calls preLoginOutApp and opens the
     * login screen in a new, cleared task so no earlier screen stays on the back stack.
     */
    private void logoutCurrentUser(Boolean isModifyPassword, Context context) {
        // 注销账号
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_LogOut);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, null);
        JZFilesDownloadManage downloadManage = JZFilesDownloadManage.sharedFilesDownloadManage(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (downloadManage.isExitDownloadManager(context)) {
                downloadManage.stopAllTempFiles();
            }
        }

        // 取消自动登录
        SPUtils.setParam(context, "AutoLogon", false);
        // 置空当前用户
        JZNetContacts.setCurrentUser(new JZUserModel());

        BaseApplication.preLoginOutApp(context);

        Intent intent = new Intent(context, DdyLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isModifyPassword", isModifyPassword);
        context.startActivity(intent);
    }

    /**
     * Picks the screen from objectName: "JZ:FormInstance" opens a form, "JZ:Article" an article
     * and "JZ:WFInstance" a workflow; any other value does nothing. A missing objectName, or any
     * key the chosen method requires, throws a JSONException that is caught here.
     */
    private void toInfoActivity(Context context, RichContentMessage richMsg, JSONObject obj) {
        try {
            String objectName = obj.getString("objectName");
            if (objectName.equals("JZ:FormInstance")) { // 待办
                toFormActivity(context, richMsg, obj);

            } else if (objectName.equals("JZ:Article")) {//文章
                toArticleActivity(context, obj);

            } else if (objectName.equals("JZ:WFInstance")) { // 启动流程
                toWorkFlowActivity(context, obj);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the article by articleId and opens ArticleActivity with a list-cell model holding
     * only its id, title and type. A network or data error does nothing. A null anywhere in the
     * dto, data or article chain raises a NullPointerException that is caught, so no screen opens.
     */
    private void toArticleActivity(final Context context, JSONObject obj) throws JSONException {

        final JZArticleListCellModel bean = new JZArticleListCellModel(null);

        Net_getArticle net = new Net_getArticle(obj.getString("articleId"));
        net.request(new OnNetResponseListener<Bean_getArticle>() {

            @Override
            public void onNetError() {

            }

            @Override
            public void onGetData(Bean_getArticle mBean) {

                try {
                    Bean_getArticle.DtoBean.DataBean.ArticleBean articleBean = mBean.getDto().getData().getArticle();
                    bean.setId(articleBean.getId());
                    bean.setTitle(articleBean.getTitle());
                    // Appending "" turns the type into a string, e.g. 2 becomes "2".
                    bean.setType(articleBean.getType() + "");
                    ArticleActivity.toActivity(context, bean);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataError(String errorMsg) {
            }
        });

    }

    /**
     * wfInstanceId selects the instance to fetch. wfTplId is read only so a message without it
     * fails with a JSONException before any request is made. The screen then opens with the
     * template id from the response, not from the message.
     */
    private void toWorkFlowActivity(final Context context, JSONObject obj) throws JSONException {
        String id = obj.getString("wfInstanceId");
        // 消息中必须带有 wfTplId 字段
        obj.getString("wfTplId");
        Net_getWFInstance net = new Net_getWFInstance(id);
        net.request(new OnNetResponseListener<Bean_getWFInstance>() {
            @Override
            public void onGetData(Bean_getWFInstance mBean) {
                // A response without data opens nothing; network and data errors are ignored as
                // well.
                if (mBean.getData() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", mBean.getData().getTitle());
                bundle.putString("wfTplId", mBean.getData().getWFTplId());
                bundle.putString("wfInstanceId", mBean.getData().getId());
                // The processor gets an empty role-action model and is passed as a Serializable
                // extra along with title, template id and instance id.
                JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
                dataProcessor.setRoleActionModel(new JZRoleActionModel());
                dataProcessor.setWFTplId(mBean.getData().getWFTplId());
                bundle.putSerializable("dataProcessor", dataProcessor);
                Intent intent1 = new Intent(context, WorkFlowActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onDataError(String errorMsg) {

            }
        });
    }

    /**
     * Needs no network: formTplId and formInstanceId come from the extra JSON, the title comes
     * from the rich message, and an empty role-action model is attached before FormActivity
     * starts.
     */
    private void toFormActivity(Context context, RichContentMessage richMsg, JSONObject obj) throws JSONException {
        String formTplId = obj.getString("formTplId");
        String formInstanceId = obj.getString("formInstanceId");
        Bundle bundle = new Bundle();
        bundle.putString("formTplId", formTplId);
        bundle.putString("title", richMsg.getTitle());
        bundle.putSerializable("roleActionModel", new JZRoleActionModel());
        bundle.putString("formInstanceId", formInstanceId);
        Intent intent = new Intent(context, FormActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Scans every position without stopping early, so the last match wins; an unknown id gives an
     * empty string.
     */
    private String getPositionNameByID(String id) {
        String name = "";
        for (UserPosition userPosition : getCurrentUserInfo().getPositionsArray()) {
            if (id.equals(userPosition.getPositionId())) {
                name = userPosition.getPositionName();
            }
        }
        return name;
    }

    /**
     * Finds the held position with that id (the last match if several exist) and asks
     * ChangePositionManager to switch to it. If none matches, null is passed. Only the success
     * callback is given, and it reopens the target through toInfoActivity, so a failed switch
     * opens nothing here.
     */
    private void changePosition(final Context context, final RichContentMessage richMsg, final JSONObject object, String positionId) {
        UserPosition userPosition = null;
        for (UserPosition position : getCurrentUserInfo().getPositionsArray()) {
            if (positionId.equals(position.getPositionId())) {
                userPosition = position;
            }
        }
        ChangePositionManager.sendChangePositionRequest(userPosition, false, new ChangePositionManager.OnSuccess() {
            @Override
            public void onSuccess() {
                toInfoActivity(context, richMsg, object);
            }
        });
    }
}
