/*
 * Connects the app's chat features to the RongIM SDK through one lazily created singleton, whose
 * initRongyunListener registers handlers for the conversation list, in-chat clicks, sending,
 * receiving, the public-service menu and connection status. On send, each message gets a JSON
 * extra holding the full sender and receiver IDs, while the IDs shown on the message are cut at
 * the first dot. On receipt, private and system messages are moved in the SDK's local store onto
 * composite "receiver-|-suffix" conversation IDs through RCDatabaseHelper, and group and
 * discussion messages get the full sender written back. onReceiveMessage then turns notices into
 * named JZNotification events on EventBus. Taps on system rich-content messages open form,
 * article, workflow, friend or tenant screens, switching the user's position first when the
 * message asks for it.
 */
package com.prinonor.bpm.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.conversation.db.GroupMemberChangeBean;
import com.prinonor.bpm.chat.databean.RichContentMsgExtra;
import com.prinonor.bpm.chat.databean.netbean.Bean_getArticle;
import com.prinonor.bpm.chat.databean.netbean.Bean_getWFInstance;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.extension.live.LiveBroadcastMessage;
import com.prinonor.bpm.chat.extension.questionnaire.QuestionBroadcastMessage;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.ui.activity.InternalContactDetailActivity;
import com.prinonor.bpm.contact.ui.activity.NewFriendDetailActivity;
import com.prinonor.bpm.contact.ui.activity.NewFriendsListActivity;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.myJobsActions.activity.ArticleActivity;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.personalCenter.dataModels.ChangePositionManager;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.UserPosition;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.start.ui.RequiredVerifyJoinTenantActivity;
import com.prinonor.bpm.start.ui.SelectDefaultTenantActivity;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IPublicServiceMenuClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceMenuItem;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Keeps no per-message state of its own; every handler reads the logged-in user from JZNetContacts
 * at the moment it runs, so behaviour follows whichever user is current rather than the one
 * present at registration.
 */
public class RongyunBusinessHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing in this
     * class clears it.
     */
    private static RongyunBusinessHelper instance;

    public static RongyunBusinessHelper getInstance() {

        // The outer null check avoids taking the class lock once the instance exists; the inner
        // check below stops two threads that both passed the outer check from each building an
        // instance.
        if (null == instance) {
            synchronized (RongyunBusinessHelper.class) {
                if (null == instance) {
                    instance = new RongyunBusinessHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the helper.
     */
    private RongyunBusinessHelper() {

    }

    /**
     * Until this runs, none of the handlers in this class receive SDK events; it registers the
     * send and receive listeners first, then the list, click, menu and connection listeners.
     */
    public void initRongyunListener() {

        //设置消息发送监听、接收监听
        setSendMessageListener();
        setOnReceiveMessageListener();

        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            /**
             * 用来处理Conversation列表中的用户头像的点击事件。
             * @param context
             *            上下文。
             * @param conversationType
             *            被点击的头像会话类型。
             * @param s
             *            被点击的头像的Id。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回true， 否则返回false，false走融云默认处理方式。
             */
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Only the exact ID "10001." opens tenant selection; the tap is still consumed
                // when tenant switching is disabled, so the avatar then does nothing at all.
                if("10001.".equals(s)){
                    if(!PlatformConfigManager.getInstance().disableTenantSwitch) {
                        // The cast assumes the list is hosted by an Activity; the chosen tenant
                        // comes back through onActivityResult with
                        // REQUEST_OPEN_SELECT_DEFAULT_TENANT.
                        Intent intent = new Intent(context, SelectDefaultTenantActivity.class);
                        ((Activity) context).startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SELECT_DEFAULT_TENANT);
                    }
                    return true;
                }
                return false;
            }

            /**
             * 用来处理Conversation列表中头像的长按事件。
             * @param context
             *            上下文。
             * @param conversationType
             *            被长按的头像会话类型。
             * @param s
             *            被长按的头像的Id。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回true，否则返回false，false走融云默认处理方式。
             */
            @Override
            public boolean onConversationPortraitLongClick(Context context,
                                                           Conversation.ConversationType conversationType, String s) {
                // Avatar long presses on discussion and system rows are swallowed; every other
                // conversation type falls through to the SDK default.
                if (conversationType.equals(Conversation.ConversationType.DISCUSSION)||conversationType.equals(Conversation.ConversationType.SYSTEM)){
                    return true;
                }
                return false;
            }

            /**
             * 用来处理Conversation列表的长按事件。
             * @param context
             *            上下文。
             * @param view
             *            被长按的Item的view。
             * @param uiConversation
             *            被长按的Item的实体Bean。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回true， 否则返回false，false走融云默认处理方式。
             */
            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                // Both the type and that exact title must match; a discussion with any other title
                // keeps the SDK's long-press behaviour.
                if(uiConversation.getConversationType().equals(Conversation.ConversationType.DISCUSSION) && uiConversation.getUIConversationTitle().equals("业务讨论组")){
                    //群编辑群名称为业务讨论组，不能删除列表item
                    return true;
                }
                String targetId = uiConversation.getConversationTargetId();
                // Both separators are matched, so "10000.x", "10000@x", "10001.x" and "10001@x"
                // all have their long press consumed here.
                if (targetId.startsWith("10000.") || targetId.startsWith("10000@")
                        ||targetId.startsWith("10001.")||targetId.startsWith("10001@")) {
                    //校验器和系统通知会话条目，不能删除列表item
                    return true;
                }
                return false;
            }

            /**
             * 点击Conversation列表会话界面(进入会话界面的事件）。
             * @param context 上下文。
             * @param view 触发点击的View。
             * @param uiConversation 会话条目Bean。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回true， 否则返回false，false走融云默认处理方式。
             */
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // Same exact-ID rule as the portrait click, so the "10001." row never opens as a
                // chat; all other rows open normally through the SDK.
                if("10001.".equals(uiConversation.getConversationTargetId())){
                    if(!PlatformConfigManager.getInstance().disableTenantSwitch) {
                        Intent intent = new Intent(context, SelectDefaultTenantActivity.class);
                        ((Activity) context).startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SELECT_DEFAULT_TENANT);
                    }
                    return true;
                }
                return false;
            }
        });

        setConversationClickListener();
        //设置公共服务菜单item的点击监听
        RongIM.getInstance().setPublicServiceMenuClickListener(new IPublicServiceMenuClickListener() {
            @Override
            public boolean onClick(Conversation.ConversationType conversationType, String targetId, PublicServiceMenuItem menuItem) {
                // Returning false leaves every menu item to the SDK's default handling.
                return false;
            }
        });

        //监听连接状态变化
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Delegates so that the status switch, which posts events and shows dialogs, lives
                // in a single method.
                onConnectionStatusChanged(connectionStatus);
            }
        });
    }

    /**
     * Click handlers inside an open conversation: avatars open contact details, message taps go to
     * onConversationMessageClick, links open the in-app web view.
     */
    private void setConversationClickListener() {
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // System conversations keep the SDK default for avatar taps; no contact page is
                // opened for them.
                if (conversationType == Conversation.ConversationType.SYSTEM){
                    return false;
                }

                String userid = userInfo.getUserId();
                //当前用户的融云ID以头像的userid开头时，使用完整的融云ID
                String tenantRongCloudId = JZNetContacts.getRealUser().getRongUserId();
                if(tenantRongCloudId.startsWith(userid)){
                    userid = tenantRongCloudId;
                }
                Intent intent = null;
                // isInternalContact picks the detail screen; both screens receive the ID under the
                // "userId" extra.
                if(JZCommonUtil.isInternalContact(userid))
                    intent = new Intent(context , InternalContactDetailActivity.class);
                else
                    intent = new Intent(context , NewFriendDetailActivity.class);
                intent.putExtra("userId", userid);
                // Only an Activity can wait for a result under REQUEST_OPEN_CONTACT_DETAILS; any
                // other context gets a plain start.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS);
                }else {
                    context.startActivity(intent);
                }
                // false is returned even after a screen was started, so the SDK's own portrait
                // handling also runs.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {

                // Returns true only for rich-content system messages; contact cards still return
                // false after their detail screen opens, so the SDK default runs for them too.
                return onConversationMessageClick(context, message);
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                // Every link tap opens the in-app web view with a fixed title; true stops the
                // SDK's own link handling.
                context.startActivity(JZWebActivity.getCallingIntent(context, s, "网页内容"));
                return true;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // Only logs the message; false keeps the SDK's long-press menu.
                JZLogUtils.i("MESSAGE", "长按消息 : " + message.toString());
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                return false;
            }


        });
    }

    /**
     * Receive side of the ID scheme set up in setSendMessageListener: rewrites stored and
     * in-memory IDs, posts the message on the SDK event bus for the chat UI, then always hands off
     * to onReceiveMessage.
     */
    private void setOnReceiveMessageListener() {

        // 设置接收消息的监听器(其中服务器的业务处理，都用下面这个来处理）
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

            @Override
            public boolean onReceived(final Message message, int offset) {
                JZLogUtils.i("MESSAGE", "收到一条新消息 : " + message.toString());



                // Only these four conversation types are rewritten; every other type goes straight
                // to onReceiveMessage unchanged.
                if(message.getConversationType()==Conversation.ConversationType.DISCUSSION
                        ||message.getConversationType()==Conversation.ConversationType.PRIVATE
                        ||message.getConversationType()==Conversation.ConversationType.GROUP
                        ||message.getConversationType()==Conversation.ConversationType.SYSTEM) {
                    String extra = null;
                    // The extra is read in the JSON format that setSendMessageListener writes; an
                    // empty extra leaves msgContentExtra null and skips all rewriting.
                    extra = RongyunBusinessHelper.getMsgContentExtraData(message);

                    RichContentMsgExtra msgContentExtra = null;

                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            // Malformed JSON is only logged and treated the same as no extra.
                            msgContentExtra = JZCommonUtil.getGson().fromJson(extra, RichContentMsgExtra.class);
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (msgContentExtra != null) {
                        // Full IDs from the extra, e.g. sender "a.x" and receiver "b@t1", as
                        // opposed to the shortened IDs the SDK reports.
                        String senderID = msgContentExtra.getSenderId();
                        String targetID = msgContentExtra.getReceiverId();

                        if (message.getConversationType() == Conversation.ConversationType.PRIVATE || message.getConversationType() == Conversation.ConversationType.SYSTEM) {
                            // At least one of the two IDs must be non-empty before the
                            // conversation ID is rebuilt.
                            if (!TextUtils.isEmpty(senderID) || !TextUtils.isEmpty(targetID)) {
                                Message.MessageDirection direction = message.getMessageDirection();
                                if (Message.MessageDirection.RECEIVE.equals(direction)) {
                                    // Keeps the receiver's suffix from its last '@', e.g. "b@t1"
                                    // gives "@t1" (no '@' gives "."), so with sender "a.x" the
                                    // composite ID below is "a.x-|-@t1".
                                    String senderAL = getTargetIdAbbreviation(targetID);
                                    // A fresh helper over the logged-in account's SDK storage
                                    // directory; see getDatabaseHelper for the path.
                                    RCDatabaseHelper dbHelper = getDatabaseHelper();
                                    Map<String, String> values = new HashMap<String, String>();
                                    String toConversationID = senderID + "-|-" + senderAL;
                                    values.put("sender_id", senderID);
                                    values.put("target_id", toConversationID);
                                    // Rewrites the stored messages keyed by the SDK's target ID so
                                    // they sit under the composite ID with the full sender.
                                    dbHelper.updateMessageByTargetId("" + message.getTargetId(), values);
                                    Map<String, String> cValues = new HashMap<String, String>();
                                    cValues.put("target_id", toConversationID);
                                    // The unread count is read from the composite conversation and
                                    // raised by one for this message.
                                    cValues.put("unread_count", "" + (dbHelper.getConversationUnreadCount(toConversationID) + 1));
                                    try {
                                        // Renames the old conversation row to the composite ID; a
                                        // result of 0 means no row had the old ID, so only the
                                        // unread count of the existing composite row is raised.
                                        int update = dbHelper.updateConversation(message.getTargetId(), cValues);
                                        if (update == 0) {
                                            Map<String, String> cvalues = new HashMap<String, String>();
                                            cvalues.put("unread_count", "" + (dbHelper.getConversationUnreadCount(toConversationID) + 1));
                                            dbHelper.updateConversation(toConversationID, cvalues);
                                        }
                                    } catch (Exception ex) {
                                        // On failure the old row's category, pin flag, last time
                                        // and latest message ID are copied into cValues, the old
                                        // row is removed and the composite row is updated instead,
                                        // so the conversation ends up under one ID.
                                        ex.printStackTrace();
                                        ConversationSQLInfo info = dbHelper.getConversationInfo(message.getTargetId());
                                        cValues.put("category_id", "" + info.category_id);
                                        cValues.put("is_top", "" + info.is_top);
                                        cValues.put("last_time", "" + info.last_time);
                                        cValues.put("latest_msgid", "" + info.latest_msgid);
                                        dbHelper.removeConversation(message.getTargetId());
                                        try {
                                            dbHelper.updateConversation(toConversationID, cValues);
                                        } catch (Exception ex1) {
                                            ex1.printStackTrace();
                                        }
                                    }
                                    // The in-memory message is rebased as well, so the UI and the
                                    // lookup below use the composite ID and full sender; temp
                                    // carries the ID into the callback.
                                    final String temp = toConversationID;
                                    message.setTargetId(toConversationID);
                                    message.setSenderUserId(senderID);
                                    RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                                        @Override
                                        public void onSuccess(Conversation conversation) {
                                            if (conversation != null) {
                                                conversation.setTargetId(temp);
                                            } else {
                                                Log.i("TAG", "conversation is null");
                                            }
                                            // Posted on both success and error, even when no
                                            // conversation is found, so the chat UI always
                                            // receives the message.
                                            RongContext.getInstance().getEventBus().post(message);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            JZLogUtils.e("TAG", "get conversation error: " + errorCode.getValue() + ", " + errorCode.getMessage());
                                            Log.i("TAG", "conversation is null");
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                    });
                                } else {
                                    // SEND-direction messages reaching the receive listener take
                                    // the same rewrite; they differ only in the lookup callback
                                    // below.
                                    String senderAL = getTargetIdAbbreviation(targetID);
                                    RCDatabaseHelper dbHelper = getDatabaseHelper();
                                    Map<String, String> values = new HashMap<String, String>();
                                    String toConversationID = senderID + "-|-" + senderAL;
                                    values.put("sender_id", senderID);
                                    values.put("target_id", toConversationID);
                                    dbHelper.updateMessageByTargetId("" + message.getTargetId(), values);
                                    Map<String, String> cValues = new HashMap<String, String>();
                                    cValues.put("target_id", toConversationID);
                                    cValues.put("unread_count", "" + (dbHelper.getConversationUnreadCount(toConversationID) + 1));
                                    try {
                                        int update = dbHelper.updateConversation(message.getTargetId(), cValues);
                                        if (update == 0) {
                                            Map<String, String> cvalues = new HashMap<String, String>();
                                            cvalues.put("unread_count", "" + (dbHelper.getConversationUnreadCount(toConversationID) + 1));
                                            dbHelper.updateConversation(toConversationID, cvalues);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        ConversationSQLInfo info = dbHelper.getConversationInfo(message.getTargetId());
                                        cValues.put("category_id", "" + info.category_id);
                                        cValues.put("is_top", "" + info.is_top);
                                        cValues.put("last_time", "" + info.last_time);
                                        cValues.put("latest_msgid", "" + info.latest_msgid);
                                        dbHelper.removeConversation(message.getTargetId());
                                        try {
                                            dbHelper.updateConversation(toConversationID, cValues);
                                        } catch (Exception ex1) {
                                            ex1.printStackTrace();
                                        }
                                    }
                                    final String temp = toConversationID;
                                    message.setTargetId(toConversationID);
                                    message.setSenderUserId(senderID);
                                    RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                                        @Override
                                        public void onSuccess(Conversation conversation) {
                                            // Unlike the RECEIVE branch, a null conversation here
                                            // posts nothing, while a lookup error still posts.
                                            if (conversation == null) return;
                                            conversation.setTargetId(temp);
                                            RongContext.getInstance().getEventBus().post(message);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            JZLogUtils.e("TAG", "get conversation error: " + errorCode.getValue() + ", " + errorCode.getMessage());
                                            RongContext.getInstance().getEventBus().post(message);
                                        }
                                    });
                                }
                            }
                        } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {

                            // A group notice whose extra sender is the logged-in user and whose
                            // operation is "Quit" means this user left: the conversation is
                            // removed and the message goes straight to onReceiveMessage, skipping
                            // the mention and sender rewrite.
                            if ("RC:GrpNtf".equals(message.getObjectName()) && TextUtils.equals(msgContentExtra.getSenderId(), JZNetContacts.getRealUser().getRongUserId())) {
                                MessageContent messageContent = message.getContent();
                                if (messageContent != null && messageContent instanceof GroupNotificationMessage) {
                                    GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) messageContent;
                                    if ("Quit".equals(groupNotificationMessage.getOperation())) {
                                        RongIM.getInstance().removeConversation(message.getConversationType(), message.getTargetId(), null);
                                        return onReceiveMessage(message);
                                    }
                                }
                            }

                            MessageContent messageContent = message.getContent();

                            // Mentioned IDs are cut at the first dot, e.g. "u1.t9" becomes "u1",
                            // the same shortened form onSend gives displayed sender IDs; IDs
                            // without a dot are kept.
                            if (message.getConversationType().equals(Conversation.ConversationType.GROUP) && messageContent != null && messageContent.getMentionedInfo() != null){
                                MentionedInfo mentionedInfo = messageContent.getMentionedInfo();
                                List<String> mentionedUserIdList = mentionedInfo.getMentionedUserIdList();
                                List<String> mentionedNewUserIdList = new ArrayList<>();
                                if (mentionedUserIdList != null){
                                    for (String oldUserId : mentionedUserIdList){
                                        String newUserId = oldUserId;
                                        if (oldUserId.contains(".")){
                                            newUserId = oldUserId.substring(0, oldUserId.indexOf("."));
                                        }
                                        mentionedNewUserIdList.add(newUserId);
                                    }
                                    mentionedInfo.setMentionedUserIdList(mentionedNewUserIdList);
                                }
                            }


                            Message.MessageDirection direction = message.getMessageDirection();
                            // For incoming group messages the full extra sender replaces the SDK
                            // sender when present, e.g. "u1" becomes "u1.t9"; unlike private
                            // messages, one row is updated by message ID and the group target ID
                            // stays.
                            if (Message.MessageDirection.RECEIVE.equals(direction)) {
                                String senderAL = message.getSenderUserId();
                                if (!TextUtils.isEmpty(senderID)) {
                                    senderAL = senderID;
                                }
                                RCDatabaseHelper dbHelper = getDatabaseHelper();
                                Map<String, String> values = new HashMap<String, String>();
                                values.put("sender_id", senderAL);
                                dbHelper.updateMessage("" + message.getMessageId(), values);
                                message.setSenderUserId(senderAL);
                                // Posted so the open group chat shows the message with the
                                // rewritten sender.
                                RongContext.getInstance().getEventBus().post(message);
                            }
                        } else if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                            // Same sender rewrite as for groups; discussions get no mention or
                            // quit handling here.
                            Message.MessageDirection direction = message.getMessageDirection();
                            if (Message.MessageDirection.RECEIVE.equals(direction)) {
                                String senderAL = message.getSenderUserId();
                                if (!TextUtils.isEmpty(senderID)) {
                                    senderAL = senderID;
                                }
                                RCDatabaseHelper dbHelper = getDatabaseHelper();
                                Map<String, String> values = new HashMap<String, String>();
                                values.put("sender_id", senderAL);
                                dbHelper.updateMessage("" + message.getMessageId(), values);
                                message.setSenderUserId(senderAL);
                                RongContext.getInstance().getEventBus().post(message);
                            }
                        }
                    }
                }

                // Every message reaches onReceiveMessage, rewritten or not, and it always returns
                // false, so onReceived returns false too.
                boolean b = onReceiveMessage(message);

                return b;
            }
        });
    }

    /**
     * Builds a new helper on every call over the SDK's per-account storage: files dir, then app
     * key, then account, then "storage". The account is the current user's full ID cut at the
     * first '.', or else at the first '@', e.g. "u1.t9" or "u1@t9" both give "u1".
     */
    public static RCDatabaseHelper getDatabaseHelper(){
        String rongCloudId = JZNetContacts.getRealUser().getRongUserId();
        String Acc = rongCloudId;
        // The dot is checked first, so "u1.a@b" gives "u1" rather than "u1.a".
        if(Acc.contains(".")){
            Acc = rongCloudId.substring(0,rongCloudId.indexOf("."));
        }else if(Acc.contains("@")){
            Acc = rongCloudId.substring(0,rongCloudId.indexOf("@"));
        }
        // the IM SDK's store in the app's files folder (/data/data/com.jz.bpm/files on a device)
        String path = BaseApplication.getContextObject().getFilesDir() + "/" + JZNetContacts.getRealUser().getRongCloudAppKey() + "/"+Acc+"/storage";
        return new RCDatabaseHelper(BaseApplication.getContextObject(), path);
    }

    /**
     * onSend runs before the SDK sends: the returned message is what the SDK sends, and the code
     * returns null where it has handled or blocked the send itself. onSent then moves private
     * conversations onto composite IDs.
     */
    private void setSendMessageListener() {
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                                                        @Override
                                                        public Message onSend(Message message) {
                                                            JZLogUtils.i("MESSAGE", "发送一条新消息 : " + message.toString());


                                                            // The extra gets full IDs: the logged-in user's full
                                                            // ID as sender and the target without any composite
                                                            // suffix as receiver, e.g. "b.x-|-@t1" gives "b.x".
                                                            String senderAL = JZNetContacts.getRealUser().getRongUserId();
                                                            String targetAL = RongyunBusinessHelper.getConversationRealTargetId(message.getTargetId());

                                                            RichContentMsgExtra extra = new RichContentMsgExtra();
                                                            extra.setSenderId(senderAL);
                                                            extra.setReceiverId(targetAL);
                                                            // For images the last segment of the local URI
                                                            // becomes the file name, e.g. ".../pics/a.jpg" gives
                                                            // "a.jpg"; sendImageMessage reads it back from the
                                                            // extra as the upload name.
                                                            if (message.getContent() instanceof ImageMessage){
                                                                ImageMessage imageMessage = (ImageMessage) message.getContent();
                                                                Uri uri = imageMessage.getLocalUri();
                                                                if (uri != null){
                                                                    List<String> paths = uri.getPathSegments();
                                                                    if (paths.size() > 0){
                                                                        extra.setFileName(paths.get(paths.size()-1));
                                                                    }
                                                                }
                                                            }
                                                            String serContent = JZCommonUtil.getGson().toJson(extra);

                                                            // The displayed sender is the full ID cut at the
                                                            // first dot, e.g. "u1.t9" shows as "u1", while the
                                                            // extra keeps "u1.t9".
                                                            String viewId = senderAL;

                                                            if (!TextUtils.isEmpty(viewId) && viewId.contains(".")){
                                                                viewId = viewId.substring(0, viewId.indexOf("."));
                                                            }


                                                            message.setSenderUserId(viewId);
                                                            boolean isFriend = true;
                                                            // In private chats the target is shortened the same
                                                            // way and friendship is checked against the full
                                                            // receiver; every other type keeps isFriend true.
                                                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                                                String viewTargetId = targetAL;
                                                                if (!TextUtils.isEmpty(viewTargetId) && viewTargetId.contains(".")) {
                                                                    viewTargetId = viewTargetId.substring(0, viewTargetId.indexOf("."));
                                                                }
                                                                message.setTargetId(viewTargetId);
                                                                isFriend = DataRepo.getInstance(BaseApplication.getContextObject()).isFriendShip(extra.getReceiverId());
                                                            }

                                                            // Set after the IDs are settled and before the
                                                            // discussion step below, which may replace it on
                                                            // text messages.
                                                            setMsgContentExtraData(message, serContent);

                                                            // UID is captured now so MyResultCallback can tag
                                                            // the locally inserted copy in the non-friend path.
                                                            final String UID = message.getUId();
                                                            // Discussion text messages get the stored discussion
                                                            // info, with sender and receiver filled in, as their
                                                            // extra instead, when DataRepo has a record for this
                                                            // target.
                                                            if (message.getConversationType().equals(Conversation.ConversationType.DISCUSSION) &&
                                                                    message.getContent() instanceof TextMessage) {
                                                                Thread t = new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        DataRepo.getInstance(BaseApplication.getContextObject()).getDiscussionInfoById(message.getTargetId()).subscribe(new Subscriber<DBDiscussionInfo>() {
                                                                            @Override
                                                                            public void onCompleted() {

                                                                            }

                                                                            @Override
                                                                            public void onError(Throwable e) {
                                                                                JZLogUtils.e("MESSAGE", "getDiscussionInfoById error :" + e);
                                                                            }

                                                                            @Override
                                                                            public void onNext(DBDiscussionInfo info) {
                                                                                if (info != null) {
                                                                                    Gson gs = new Gson();
                                                                                    info.setSenderId(senderAL);
                                                                                    info.setReceiverId(targetAL);
                                                                                    String str = gs.toJson(info);
                                                                                    ((TextMessage) message.getContent()).setExtra(str);
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                                // join() makes onSend wait for the lookup thread to
                                                                // finish before the message is returned.
                                                                t.start();
                                                                try {
                                                                    t.join();
                                                                } catch (InterruptedException e) {
                                                                    // If the wait is interrupted, the message goes on
                                                                    // with whatever extra it has at that point.
                                                                    e.printStackTrace();
                                                                    JZLogUtils.e("MESSAGE", e);
                                                                }
                                                            }
                                                            // Friends, and every non-private type, are sent;
                                                            // images go through sendImageMessage and null is
                                                            // returned so the SDK does not send them a second
                                                            // time.
                                                            if (isFriend || message.getConversationType() != Conversation.ConversationType.PRIVATE) {
                                                                if (message.getContent() instanceof ImageMessage){
                                                                    sendImageMessage(message, null, null);
                                                                    return null;
                                                                }else {
                                                                    return message;
                                                                }

                                                            } else {
                                                                // For a non-friend nothing is sent: the message is
                                                                // stored locally as a failed outgoing message under
                                                                // "receiver-|-ownAbbreviation", and MyResultCallback
                                                                // then saves its UID on the stored row.
                                                                message.setSentStatus(Message.SentStatus.FAILED);
                                                                String rcUserId = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
                                                                // When the extra has no receiver, the already
                                                                // shortened target ID is used for the composite ID
                                                                // instead.
                                                                if (!TextUtils.isEmpty(extra.getReceiverId())) {
                                                                    RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), extra.getReceiverId() + "-|-" + rcUserId, message.getSentStatus(), message.getContent(), new MyResultCallback(UID));
                                                                } else {
                                                                    RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId() + "-|-" + rcUserId, message.getSentStatus(), message.getContent(), new MyResultCallback(UID));
                                                                }
                                                                //如果不是好友，需要自己构造insertMessage
                                                                InformationNotificationMessage msg1 = (InformationNotificationMessage) InformationNotificationMessage.obtain("\u5bf9\u65b9\u5f00\u542f\u4e86\u670b\u53cb\u9a8c\u8bc1\uff0c\u4f60\u8fd8\u4e0d\u662f\u4ed6(\u5979)\u670b\u53cb\u3002");
                                                                // A local incoming notice joins the same
                                                                // conversation with sender and receiver swapped in
                                                                // its extra, so it reads as coming from the other
                                                                // party.
                                                                RichContentMsgExtra temp = new RichContentMsgExtra();
                                                                temp.setSenderId(targetAL);
                                                                temp.setReceiverId(senderAL);
                                                                String content = JZCommonUtil.getGson().toJson(temp);
                                                                msg1.setExtra(content);
                                                                Message.ReceivedStatus receivedStatus1 = new Message.ReceivedStatus(1);
                                                                RongIM.getInstance().insertIncomingMessage(message.getConversationType(), extra.getReceiverId() + "-|-" + rcUserId, message.getTargetId(), receivedStatus1, msg1, null);
                                                                // null keeps the SDK from sending the blocked
                                                                // message.
                                                                return null;
                                                            }
                                                        }

                                                        @Override
                                                        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                                            // Runs after every send the SDK performs, whatever
                                                            // the error code; image messages reach the same step
                                                            // through sendImageMessage's onSuccess. false leaves
                                                            // the SDK's own handling in place.
                                                            deleteAndupdateConversation(message);
                                                            return false;
                                                        }
                                                    }
        );

    }

    /**
     * Sends an image with the app uploading the file itself: the inner callback does the upload
     * and reports the URL, and the wrapper below posts SDK bus events before forwarding each call.
     * pushContent and pushData go to the SDK as given.
     */
    private void sendImageMessage(final Message message, String pushContent, String pushData) {
        RongIMClient.SendImageMessageWithUploadListenerCallback callback = new RongIMClient.SendImageMessageWithUploadListenerCallback() {
            @Override
            public void onAttached(final Message message, final RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
                // The file name comes back from the extra onSend wrote; if the extra parses to
                // nothing it stays "".
                String extra = RongyunBusinessHelper.getMsgContentExtraData(message);
                RichContentMsgExtra richContentMsgExtra = JZCommonUtil.getGson().fromJson(extra, RichContentMsgExtra.class);
                String fileName = "";
                if (richContentMsgExtra != null){
                    fileName = richContentMsgExtra.getFileName();
                }

                final Uri uri = ((ImageMessage) message.getContent()).getLocalUri();
                final String finalFileName = fileName;
                // Asks the server how to upload; the reply map supplies FormField entries,
                // ServerEndpoint and the final file Location.
                RetrofitFactory.getInstance().fileStorage("im", fileName)
                        .flatMap(new Func1<Map<String, Object>, Observable<String>>() {
                            @Override
                            public Observable<String> call(Map<String, Object> stringObjectMap) {
                                List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
                                // Each FormField entry becomes a multipart form part, in the map's
                                // iteration order, and the file part is appended last.
                                if (stringObjectMap.get("FormField") != null && stringObjectMap.get("FormField") instanceof Map){
                                    Map<String, String> data = (Map<String, String>) stringObjectMap.get("FormField");
                                    Iterator iter = data.entrySet().iterator();
                                    while (iter.hasNext()) {
                                        Map.Entry entry = (Map.Entry) iter.next();
                                        String key = (String) entry.getKey();
                                        String val = (String) entry.getValue();
                                        MultipartBody.Part part = MultipartBody.Part.createFormData(key, val);
                                        parts.add(part);
                                    }
                                }
                                // A missing endpoint leaves an empty string.
                                String ServerEndpoint = "";
                                if (!(stringObjectMap.get("ServerEndpoint") == null)){
                                    ServerEndpoint  = (String) stringObjectMap.get("ServerEndpoint");
                                }
                                File file = null;
                                try {
                                    // The local URI is turned into a File; a malformed URI leaves
                                    // file null.
                                    file = new File(new URI(uri.toString()));
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                                // The URL to report is the Location from the storage reply, or ""
                                // when absent, fixed before the upload starts.
                                Observable<String> callBackObs = Observable.just((stringObjectMap.get("Location") != null) ? (String)stringObjectMap.get("Location") : "");
                                RequestBody data = RequestBody.create(MediaType.parse("image/*"), file);
                                MultipartBody.Part part = MultipartBody.Part.createFormData("file", finalFileName, data);
                                parts.add(part);
                                // zip waits for the upload to emit, ignores its result and emits
                                // the Location, so the URL is reported only after the upload
                                // succeeds; an upload error fails the whole chain.
                                return Observable.zip(
                                        RetrofitFactory.getInstance().uploadFiles(ServerEndpoint, parts),
                                        callBackObs, new Func2<Object, Object, String>() {
                                            @Override
                                            public String call(Object o, Object o2) {
                                                return (o2 != null) ? o2.toString() : "";
                                            }
                                        }
                                );
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.i("MESSAGE", "会话图片上传失败");
                                JZLogUtils.e(e);
                                // Any failure in the chain, storage call or upload, is reported to
                                // the SDK as an upload error.
                                uploadImageStatusListener.error();
                            }

                            @Override
                            public void onNext(String msg) {
                                // Progress jumps straight to 100 and the Location is handed to the
                                // SDK as the remote image URI.
                                uploadImageStatusListener.update(100);
                                uploadImageStatusListener.success(Uri.parse(msg));
                            }
                        });
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                JZLogUtils.i("MESSAGE", "图片发送失败");
            }

            @Override
            public void onSuccess(Message message) {
                // The same conversation rebasing that onSent performs for other messages.
                deleteAndupdateConversation(message);
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        };
        // One progress event object is reused for every progress callback, refilled with the
        // current message and percentage before each post.
        final RongIMClient.ResultCallback.Result result = new RongIMClient.ResultCallback.Result();
        result.t = new Event.OnReceiveMessageProgressEvent();
        final RongIMClient.SendImageMessageWithUploadListenerCallback tempListenerCallback = callback;
        // Wraps the inner callback: posts the attached message and each progress event on the SDK
        // event bus, then forwards every call to the inner callback.
        RongIMClient.SendImageMessageWithUploadListenerCallback listenerCallback = new RongIMClient.SendImageMessageWithUploadListenerCallback() {
            @Override
            public void onAttached(Message attachedMessage, RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
                RongContext.getInstance().getEventBus().post(attachedMessage);
                if(tempListenerCallback != null) {
                    tempListenerCallback.onAttached(attachedMessage, uploadImageStatusListener);
                }

            }

            @Override
            public void onProgress(Message progressMessage, int progress) {
                if(result.t != null) {
                    ((Event.OnReceiveMessageProgressEvent)result.t).setMessage(progressMessage);
                    ((Event.OnReceiveMessageProgressEvent)result.t).setProgress(progress);
                    RongContext.getInstance().getEventBus().post(result.t);
                    if(tempListenerCallback != null) {
                        tempListenerCallback.onProgress(progressMessage, progress);
                    }

                }
            }

            @Override
            public void onError(Message errorMessage, RongIMClient.ErrorCode errorCode) {
                if(tempListenerCallback != null) {
                    tempListenerCallback.onError(errorMessage, errorCode);
                }

            }

            @Override
            public void onSuccess(Message sentMessage) {
                if(tempListenerCallback != null) {
                    tempListenerCallback.onSuccess(sentMessage);
                }

            }
        };
        // The SDK drives the wrapper: onAttached starts the upload above, and the listener's
        // success or error leads to onSuccess or onError.
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData, listenerCallback);
    }

    /**
     * 修改数据库中会话targetID信息
     */

    private void deleteAndupdateConversation(final Message message) {
        // For private messages, this message and its conversation row move from the shortened
        // target to "receiver-|-ownAbbreviation"; every other type is only posted on the SDK event
        // bus.
        if(message.getConversationType()==Conversation.ConversationType.PRIVATE){
            String extra = getMsgContentExtraData(message);
            Gson gs = JZCommonUtil.getGson();
            RichContentMsgExtra msgContentExtra = gs.fromJson(extra, RichContentMsgExtra.class);
            final String tempReceiverId = msgContentExtra.getReceiverId();
            String senderId = msgContentExtra.getSenderId();
            // The user's own ID abbreviation supplies the composite suffix, e.g. receiver "b.x"
            // gives "b.x-|-" plus that abbreviation.
            String senderAL = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
            RCDatabaseHelper dbHelper = getDatabaseHelper();
            Map<String, String> values = new HashMap<String, String>();
            values.put("target_id", tempReceiverId + "-|-" + senderAL);
            // Only this message's row is moved, by message ID.
            dbHelper.updateMessage("" + message.getMessageId(), values);

            Map<String, String> cValues = new HashMap<String, String>();
            cValues.put("target_id", tempReceiverId + "-|-" + senderAL);
            try {
                JZLogUtils.i("updateConversation", message.getTargetId() + " to " + msgContentExtra.getReceiverId());
                // If renaming fails, the existing composite row is removed and the rename retried
                // once, this time outside any catch, so a second failure reaches the caller.
                int update = dbHelper.updateConversation(message.getTargetId(), cValues);
            } catch (Exception ex) {
                ex.printStackTrace();
                JZLogUtils.i("updateConversation", "removeConversation :" + msgContentExtra.getReceiverId());
                dbHelper.removeConversation(tempReceiverId + "-|-" + senderAL);
                JZLogUtils.i("updateConversation", message.getTargetId() + " to " + msgContentExtra.getReceiverId());
                dbHelper.updateConversation(message.getTargetId(), cValues);
            }



            // The SDK conversation under the shortened target is removed; on success or error the
            // message is rebased to the composite ID and posted, so the list shows it there.
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            message.setTargetId(tempReceiverId + "-|-" + senderAL);
                            RongContext.getInstance().getEventBus().post(message);
                            JZLogUtils.i("updateConversation", "removeConversation success" + message.getTargetId());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            message.setTargetId(tempReceiverId + "-|-" + senderAL);
                            RongContext.getInstance().getEventBus().post(message);
                            JZLogUtils.i("updateConversation", "removeConversation erroe" + message.getTargetId());
                        }
                    });
        }else{
            RongContext.getInstance().getEventBus().post(message);
        }
    }

    /**
     * Writes the extra onto each content type that carries one; the checks are independent ifs, so
     * a type matching more than one gets the same value again. CommandMessage, unlike in
     * getMsgContentExtraData, is not covered, and any unlisted type gets no extra.
     */
    private void setMsgContentExtraData(Message message, String extraData){
        if (message.getContent() instanceof TextMessage){
            ((TextMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof MediaMessageContent){
            ((MediaMessageContent) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof MediaMessageContent){
            ((MediaMessageContent) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof ContactNotificationMessage){
            ((ContactNotificationMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof RealTimeLocationStartMessage){
            ((RealTimeLocationStartMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof RecallCommandMessage){
            ((RecallCommandMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof LocationMessage){
            ((LocationMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof RichContentMessage){
            ((RichContentMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof VoiceMessage){
            ((VoiceMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof InformationNotificationMessage){
            ((InformationNotificationMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof ProfileNotificationMessage){
            ((ProfileNotificationMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof PublicServiceCommandMessage){
            ((PublicServiceCommandMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof GroupNotificationMessage){
            ((GroupNotificationMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof ContactMessage){
            ((ContactMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof LiveBroadcastMessage){
            ((LiveBroadcastMessage) message.getContent()).setExtra(extraData);
        }
        if (message.getContent() instanceof QuestionBroadcastMessage){
            ((QuestionBroadcastMessage) message.getContent()).setExtra(extraData);
        }
    }


    /**
     * Every callback is a no-op; passing it to a media send ignores all progress and results.
     */
    public static class MyISendMediaMessageCallback implements IRongCallback.ISendMediaMessageCallback {

        @Override
        public void onAttached(Message message) {

        }

        @Override
        public void onSuccess(Message message) {

        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

        }

        @Override
        public void onCanceled(Message message) {

        }

        @Override
        public void onProgress(Message message, int i) {

        }
    }

    /**
     * Non-static inner class; after insertOutgoingMessage stores a message, it writes the original
     * send UID into that row's extra_column5, linking the local copy to the message onSend
     * received.
     */
    public class MyResultCallback extends RongIMClient.ResultCallback<Message> {

        /**
         * UID of the message as onSend received it, captured before the local insert.
         */
        private String UId;

        public MyResultCallback(String id) {
            this.UId = id;
        }

        @Override
        public void onSuccess(Message message) {
            // A null result leaves nothing to update.
            if (message != null) {
                JZLogUtils.i("MESSAGE", "开始保存消息UID ：" + UId);
                RCDatabaseHelper dbHelper = getDatabaseHelper();
                Map<String, String> values = new HashMap<String, String>();
                values.put("extra_column5", UId);
                dbHelper.updateMessage("" + message.getMessageId(), values);
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            JZLogUtils.e("MESSAGE", e.getMessage());
        }

    }

    /**
     * Returns the extra of known content types, or "" for any other type or null content. Checks
     * run in order with no else, so the last matching check wins; CommandMessage yields its data
     * instead of an extra.
     */
    public static String getMsgContentExtraData(Message message) {

        String extra = "";
        if (message.getContent() instanceof TextMessage) {
            extra = ((TextMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof MediaMessageContent) {
            extra = ((MediaMessageContent) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof MediaMessageContent) {
            extra = ((MediaMessageContent) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof ContactNotificationMessage) {
            extra = ((ContactNotificationMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof RealTimeLocationStartMessage) {
            extra = ((RealTimeLocationStartMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof RecallCommandMessage) {
            extra = ((RecallCommandMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof LocationMessage) {
            extra = ((LocationMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof RichContentMessage) {
            extra = ((RichContentMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof VoiceMessage) {
            extra = ((VoiceMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof InformationNotificationMessage) {
            extra = ((InformationNotificationMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof ProfileNotificationMessage) {
            extra = ((ProfileNotificationMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof PublicServiceCommandMessage) {
            extra = ((PublicServiceCommandMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof GroupNotificationMessage) {
            extra = ((GroupNotificationMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof ContactMessage) {
            extra = ((ContactMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof CommandMessage) {
            extra = ((CommandMessage) message.getContent()).getData();
        }
        if (message.getContent() instanceof ImageMessage) {
            extra = ((ImageMessage) message.getContent()).getExtra();
        }
        if (message.getContent() instanceof LiveBroadcastMessage) {
            extra = ((LiveBroadcastMessage) message.getContent()).getExtra();
        }

        if (message.getContent() instanceof QuestionBroadcastMessage) {
            extra = ((QuestionBroadcastMessage) message.getContent()).getExtra();
        }

        return extra;
    }

    /**
     * Same lookup on a bare content; unlike the Message overload, null content gives null rather
     * than "".
     */
    public static String getMsgContentExtraData(MessageContent message) {
        if (message == null) return null;
        String extra = "";
        if (message instanceof TextMessage) {
            extra = ((TextMessage) message).getExtra();
        }
        if (message instanceof MediaMessageContent) {
            extra = ((MediaMessageContent) message).getExtra();
        }
        if (message instanceof MediaMessageContent) {
            extra = ((MediaMessageContent) message).getExtra();
        }
        if (message instanceof ContactNotificationMessage) {
            extra = ((ContactNotificationMessage) message).getExtra();
        }
        if (message instanceof RealTimeLocationStartMessage) {
            extra = ((RealTimeLocationStartMessage) message).getExtra();
        }
        if (message instanceof RecallCommandMessage) {
            extra = ((RecallCommandMessage) message).getExtra();
        }
        if (message instanceof LocationMessage) {
            extra = ((LocationMessage) message).getExtra();
        }
        if (message instanceof RichContentMessage) {
            extra = ((RichContentMessage) message).getExtra();
        }
        if (message instanceof VoiceMessage) {
            extra = ((VoiceMessage) message).getExtra();
        }
        if (message instanceof InformationNotificationMessage) {
            extra = ((InformationNotificationMessage) message).getExtra();
        }
        if (message instanceof ProfileNotificationMessage) {
            extra = ((ProfileNotificationMessage) message).getExtra();
        }
        if (message instanceof PublicServiceCommandMessage) {
            extra = ((PublicServiceCommandMessage) message).getExtra();
        }
        if (message instanceof GroupNotificationMessage) {
            extra = ((GroupNotificationMessage) message).getExtra();
        }
        if (message instanceof ContactMessage) {
            extra = ((ContactMessage) message).getExtra();
        }
        if (message instanceof CommandMessage) {
            extra = ((CommandMessage) message).getData();
        }
        if (message instanceof ImageMessage) {
            extra = ((ImageMessage) message).getExtra();
        }
        if (message instanceof LiveBroadcastMessage) {
            extra = ((LiveBroadcastMessage) message).getExtra();
        }

        if (message instanceof QuestionBroadcastMessage) {
            extra = ((QuestionBroadcastMessage) message).getExtra();
        }

        return extra;
    }

    private JZUserModel getCurrentUserInfo() {
        return JZNetContacts.getRealUser();
    }

    //讨论组中处理命令消息
    private void saveWorkDiscussionInfoInSQL(String str) {
        // Saves discussion info from JSON only when the logged-in user's abbreviation equals the
        // sender's suffix, e.g. sender "a@t1" gives "@t1"; the record is stamped with the current
        // user, tenant and position before saving, and a list refresh event is posted.
        Gson ss = JZCommonUtil.getGson();

        DBDiscussionInfo infoTemp = null;
        // Gson returns null for empty input, which skips all saving below.
        infoTemp = ss.fromJson(str, DBDiscussionInfo.class);

        if (infoTemp != null) {     //只有当前登录的人才处理此消息，
            String tempID = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
            String senderID = infoTemp.getSenderId();
            String senderAL = getTargetIdAbbreviation(senderID);
            if (tempID.equals(senderAL)) {
                JZUserModel user = JZNetContacts.getRealUser();
                infoTemp.setUserId(user.getUserId());
                infoTemp.setTenantId(user.getTenantId());
                infoTemp.setPositionId(user.getPositionId());

                JZNotification disManage = new JZNotification();
                DataRepo.getInstance(BaseApplication.getContextObject()).saveDiscussionInfo(infoTemp);
                disManage.setName("JZUpDateWordDiscussionActivityWorkList");
                EventBus.getDefault().post(disManage);
            }
        }
    }

    /**
     * Stores this user's membership flag for a discussion under the key discussionId followed by
     * userId, e.g. "d1" and "u1" give "d1u1".
     */
    private void setSelfInDiscussion(Context context, String discussionId, boolean isIn) {
        SPUtils.setParam(context, discussionId + getCurrentUserInfo().getUserId(), isIn);
    }

    /**
     * Turns a received message into at most one named JZNotification on the global EventBus, with
     * threadMap carrying the target ID plus any title or group data; discussion and group notices
     * also update SDK caches and local flags. Always returns false.
     */
    private boolean onReceiveMessage(Message message) {
        //接受消息 更新消息列表UI
        JZNotification disManage = new JZNotification();
        // Starts with the target ID; later steps add "title", "groupInfo", "groupMembers" or
        // "group".
        Map<String, Object> threadMap = new HashMap<>();
        threadMap.put("targetId", message.getTargetId());
        MessageContent content = message.getContent();
        // Set for group Kicked (with parsed data), Add and Quit so the generic post at the end is
        // skipped; those events are posted from the group-info callback instead. Rename and
        // Dismiss leave it false, so they can be posted both ways.
        boolean qiaojie_code = false;

        if (message.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {  //讨论组
            if (content instanceof TextMessage) {
                String extra = ((TextMessage) content).getExtra();
                // Only text with a non-empty extra carries discussion info; plain discussion text
                // gets no event name.
                if (!TextUtils.isEmpty(extra)) {
                    saveWorkDiscussionInfoInSQL(extra);
                    disManage.setName("JZUpDateWordDiscussionActivityTitleRedPoint");
                }
            } else if (content instanceof CommandMessage) {

                CommandMessage commandMessage = (CommandMessage) content;
                // Only commands named "Discussion" carry discussion info to save.
                if (commandMessage.getName().equals("Discussion")) {
                    saveWorkDiscussionInfoInSQL(commandMessage.getData());
                }
            } else if (content instanceof DiscussionNotificationMessage) {

                DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) content;

                if (discussionNotificationMessage.getType() == 4) {  //移除成员
                    // The extension is compared with the full own ID; a match clears this user's
                    // membership flag and names the event as being removed by someone else.
                    if (discussionNotificationMessage.getExtension().equals(getCurrentUserInfo().getRongUserId())) {
                        setSelfInDiscussion(BaseApplication.getContextObject(), message.getTargetId(), false);
                        disManage.setName("JZDiscussionBeKickByOther");
                    } else {
                        disManage.setName("JZOtherRemoveDiscussionMember");
                    }

                } else if (discussionNotificationMessage.getType() == 3) {  //修改名称
                    String str = discussionNotificationMessage.getExtension();

                    // Refreshes the SDK's cached discussion name with the new name from the
                    // extension and passes it on as "title".
                    Discussion discussion = new Discussion(message.getTargetId(), str);
                    RongIM.getInstance().refreshDiscussionCache(discussion);
                    disManage.setName("JZChangeDiscussionName");
                    threadMap.put("title", str);
                } else if (discussionNotificationMessage.getType() == 1) {  //添加成员
                    String userOperated = discussionNotificationMessage.getExtension();
                    // The extension is a comma-separated list of full IDs, e.g. "u1.t9,u2.t9"; the
                    // flag is set only if the own full ID is among them, while the add event is
                    // named either way.
                    if (Arrays.asList(userOperated.split(",")).contains(getCurrentUserInfo().getRongUserId())) {
                        setSelfInDiscussion(BaseApplication.getContextObject(), message.getTargetId(), true);
                    }
                    disManage.setName("JZOtherAddDiscussionMember");
                }
            }
        } else if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {  //群聊
            if (content instanceof GroupNotificationMessage) {
                GroupNotificationMessage notmessage = (GroupNotificationMessage) content;
                String operation = notmessage.getOperation();
                JZLogUtils.i("MESSAGE", "收到群通知消息 : " + message.toString());
                // Rename data is JSON with targetGroupName; the cached portrait is kept, or null
                // when the group is not cached. A parse failure is only logged.
                if (operation.equals("Rename")) {
                    String groupName = "";
                    String data = notmessage.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        groupName = jsonObject.getString("targetGroupName");
                        Group cachedGroup = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                        Uri portraitUri = cachedGroup != null ? cachedGroup.getPortraitUri() : null;
                        Group group = new Group(message.getTargetId(), groupName, portraitUri);

                        RongIM.getInstance().refreshGroupInfoCache(group);
                        disManage.setName("JZUpdateGroupName");
                        threadMap.put("title", groupName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (operation.equals("Dismiss")) {
                    disManage.setName("JZGroupDismiss");
                }

                if (operation.equals("Kicked")) {
                    String data = notmessage.getData();
                    GroupMemberChangeBean bean = JZCommonUtil.getGson().fromJson(data, GroupMemberChangeBean.class);   //踢人后构造一条命令消息发过来

                    // The data lists the affected full IDs; a match with the own ID names the
                    // event as this user being kicked, otherwise as another member being kicked.
                    if (bean != null) {
                        qiaojie_code = true;
                        boolean isContain = false;
                        for (int i = 0; i < bean.getTargetUserIds().size(); i++) {
                            if (bean.getTargetUserIds().get(i).equals(getCurrentUserInfo().getRongUserId())) {
                                isContain = true;
                                break;
                            }
                        }
                        if (isContain == true) {

                            disManage.setName("JZKickedByOthers");
                        } else {
                            disManage.setName("JZOtherBeKicked");
                        }
                    }
                }

                if (operation.equals("Add")) {
                    qiaojie_code = true;
                    disManage.setName("JZGroupAddMember");
                }

                if ("Quit".equals(operation)) {
                    qiaojie_code = true;
                    disManage.setName("JZGroupQuitMember");
                }

                // Each group notice refetches group info, members and the group; the event is
                // posted from onGetGroup, so threadMap carries info and members only if those
                // callbacks ran before it. The two true flags are passed as given.
                RongyunManager.getInstance().getNetGroupInfoAndRefreshCache(message.getTargetId(), true, true, new RongyunManager.OnGetGroupInfoListenerV4() {
                    @Override
                    public void onGetGroupInfo(GroupInfo info) {
                        threadMap.put("groupInfo", info);
                    }

                    @Override
                    public void onGetMembersInfo(List<GroupMembersBean> members) {
                        threadMap.put("groupMembers", members);
                    }

                    @Override
                    public void onGetGroup(Group group) {
                        threadMap.put("group", group);

                        disManage.setObject(threadMap);
                        EventBus.getDefault().post(disManage); //发送信息更新数据
                    }
                });
            }
        } else if (message.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {//系统通知自动刷新
            // A system rich message with that fixed title is named "getPushMessage"; the
            // comparison ignores case.
            if (content instanceof RichContentMessage) {
                RichContentMessage richmes = (RichContentMessage) content;
                if (richmes.getTitle().equalsIgnoreCase("工作流审批通知")) {
                    disManage.setName("getPushMessage");
                }
            }

            // The extra is read from the bare content, so for a CommandMessage it is the command's
            // data.
            String msgContentExtraData = getMsgContentExtraData(content);
            RichContentMsgExtra extra = null;
            try {
                extra = JZCommonUtil.getGson().fromJson(msgContentExtraData, RichContentMsgExtra.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // tempReceiverId holds the extra's sender ID, or "" without an extra.
            String tempReceiverId = "";
            if (null != extra){
                tempReceiverId = extra.getSenderId();
            }
            String objectName = message.getObjectName();
            // Friendship commands count only when that sender is exactly "10000." followed by the
            // own ID abbreviation, the object name is "RC:CmdMsg" and the content is a
            // CommandMessage.
            if (null != extra && ("10000."+JZNetContacts.getRealUser().getRongUserIdAbbreviation()).equals(tempReceiverId)&& "RC:CmdMsg".equals(objectName)&&content instanceof CommandMessage){
                CommandMessage commandMessage = (CommandMessage) content;
                String commandMessageText = commandMessage.getName();
                JZLogUtils.d("RongyunBusinessHelper", "接收到后台的处理结果：" + commandMessageText);
                // Delete carries the action and sender in the event object; create sends a bare
                // refresh event.
                if ("FriendShipDelete".equals(commandMessageText)){
                    JZNotification jzNotification = new JZNotification();
                    jzNotification.setName("JZRefreshExternalContactList");
                    HashMap<String, String> info = new HashMap<>();
                    info.put("action", "FriendShipDelete");
                    info.put("senderId", extra.getSenderId());
                    jzNotification.setObject(info);
                    EventBus.getDefault().post(jzNotification);
                }else if("FriendShipCreate".equals(commandMessageText)){
                    JZNotification jzNotification = new JZNotification();
                    jzNotification.setName("JZRefreshExternalContactList");
                    EventBus.getDefault().post(jzNotification);
                }

            }
        }

        // The generic post skips messages without a sender, messages whose sender equals the own
        // full ID, and cases flagged by qiaojie_code; ordinary chat messages are still posted,
        // with no event name.
        if (null != message.getSenderUserId() && !qiaojie_code && !message.getSenderUserId().equals(getCurrentUserInfo().getRongUserId())) {
            disManage.setObject(threadMap);
            EventBus.getDefault().post(disManage); //发送信息更新数据
        }

        return false;
    }

    /**
     * Handles taps on system rich-content messages and on contact cards in group or private chats;
     * returns true only for the former.
     */
    private boolean onConversationMessageClick(Context context, Message message) {

        if (message.getConversationType() == Conversation.ConversationType.SYSTEM){
            if (message.getContent() instanceof RichContentMessage){
                final RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
                final RichContentMsgExtra msgExtra;
                try {
                    // A null or unparsable extra throws inside this try; the exception is only
                    // logged and the tap is still consumed.
                    msgExtra = JZCommonUtil.getGson().fromJson(richContentMessage.getExtra(), RichContentMsgExtra.class);
                    String tempPositionId = msgExtra.getPositionId();
                    String currentPositionId = getCurrentUserInfo().getPositionId();
                    // Opens directly when the user has no current position, the message names
                    // none, or they match; e.g. message "p2" while the user is on "p1" asks to
                    // switch first.
                    if (TextUtils.isEmpty(currentPositionId) || currentPositionId.equals(tempPositionId) || TextUtils.isEmpty(tempPositionId)){
                        toInfoActivity(context, richContentMessage, msgExtra);
                    }else {
                        // Logs every position the user holds along with the one the message needs.
                        JZLogUtils.d(getClass().getSimpleName(), "岗位列表：");
                        for (int i = 0; i < getCurrentUserInfo().getPositionsArray().size(); i ++){
                            UserPosition userPosition = getCurrentUserInfo().getPositionsArray().get(i);
                            JZLogUtils.d(getClass().getSimpleName(), i + ". 岗位ID：" + userPosition.getPositionId() + ", 岗位名称：" + userPosition.getPositionName());
                        }
                        JZLogUtils.d(getClass().getSimpleName(), "需要切换岗位，岗位ID：" + tempPositionId + ", 岗位名称：" + this.getPositionNameByID(tempPositionId));
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, com.prinonor.bpm.R.style.DialogStyle);
                        alertDialog.setTitle("岗位切换");
                        alertDialog.setMessage("查看该消息需要将岗位切换至\"" + this.getPositionNameByID(tempPositionId) + "\"");
                        alertDialog.setNegativeButton(com.prinonor.bpm.R.string.cancel, null);
                        final String finalTempPositionId = tempPositionId;
                        // Confirming switches position and opens the target only after the switch
                        // succeeds; cancel leaves the message unopened.
                        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //do change position.
                                changePosition(context, richContentMessage, msgExtra, finalTempPositionId);
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }else if((message.getConversationType() ==  Conversation.ConversationType.GROUP || message.getConversationType() ==  Conversation.ConversationType.PRIVATE)
             && message.getContent() instanceof ContactMessage){
            // The card's ID picks the internal or external detail screen; startFromConversation
            // tells the screen it was opened from a chat.
            ContactMessage contactMessage = (ContactMessage)message.getContent();
            String contactId = contactMessage.getId();
            Intent intent = null;
            if(JZCommonUtil.isInternalContact(contactId))
                intent = new Intent(context , InternalContactDetailActivity.class);
            else
                intent = new Intent(context , NewFriendDetailActivity.class);
            intent.putExtra("userId", contactId);
            intent.putExtra("startFromConversation", true);

            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS);
            }else {
                context.startActivity(intent);
            }
        }
        // Contact cards and everything else fall through to false, so the SDK's default click
        // handling also runs.
        return false;
    }

    private void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        JZLogUtils.d("RongyunBusinessHelper","连接融云状态："+connectionStatus.getValue()+", "+connectionStatus.getMessage());
        switch (connectionStatus){
            // A successful connection is announced to the app through EventBus.
            case CONNECTED: {
                JZNotification jzNotification = new JZNotification();
                jzNotification.setName("JZConnectRCSuccess");
                EventBus.getDefault().post(jzNotification);
            }
            break;
            // When chatting is enabled, a non-cancelable dialog on the current activity offers
            // reconnecting or logging out; the dialog is built inside runOnUiThread because this
            // callback is not guaranteed to be on the main thread.
            case KICKED_OFFLINE_BY_OTHER_CLIENT:{
                if (RongyunManager.getInstance().isCanRongTalk()){
                    JZActivityManager.getActivityManager().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(JZActivityManager.getActivityManager().getCurrentActivity(), com.prinonor.bpm.R.style.DialogStyle);
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("提示");
                            alertDialog.setMessage("检测到您的账号在别的设备上登陆，这会导致本设备APP聊天沟通模块无法使用！");
                            alertDialog.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Reconnecting refreshes the unread red point on success.
                                    RongyunManager.getInstance().connectToRongyun(JZActivityManager.getActivityManager().getCurrentActivity(),new RongIMClient.ConnectCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            RongyunManager.getInstance().updateUnReadMessageRedPoint();
                                        }

                                        @Override
                                        public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                                            // On failure the "rongCloudAppKey" preference is set
                                            // to "1", the same value the exit button writes.
                                            SPUtils.setParam(BaseApplication.getContextObject(), "rongCloudAppKey", "1");
                                        }

                                        @Override
                                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                                        }
                                    });
                                }
                            });
                            alertDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The preference is written before logout, which replaces the
                                    // current user.
                                    SPUtils.setParam(BaseApplication.getContextObject(), "rongCloudAppKey", "1");
                                    logoutCurrentUser(false,JZActivityManager.getActivityManager().getCurrentActivity());
                                }
                            });
                            alertDialog.show();
                        }
                    });
                }
            }
                break;
            default:
                break;
        }
    }

    public static String getConversationRealTargetId(String targetId){
        if (TextUtils.isEmpty(targetId)){
            return "";
        }
        if (targetId.contains("-|-")){
            return targetId.substring(0, targetId.indexOf("-|-"));
        }
        return targetId;
    }

    public static String getTargetIdAbbreviation(String target) {
        String senderAL = ".";
        if (target == null) return "";
        if (target.contains("@")) {
            senderAL = target.substring(target.lastIndexOf("@"));
        }
        return senderAL;
    }

    /**
     * Sends a logout request with no callback, stops in-progress downloads on Android N and later,
     * clears auto-login and the current user, runs the app's pre-logout cleanup and restarts at
     * the login screen.
     */
    private void logoutCurrentUser(Boolean modifyPassword,Context context) {

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_LogOut);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, null);

        //首先清除正在下载的文件
        JZFilesDownloadManage downloadManage = JZFilesDownloadManage.sharedFilesDownloadManage(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (downloadManage.isExitDownloadManager(context)) {
                downloadManage.stopAllTempFiles();
            }
        }


        SPUtils.setParam(context, "AutoLogon", false);
        // A blank JZUserModel replaces the current user, so later getRealUser calls see an empty
        // user instead of the old one.
        JZNetContacts.setCurrentUser(new JZUserModel());
        BaseApplication.preLoginOutApp(context);
        Intent intent = new Intent(context, DdyLoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isModifyPassword",modifyPassword);
        context.startActivity(intent);
    }

    /**
     * JSON counterpart of the RichContentMsgExtra overload, covering only form, article and
     * workflow; in this class it is called only from the deprecated changePosition.
     */
    @Deprecated
    private void toInfoActivity(Context context, RichContentMessage richContentMessage, JSONObject jsonObject){
        try {
            String objectName = jsonObject.getString("objectName");
            if (objectName.equals("JZ:FormInstance")) {
                this.toFormActivity(context, richContentMessage, jsonObject);
            }else if (objectName.equals("JZ:Article")) {
                this.toArticleActivity(context, jsonObject);
            }else if (objectName.equals("JZ:WFInstance")) {
                this.toWorkFlowActivity(context, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on objectName; unknown names do nothing and any exception is only logged.
     */
    private void toInfoActivity(Context context, RichContentMessage richContentMessage, RichContentMsgExtra msgExtra){
        try {
            String objectName = msgExtra.getObjectName();
            if ("JZ:FormInstance".equals(objectName)) {
                this.toFormActivity(context, richContentMessage, msgExtra);
            }else if ("JZ:Article".equals(objectName)) {
                this.toArticleActivity(context, msgExtra);
            }else if ("JZ:WFInstance".equals(objectName)) {
                this.toWorkFlowActivity(context, msgExtra);
            }else if ("JZ:FriendShip".equals(objectName)){
                toNewFriendsListActivity(context, msgExtra);
            }else if ("JZ:InviteToJoinTenant".equals(objectName)){
                toRequiredVerifyJoinTenantActivity(context, msgExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes only the tenant ID; the result comes back under
     * REQUEST_OPEN_REQUIRED_VERIFY_JOIN_TENANT when the context is an Activity.
     */
    private void toRequiredVerifyJoinTenantActivity(Context context, RichContentMsgExtra msgExtra) {
        Intent intent = new Intent(context, RequiredVerifyJoinTenantActivity.class);
        intent.putExtra("TenantId",msgExtra.getTenantId());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_REQUIRED_VERIFY_JOIN_TENANT);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the friend-request list; nothing from the message is passed.
     */
    private void toNewFriendsListActivity(Context context, RichContentMsgExtra msgExtra) {
        Intent intent = new Intent(context, NewFriendsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * JSON counterpart of the overload below; getString throws JSONException when "articleId" is
     * missing.
     */
    @Deprecated
    private void toArticleActivity(final Context context, JSONObject jsonObject) throws JSONException {
        final JZArticleListCellModel bean = new JZArticleListCellModel(null);
        RetrofitFactory
                .getInstance()
                .getArticle(jsonObject.getString("articleId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean_getArticle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Bean_getArticle instance) {
                        try {
                            Bean_getArticle.DataBean.ArticleBean articleBean = instance.getData().getArticle();
                            bean.setId(articleBean.getId());
                            bean.setTitle(articleBean.getTitle());
                            bean.setType(articleBean.getType() + "");
                            ArticleActivity.toActivity(context, bean);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the article on an IO thread and opens ArticleActivity on the main thread; a reply
     * missing data or article is caught as NullPointerException and nothing opens.
     */
    private void toArticleActivity(final Context context, RichContentMsgExtra msgExtra){
        final JZArticleListCellModel bean = new JZArticleListCellModel(null);
        RetrofitFactory
                .getInstance()
                .getArticle(msgExtra.getArticleId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean_getArticle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Bean_getArticle instance) {
                        try {
                            // Only id, title and type are copied, with the type turned into a
                            // string; the cell model otherwise stays as built with null.
                            Bean_getArticle.DataBean.ArticleBean articleBean = instance.getData().getArticle();
                            bean.setId(articleBean.getId());
                            bean.setTitle(articleBean.getTitle());
                            bean.setType(articleBean.getType() + "");
                            ArticleActivity.toActivity(context, bean);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * JSON counterpart of the overload below; getString throws JSONException when either ID is
     * missing.
     */
    @Deprecated
    private void toWorkFlowActivity(final Context context, JSONObject jsonObject) throws JSONException {
        final String wfInstanceId = jsonObject.getString("wfInstanceId");
        String wfTplId = jsonObject.getString("wfTplId");
        RetrofitFactory.getInstance().getWFInstance(wfInstanceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean_getWFInstance>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(e);
            }

            @Override
            public void onNext(Bean_getWFInstance instance) {
                if (instance.getData() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("title", instance.getData().getTitle());
                bundle.putString("wfTplId", instance.getData().getWFTplId());
                bundle.putString("wfInstanceId", instance.getData().getId());
                JZWFDataProcessor roleActionModel = new JZWFDataProcessor();
                roleActionModel.setRoleActionModel(new JZRoleActionModel());
                roleActionModel.setWFTplId(instance.getData().getWFTplId());
                roleActionModel.setWFVersion(instance.getData().getVersion());
                bundle.putSerializable("dataProcessor", roleActionModel);
                if (instance.getData().getVersion() != null)
                    bundle.putLong("WFVersion", instance.getData().getVersion());
                Intent intent = new Intent(context,WorkFlowActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fetches the workflow instance, then opens WorkFlowActivity with title, template ID and
     * instance ID taken from the server reply rather than the message; null data means nothing
     * opens.
     */
    private void toWorkFlowActivity(final Context context, RichContentMsgExtra msgExtra){
        final String wfInstanceId = msgExtra.getWfInstanceId();
        String wfTplId = msgExtra.getWfTplId();
        RetrofitFactory.getInstance().getWFInstance(wfInstanceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean_getWFInstance>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e("MESSAGE", e);
            }

            @Override
            public void onNext(Bean_getWFInstance instance) {
                if (instance.getData() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("title", instance.getData().getTitle());
                bundle.putString("wfTplId", instance.getData().getWFTplId());
                bundle.putString("wfInstanceId", instance.getData().getId());
                JZWFDataProcessor roleActionModel = new JZWFDataProcessor();
                roleActionModel.setRoleActionModel(new JZRoleActionModel());
                roleActionModel.setWFTplId(instance.getData().getWFTplId());
                roleActionModel.setWFVersion(instance.getData().getVersion());
                bundle.putSerializable("dataProcessor", roleActionModel);
                // WFVersion is put only when the server reports a version, so the screen sees no
                // such key otherwise.
                if (instance.getData().getVersion() != null)
                    bundle.putLong("WFVersion", instance.getData().getVersion());
                Intent intent = new Intent(context,WorkFlowActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * JSON counterpart of the overload below; getString throws JSONException when either ID is
     * missing.
     */
    @Deprecated
    private void toFormActivity(Context context, RichContentMessage richContentMessage, JSONObject jsonObject) throws JSONException {
        String formTplId = jsonObject.getString("formTplId");
        String formInstanceId = jsonObject.getString("formInstanceId");
        Bundle bundle = new Bundle();
        bundle.putString("formTplId", formTplId);
        bundle.putString("title", richContentMessage.getTitle());
        bundle.putSerializable("roleActionModel", new JZRoleActionModel());
        bundle.putString("formInstanceId", formInstanceId);
        Intent intent = new Intent(context,FormActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the form directly without a network call, using the template and instance IDs from the
     * extra, the message title and a fresh JZRoleActionModel.
     */
    private void toFormActivity(Context context, RichContentMessage richContentMessage, RichContentMsgExtra msgExtra){
        String formTplId = msgExtra.getFormTplId();
        String formInstanceId = msgExtra.getFormInstanceId();
        Bundle bundle = new Bundle();
        bundle.putString("formTplId", formTplId);
        bundle.putString("title", richContentMessage.getTitle());
        bundle.putSerializable("roleActionModel", new JZRoleActionModel());
        bundle.putString("formInstanceId", formInstanceId);
        Intent intent = new Intent(context,FormActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Linear scan that keeps the last match's name, or "" when no position has that ID.
     */
    private String getPositionNameByID(String positionId){
        String positionName = "";
        for(UserPosition position: getCurrentUserInfo().getPositionsArray()){
            if (positionId.equals(position.getPositionId())){
                positionName = position.getPositionName();
            }
        }
        return positionName;
    }

    /**
     * JSON counterpart of the overload below, reached only by the deprecated dispatch chain.
     */
    @Deprecated
    private void changePosition(final Context context,
                                final RichContentMessage richContentMessage,
                                final JSONObject jsonObject,
                                final String positionId){
        UserPosition userPosition = null;
        for(UserPosition position: getCurrentUserInfo().getPositionsArray()){
            if (positionId.equals(position.getPositionId())){
                userPosition = position;
            }
        }
        ChangePositionManager.sendChangePositionRequest(userPosition, false, new ChangePositionManager.OnSuccess() {
            @Override
            public void onSuccess() {
                toInfoActivity(context,richContentMessage,jsonObject);
            }
        });
    }

    /**
     * Looks up the position by ID, the last match winning and none leaving null, requests the
     * switch with false as given, and opens the message target only from the success callback.
     */
    private void changePosition(final Context context,
                                final RichContentMessage richContentMessage,
                                final RichContentMsgExtra msgExtra,
                                final String positionId){
        UserPosition userPosition = null;
        for(UserPosition position: getCurrentUserInfo().getPositionsArray()){
            if (positionId.equals(position.getPositionId())){
                userPosition = position;
            }
        }
        ChangePositionManager.sendChangePositionRequest(userPosition, false, new ChangePositionManager.OnSuccess() {
            @Override
            public void onSuccess() {
                toInfoActivity(context,richContentMessage,msgExtra);
            }
        });
    }


    /**
     * A retryWhen function: each error is retried after a fixed delay until maxRetries retries
     * have been used, after which the error is passed on. retryCount belongs to the instance, so
     * one instance gives maxRetries retries in total across every subscription that uses it.
     */
    public class RetryWithDelay implements
            Func1<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * Counts errors seen so far; starts at 0 and only grows.
         */
        private int retryCount;

        public RetryWithDelay(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;

        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            // E.g. maxRetries 3 and delay 500: errors one to three each wait 500
                            // ms and resubscribe, and the fourth error ends the stream.
                            if (++retryCount <= maxRetries) {
                                JZLogUtils.i("MESSAGE", "get error, it will try after "
                                        + retryDelayMillis
                                        + " millisecond, retry count "
                                        + retryCount);
                                // The timer's single emission is what triggers retryWhen to
                                // resubscribe.
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            // Once retries are used up, the original error goes downstream
                            // unchanged.
                            return Observable.error(throwable);
                        }
                    });
        }
    }

}
