package com.prinonor.bpm.conversation.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.conversation.net.bean.Bean_RongCloudUserGetToken;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroup;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudUserInfo;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroup;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudUserGetToken;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudUserInfo;
import com.prinonor.bpm.conversation.utils.SharedPreferencesUtils;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 融云的初始化、连接、Token 和聊天入口
 * <p>
 * The app key and token come from the current user (login reply); a token fetched again from the
 * server is kept in the preferences under "rongCloudToken" followed by the Rong user id. The
 * preference "rongCloudAppKey" holds the app key RongIM was set up with; any other value there
 * (RongyunBusinessHelper writes "1" after a failed reconnect) makes the next connect set RongIM up
 * again.
 */
public class RongyunManager {

    private static final String SP_APP_KEY = "rongCloudAppKey";
    private static final String SP_TOKEN = "rongCloudToken";

    private static RongyunManager instance;

    private RongyunManager() {
    }

    public static synchronized RongyunManager getInstance() {
        if (instance == null) {
            instance = new RongyunManager();
        }
        return instance;
    }

    private JZUserModel getCurrentUser() {
        return JZNetContacts.getCurrentUser();
    }

    /**
     * Chat is open to a user who has a Rong user id and whose tenant has a RongCloud app key.
     */
    public boolean isCanRongTalk() {
        JZUserModel user = getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getRongUserId()) && !TextUtils.isEmpty(user.getRongCloudAppKey());
    }

    public boolean isDadayunMarketApp() {
        return JZCommonUtil.isDadayunMarketApp();
    }

    public void showCanNotRongTalkMsg(Context context) {
        Toast.makeText(context, "当前账号未开通聊天功能", Toast.LENGTH_SHORT).show();
    }

    /**
     * The token last fetched for the current Rong user, or the one the login gave when none was
     * fetched.
     */
    public String getRongTokenFromSP(Context context) {
        JZUserModel user = getCurrentUser();
        String token = (String) SharedPreferencesUtils.getParam(context, SP_TOKEN + user.getRongUserId(), "");
        if (TextUtils.isEmpty(token)) {
            token = user.getRongCloudToken();
        }
        return token;
    }

    /**
     * Sets RongIM up for the current user's app key when it is not set up for it yet, then connects
     * with the kept token. A bad or missing token reaches callback.onTokenIncorrect; the caller then
     * fetches a new one with getNetTokenAndConnectRong.
     */
    public void connectToRongyun(Context context, RongIMClient.ConnectCallback callback) {
        String appKey = getCurrentUser().getRongCloudAppKey();
        if (RongContext.getInstance() == null || !appKey.equals(SharedPreferencesUtils.getParam(context, SP_APP_KEY, ""))) {
            RongIM.init(context.getApplicationContext(), appKey);
            SharedPreferencesUtils.setParam(context, SP_APP_KEY, appKey);
        }
        RongIM.connect(getRongTokenFromSP(context), callback);
    }

    /**
     * Asks the server for a new token of the current user (rongCloudUserGetToken, refresh), keeps
     * it and connects with it. A failed request reaches callback.onError.
     */
    public void getNetTokenAndConnectRong(final RongIMClient.ConnectCallback callback) {
        final JZUserModel user = getCurrentUser();
        String portrait = user.getHeadImage() == null ? "" : user.getHeadImage().getBmiddle();
        new Net_rongCloudUserGetToken(user.getRongUserId(), user.getUserRealName(), portrait, true)
                .request(new OnNetResponseListener<Bean_RongCloudUserGetToken>() {
                    @Override
                    public void onGetData(Bean_RongCloudUserGetToken bean) {
                        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getToken())) {
                            callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                            return;
                        }
                        String token = bean.getData().getToken();
                        user.setRongCloudToken(token);
                        SharedPreferencesUtils.setParam(BaseApplication.getContextObject(), SP_TOKEN + user.getRongUserId(), token);
                        RongIM.connect(token, callback);
                    }

                    @Override
                    public void onDataError(String theJson) {
                        callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                    }

                    @Override
                    public void onNetError() {
                        callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                    }
                });
    }

    /**
     * Called once connected: registers the app's RongIM listeners and the providers that fetch the
     * name and portrait of users and groups the kit does not know yet.
     */
    public void initRongyunSetting(Context context, TextView redPointTv) {
        RongyunBusinessHelper.getInstance().initRongyunListener(context, redPointTv);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                getNetUserInfoAndRefreshCache(userId);
                return null;
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                getNetGroupInfoAndRefreshCache(groupId);
                return null;
            }
        }, true);
    }

    private void getNetUserInfoAndRefreshCache(final String userId) {
        new Net_rongCloudUserInfo(userId).request(new OnNetResponseListener<Bean_rongCloudUserInfo>() {
            @Override
            public void onGetData(Bean_rongCloudUserInfo bean) {
                if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getUserName())) {
                    return;
                }
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, bean.getData().getUserName(), Uri.parse(bean.getData().getUserPortrait())));
            }

            @Override
            public void onDataError(String theJson) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    private void getNetGroupInfoAndRefreshCache(final String groupId) {
        new Net_rongCloudGroup(groupId).request(new OnNetResponseListener<Bean_rongCloudGroup>() {
            @Override
            public void onGetData(Bean_rongCloudGroup bean) {
                if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getName())) {
                    return;
                }
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, bean.getData().getName(), Uri.parse(bean.getData().getPortraitUri())));
            }

            @Override
            public void onDataError(String theJson) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    /**
     * Shows the total count of unread messages on the red point, "99+" above 99, and hides the
     * point when nothing is unread.
     */
    public void updateMessageRedPoint(final TextView redPointTv, Context context) {
        if (redPointTv == null) {
            return;
        }
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (count != null && count > 0) {
                    redPointTv.setText(count > 99 ? "99+" : String.valueOf(count));
                    redPointTv.setVisibility(View.VISIBLE);
                } else {
                    redPointTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Reads the flag RongyunBusinessHelper keeps under the discussion id followed by the user id.
     * A discussion with no flag counts as one the user is in.
     */
    public boolean isSelfInDiscussion(Context context, String discussionId) {
        String key = discussionId + getCurrentUser().getUserId();
        return (Boolean) SharedPreferencesUtils.getParam(context, key, true);
    }

    public void startPrivateChat(Context context, String rongUserId, String userName) {
        if (TextUtils.isEmpty(rongUserId)) {
            Toast.makeText(context, "该用户未开通聊天功能", Toast.LENGTH_SHORT).show();
            return;
        }
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, rongUserId + "-|-" + getCurrentUser().getRongUserIdAbbreviation(), userName);
    }
}
