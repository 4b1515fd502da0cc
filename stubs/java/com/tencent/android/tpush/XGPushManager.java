// Stand-in for Tencent XG push SDK: push state kept here, results and messages sent to the app's receiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * No push server is reached. The device token and the registered/stopped state are kept here;
 * operation results and the messages given to the deliver* methods reach the app's
 * XGPushBaseReceiver (declared in the manifest with actions ACTION_PUSH_MESSAGE and ACTION_FEEDBACK)
 * as broadcasts to the app's package.
 */
public class XGPushManager {
    /** Messages and shown notifications. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    /** Results of register, unregister and tag operations, and notification clicks. */
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    public static final String EXTRA_CALLBACK = "com.tencent.android.tpush.CALLBACK";
    public static final String EXTRA_ERROR_CODE = "com.tencent.android.tpush.ERROR_CODE";
    public static final String EXTRA_TOKEN = "com.tencent.android.tpush.TOKEN";
    public static final String EXTRA_TAG = "com.tencent.android.tpush.TAG";
    public static final String EXTRA_MSG_ID = "com.tencent.android.tpush.MSG_ID";
    public static final String EXTRA_TITLE = "com.tencent.android.tpush.TITLE";
    public static final String EXTRA_CONTENT = "com.tencent.android.tpush.CONTENT";
    public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.CUSTOM_CONTENT";
    public static final String EXTRA_ACTION_TYPE = "com.tencent.android.tpush.ACTION_TYPE";

    /** Values of EXTRA_CALLBACK: the XGPushBaseReceiver callback to call. */
    public static final String CALLBACK_REGISTER = "onRegisterResult";
    public static final String CALLBACK_UNREGISTER = "onUnregisterResult";
    public static final String CALLBACK_DELETE_TAG = "onDeleteTagResult";
    public static final String CALLBACK_TEXT_MESSAGE = "onTextMessage";
    public static final String CALLBACK_SHOWED = "onNotificationShowedResult";
    public static final String CALLBACK_CLICKED = "onNotificationClickedResult";

    private static final String PREFS = "xg_push_token";
    private static final AtomicLong nextMsgId = new AtomicLong(System.currentTimeMillis());

    private static String token;
    private static boolean registered;
    private static boolean stopped;

    /** Registers the device (its token is made once and kept) and reports the token. */
    public static synchronized void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        registered = true;
        stopped = false;
        final String registeredToken = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(registeredToken, 0);
                }
            });
        }
        send(context, ACTION_FEEDBACK, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_REGISTER)
                .putExtra(EXTRA_ERROR_CODE, 0).putExtra(EXTRA_TOKEN, registeredToken));
    }

    public static synchronized void unregisterPush(Context context) {
        registered = false;
        send(context, ACTION_FEEDBACK, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_UNREGISTER)
                .putExtra(EXTRA_ERROR_CODE, 0));
    }

    /** No account is ever bound through this stand-in, so there is none to clear. */
    public static void clearAccounts(Context context) {
    }

    /** No tag is ever set through this stand-in; the removal is reported as done. */
    public static void deleteTag(Context context, String tagName) {
        send(context, ACTION_FEEDBACK, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_DELETE_TAG)
                .putExtra(EXTRA_ERROR_CODE, 0).putExtra(EXTRA_TAG, tagName));
    }

    public static synchronized void stopPushService(Context context) {
        stopped = true;
    }

    /**
     * Delivers a pass-through text message, as the push server would, to this registered and
     * running device. Returns false (nothing delivered) otherwise.
     */
    public static boolean deliverTextMessage(Context context, String title, String content, String customContent) {
        return deliver(context, ACTION_PUSH_MESSAGE, CALLBACK_TEXT_MESSAGE, title, content, customContent, 0);
    }

    /** Delivers a notification and reports it as shown; same conditions as deliverTextMessage. */
    public static boolean deliverNotification(Context context, String title, String content, String customContent) {
        return deliver(context, ACTION_PUSH_MESSAGE, CALLBACK_SHOWED, title, content, customContent, 0);
    }

    /** Reports a notification as opened (actionType 0) or cleared (2) by the user. */
    public static boolean deliverNotificationClick(Context context, String title, String content,
                                                   String customContent, long actionType) {
        return deliver(context, ACTION_FEEDBACK, CALLBACK_CLICKED, title, content, customContent, actionType);
    }

    private static synchronized boolean deliver(Context context, String action, String callback, String title,
                                                String content, String customContent, long actionType) {
        if (!registered || stopped) {
            return false;
        }
        send(context, action, new Intent().putExtra(EXTRA_CALLBACK, callback)
                .putExtra(EXTRA_MSG_ID, nextMsgId.incrementAndGet())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent)
                .putExtra(EXTRA_ACTION_TYPE, actionType));
        return true;
    }

    private static void send(Context context, String action, Intent intent) {
        intent.setAction(action).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
