package com.prinonor.bpm.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.chat.extension.live.LiveBroadcastClickListener;
import com.prinonor.bpm.chat.extension.live.LiveBroadcastMessage;
import com.prinonor.bpm.chat.extension.live.LiveBroadcastModule;
import com.prinonor.bpm.chat.extension.live.LiveBroadcastPluginClickListener;
import com.prinonor.bpm.chat.extension.questionnaire.QuestionBroadcastClickListener;
import com.prinonor.bpm.chat.extension.questionnaire.QuestionBroadcastMessage;
import com.prinonor.bpm.chat.extension.questionnaire.QuestionBroadcastModule;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.IMToken;
import com.prinonor.bpm.common.dataModels.JZUserInfo;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.live.model.LiveBean;
import com.prinonor.bpm.live.ui.activity.CreateLiveActivity;
import com.prinonor.bpm.live.ui.activity.TxLivePlayActivity;
import com.prinonor.bpm.live.ui.activity.TxVideoPlayActivity;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 融云管理
 * Sets up the IM kit for the signed-in user: RongIM is initialised with the app key the login
 * returned (rongCloudAppKey) and connected with the user's token (rongCloudToken). It registers
 * the app's message types and extension modules (live and questionnaire), the user and group info
 * providers and the app's listeners (RongyunBusinessHelper), and fetches group data from the
 * server into the kit's caches.
 */
public class RongyunManager {

    private static final String TAG = "RongyunManager";
    /**
     * The app key RongIM was last initialised with. RongyunBusinessHelper writes "1" here after a
     * failed reconnect, so the next initRongyunSetting initialises the kit again.
     */
    private static final String SP_APP_KEY = "rongCloudAppKey";
    /** How many of the newest ended live rooms a live bubble looks in for its room's replay (a page of the live list). */
    private static final int ENDED_LIVES = 20;

    private static RongyunManager instance;

    private String initializedAppKey;

    /**
     * Users the info provider is fetching now.
     */
    private final Set<String> pendingUserIds = Collections.synchronizedSet(new HashSet<String>());

    public static RongyunManager getInstance() {
        if (instance == null) {
            synchronized (RongyunManager.class) {
                if (instance == null) {
                    instance = new RongyunManager();
                }
            }
        }
        return instance;
    }

    private RongyunManager() {
    }

    /**
     * Group data fetched from the server: the group, its members and the kit's Group, in that
     * order. A failed fetch is only logged and calls none of them.
     */
    public interface OnGetGroupInfoListenerV4 {
        void onGetGroupInfo(GroupInfo groupInfo);

        void onGetMembersInfo(List<GroupMembersBean> groupMembers);

        void onGetGroup(Group group);
    }

    public interface OnGetNetUserInfoListener {
        /**
         * The user behind a chat id, or null when nobody is found.
         */
        void onGetUserInfo(JZUserInfo userInfo);
    }

    // ---------------------------------------------------------------- set-up and connection

    /**
     * Chat needs a signed-in user whose login carried an IM app key and user id (the token is
     * fetched on connect when the login did not carry one). An app opened from the app market
     * does not chat.
     */
    public boolean isCanRongTalk() {
        JZUserModel user = JZNetContacts.getRealUser();
        if (user == null || JZCommonUtil.isDadayunMarketApp()) {
            return false;
        }
        return !TextUtils.isEmpty(user.getRongCloudAppKey())
                && !TextUtils.isEmpty(user.getRongUserId());
    }

    public void showCanNotRongTalkMsg(Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, "当前账号未开通聊天功能", Toast.LENGTH_SHORT).show();
    }

    public boolean isDadayunMarketApp() {
        return JZCommonUtil.isDadayunMarketApp();
    }

    /**
     * Live rooms are started by company users who can chat; a personal user has no colleagues to
     * broadcast to.
     */
    public boolean isAllowCreateLive() {
        JZUserModel user = JZNetContacts.getCurrentUser();
        return user != null && !user.isPersonalUser() && !JZNetContacts.isExperienceMode() && isCanRongTalk();
    }

    /**
     * Initialises the kit with the current user's app key. Runs again only when the key changed
     * (another server or tenant) or a failed reconnect cleared the saved key.
     */
    public void initRongyunSetting() {
        JZUserModel user = JZNetContacts.getRealUser();
        if (user == null || TextUtils.isEmpty(user.getRongCloudAppKey())) {
            return;
        }
        Context context = BaseApplication.getContextObject();
        String appKey = user.getRongCloudAppKey();
        Object savedAppKey = SPUtils.getParam(context, SP_APP_KEY, "");
        if (appKey.equals(initializedAppKey) && appKey.equals(savedAppKey)) {
            return;
        }
        initializedAppKey = appKey;
        SPUtils.setParam(context, SP_APP_KEY, appKey);

        RongIM.init(context, appKey);
        RongIM.registerMessageType(ContactMessage.class);
        RongExtensionManager.getInstance().registerExtensionModule(liveBroadcastModule);
        RongExtensionManager.getInstance().registerExtensionModule(questionBroadcastModule);

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String userId) {
                UserInfo self = getSelfUserInfo(userId);
                if (self != null) {
                    return self;
                }
                // Others are looked up in the background and land in the cache, which redraws the
                // screens that asked. A user already being looked up is not asked for again.
                if (!pendingUserIds.add(userId)) {
                    return null;
                }
                getUserInfoByTargetId(userId, new OnGetNetUserInfoListener() {
                    @Override
                    public void onGetUserInfo(JZUserInfo userInfo) {
                        pendingUserIds.remove(userId);
                        if (userInfo != null) {
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }
                });
                return null;
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                getNetGroupInfoAndRefreshCache(groupId, false, true, null);
                return null;
            }
        }, true);

        RongyunBusinessHelper.getInstance().initRongyunListener();
    }

    /**
     * Connects with the current user's IM token; a login that carried none (the login screen's
     * path) first asks the server for it (/v1/im/users/me/token) and keeps it with the user. On
     * success the user's own name and portrait go into the kit's cache and the unread count is
     * shown; then the callback is told. Without a token the callback gets RC_CONN_TOKEN_INCORRECT.
     */
    public void connectToRongyun(final Context context, final RongIMClient.ConnectCallback callback) {
        initRongyunSetting();
        final JZUserModel user = JZNetContacts.getRealUser();
        if (user != null && TextUtils.isEmpty(user.getRongCloudToken())) {
            RetrofitFactory.getInstance().getIMToken(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<IMToken>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(TAG, e);
                            connect(null, callback);
                        }

                        @Override
                        public void onNext(IMToken imToken) {
                            user.setRongCloudToken(imToken.getToken());
                            if (!TextUtils.isEmpty(imToken.getRongUserId())) {
                                user.setRongUserId(imToken.getRongUserId());
                            }
                            JZNetContacts.saveCurrentUser();
                            connect(imToken.getToken(), callback);
                        }
                    });
            return;
        }
        connect(user == null ? null : user.getRongCloudToken(), callback);
    }

    private void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            JZLogUtils.e(TAG, "connectToRongyun: no IM token");
            if (callback != null) {
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        JZUserModel user = JZNetContacts.getRealUser();
        if (user != null) {
            user.setRongUserIdAbbreviation(RongyunBusinessHelper.getTargetIdAbbreviation(user.getRongUserId()));
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                JZLogUtils.d(TAG, "融云连接成功: " + userId);
                UserInfo self = getSelfUserInfo(userId);
                if (self != null) {
                    RongIM.getInstance().refreshUserInfoCache(self);
                }
                updateUnReadMessageRedPoint();
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                JZLogUtils.e(TAG, "融云连接失败: " + errorCode);
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                if (callback != null) {
                    callback.onDatabaseOpened(databaseOpenStatus);
                }
            }
        });
    }

    /**
     * Shows the total of unread chat messages on the home screen's message tab, when the home
     * screen is in front.
     */
    public void updateUnReadMessageRedPoint() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Activity activity = JZActivityManager.getActivityManager().getCurrentActivity();
                if (activity instanceof Main2Activity && count != null) {
                    ((Main2Activity) activity).updateUnreadMsgCount(count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                JZLogUtils.e(TAG, "getTotalUnreadCount: " + errorCode);
            }
        });
    }

    // ---------------------------------------------------------------- conversations

    public void startPrivateChat(Context context, String targetId, String title) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        RongIM.getInstance().startGroupChat(context, groupId, title);
    }

    /**
     * Whether the current user is still in the discussion. RongyunBusinessHelper records a removal
     * (and a re-adding) under the discussion id plus the user id; a discussion without a record is
     * one the user is in.
     */
    public boolean isSelfInDiscussion(Context context, String discussionId) {
        JZUserModel user = JZNetContacts.getRealUser();
        if (user == null || TextUtils.isEmpty(discussionId)) {
            return false;
        }
        Object isIn = SPUtils.getParam(context, discussionId + user.getUserId(), true);
        return !(isIn instanceof Boolean) || (Boolean) isIn;
    }

    /**
     * Sends the discussion's work item (the form or workflow it is about) into the discussion as a
     * "Discussion" command, so the members just added (ids_add) store it and list the discussion
     * under that work item.
     */
    public void sendWorkInfoToOthers(String targetId, DBDiscussionInfo discussionInfo, List<String> ids_add) {
        JZUserModel user = JZNetContacts.getRealUser();
        if (user == null || discussionInfo == null) {
            return;
        }
        discussionInfo.setSenderId(user.getRongUserId());
        discussionInfo.setReceiverId(targetId);
        CommandMessage command = new CommandMessage("Discussion", JZCommonUtil.getGson().toJson(discussionInfo));
        Message message = Message.obtain(targetId, Conversation.ConversationType.DISCUSSION, command);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                JZLogUtils.d(TAG, "sendWorkInfoToOthers: " + ids_add);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                JZLogUtils.e(TAG, "sendWorkInfoToOthers: " + errorCode);
            }
        });
    }

    /**
     * Refreshes the names and portraits of the private chats and groups in the conversation list.
     */
    public void refreshConversationListUserInfo() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        getUserInfoByTargetId(conversation.getTargetId(), new OnGetNetUserInfoListener() {
                            @Override
                            public void onGetUserInfo(JZUserInfo userInfo) {
                                if (userInfo != null) {
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                            }
                        });
                    } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                        getNetGroupInfoAndRefreshCache(conversation.getTargetId(), false, true, null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                JZLogUtils.e(TAG, "refreshConversationListUserInfo: " + errorCode);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    // ---------------------------------------------------------------- users and groups

    /**
     * Looks up the user behind a chat id: a private conversation's target id ("<userId>-|-<own
     * tenant suffix>") or a bare user id. The answer carries the chat id, the nickname, the
     * friend's display name and the user's company name, and arrives on the main thread.
     */
    public void getUserInfoByTargetId(final String targetId, final OnGetNetUserInfoListener listener) {
        String userId = RongyunBusinessHelper.getConversationRealTargetId(targetId);
        if (TextUtils.isEmpty(userId)) {
            listener.onGetUserInfo(null);
            return;
        }
        DataRepo.getInstance(BaseApplication.getContextObject()).getContactInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContactInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        listener.onGetUserInfo(null);
                    }

                    @Override
                    public void onNext(ContactInfoModel contactInfoModel) {
                        if (contactInfoModel == null || contactInfoModel.getUser() == null) {
                            listener.onGetUserInfo(null);
                            return;
                        }
                        IMUserInfo user = contactInfoModel.getUser();
                        String displayName = contactInfoModel.getFriendShip() == null ? null : contactInfoModel.getFriendShip().getDisplayName();
                        Uri portrait = TextUtils.isEmpty(user.getPortraitUri()) ? null : Uri.parse(user.getPortraitUri());
                        listener.onGetUserInfo(new JZUserInfo(targetId, user.getNickName(), portrait, displayName, user.getTenantDisplayName()));
                    }
                });
    }

    /**
     * Fetches the group and its members from the server and puts the group's name and portrait
     * (refreshGroupCache) and the members' names, companies and group nicknames
     * (refreshGroupUserInfo) into the kit's caches. The listener, when given, hears the results on the main thread.
     */
    public void getNetGroupInfoAndRefreshCache(final String groupId, final boolean refreshGroupUserInfo, final boolean refreshGroupCache,
                                               final OnGetGroupInfoListenerV4 listener) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Observable.zip(RetrofitFactory.getInstance().getGroupInfo(groupId, -1),
                RetrofitFactory.getInstance().getGroupMembers(groupId, -1),
                new Func2<GroupInfo, GroupMemberInfo, Object[]>() {
                    @Override
                    public Object[] call(GroupInfo groupInfo, GroupMemberInfo groupMemberInfo) {
                        return new Object[]{groupInfo, groupMemberInfo};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                    }

                    @Override
                    public void onNext(Object[] result) {
                        GroupInfo groupInfo = (GroupInfo) result[0];
                        GroupMemberInfo groupMemberInfo = (GroupMemberInfo) result[1];
                        List<GroupMembersBean> members = new ArrayList<>();
                        if (groupMemberInfo != null && groupMemberInfo.getGroupMembers() != null) {
                            members.addAll(groupMemberInfo.getGroupMembers());
                        }
                        Group group = null;
                        if (groupInfo != null) {
                            Uri portrait = TextUtils.isEmpty(groupInfo.getPortraitUri()) ? null : Uri.parse(groupInfo.getPortraitUri());
                            group = new Group(groupId, groupInfo.getName(), portrait);
                            if (refreshGroupCache) {
                                RongIM.getInstance().refreshGroupInfoCache(group);
                            }
                        }
                        if (refreshGroupUserInfo) {
                            for (GroupMembersBean member : members) {
                                IMUserInfo user = member.getUser();
                                if (member.isQuit() || user == null || TextUtils.isEmpty(user.getId())) {
                                    continue;
                                }
                                Uri portrait = TextUtils.isEmpty(user.getPortraitUri()) ? null : Uri.parse(user.getPortraitUri());
                                RongIM.getInstance().refreshUserInfoCache(new JZUserInfo(user.getId(), user.getNickName(), portrait, null, user.getTenantDisplayName()));
                                if (!TextUtils.isEmpty(member.getNickName())) {
                                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, user.getId(), member.getNickName()));
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onGetGroupInfo(groupInfo);
                            listener.onGetMembersInfo(members);
                            listener.onGetGroup(group);
                        }
                    }
                });
    }

    /**
     * The signed-in user's own name and portrait, when the id is the user's IM id or its short
     * form (the part before the tenant suffix); otherwise null.
     */
    private UserInfo getSelfUserInfo(String userId) {
        JZUserModel user = JZNetContacts.getRealUser();
        if (user == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(user.getRongUserId())
                || !(userId.equals(user.getRongUserId())
                || user.getRongUserId().equals(userId + RongyunBusinessHelper.getTargetIdAbbreviation(user.getRongUserId())))) {
            return null;
        }
        String portrait = user.getHeadImage() == null ? null : user.getHeadImage().getOriginal();
        return new UserInfo(userId, user.getUserRealName(), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }

    // ---------------------------------------------------------------- extension modules

    /**
     * A live bubble opens the live room it announces (its content names the liveId): its replay once the live has ended
     * (the room is among the newest ended rooms the user may watch), else the live.
     */
    private final LiveBroadcastClickListener liveClickListener = new LiveBroadcastClickListener() {
        @Override
        public void onClick(final View view, LiveBroadcastMessage message) {
            String liveId = null;
            try {
                Map map = JZCommonUtil.getGson().fromJson(message.getContent(), Map.class);
                if (map != null && map.get("liveId") != null) {
                    liveId = map.get("liveId").toString();
                }
            } catch (Exception e) {
                JZLogUtils.e(TAG, e);
            }
            if (TextUtils.isEmpty(liveId)) {
                return;
            }
            final String id = liveId;
            RetrofitFactory.getInstance().getWatchLiveRoomList(0, ENDED_LIVES, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JZNetDataModel<List<LiveBean>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(TAG, e);
                            openLive(view.getContext(), id, null);
                        }

                        @Override
                        public void onNext(JZNetDataModel<List<LiveBean>> ended) {
                            LiveBean replay = null;
                            for (LiveBean bean : ended.isSuccess() && ended.getData() != null ? ended.getData() : new ArrayList<LiveBean>()) {
                                if (id.equals(bean.getId())) {
                                    replay = bean;
                                    break;
                                }
                            }
                            openLive(view.getContext(), id, replay);
                        }
                    });
        }
    };

    private static void openLive(Context context, String liveId, LiveBean replay) {
        Intent intent;
        if (replay != null) {
            intent = new Intent(context, TxVideoPlayActivity.class);
            intent.putExtra("liveBean", replay);
        } else {
            intent = new Intent(context, TxLivePlayActivity.class);
            intent.putExtra("liveId", liveId);
        }
        context.startActivity(intent);
    }

    /**
     * The "发起直播" plugin of a group chat starts a live room for that group's members.
     */
    private final LiveBroadcastPluginClickListener livePluginClickListener = new LiveBroadcastPluginClickListener() {
        @Override
        public void onPluginClick(Fragment currentFragment, RongExtension extension) {
            Context context = currentFragment.getActivity();
            if (context == null) {
                return;
            }
            if (!isAllowCreateLive()) {
                showCanNotRongTalkMsg(context);
                return;
            }
            Intent intent = new Intent(context, CreateLiveActivity.class);
            intent.putExtra("isGroupLive", true);
            intent.putExtra("groupId", extension.getTargetId());
            context.startActivity(intent);
        }
    };

    /**
     * A questionnaire bubble opens the questionnaire page.
     */
    private final LiveBroadcastModule liveBroadcastModule = new LiveBroadcastModule(liveClickListener, livePluginClickListener);

    private final QuestionBroadcastClickListener questionClickListener = new QuestionBroadcastClickListener() {
        @Override
        public void onClick(View view, QuestionBroadcastMessage content) {
            if (content == null || TextUtils.isEmpty(content.getUrl())) {
                return;
            }
            String title = TextUtils.isEmpty(content.getTitle()) ? "问卷调查" : content.getTitle();
            view.getContext().startActivity(JZWebActivity.getCallingIntent(view.getContext(), content.getUrl(), title));
        }
    };

    private final QuestionBroadcastModule questionBroadcastModule = new QuestionBroadcastModule(questionClickListener);
}
