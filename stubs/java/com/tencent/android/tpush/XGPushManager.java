// Stand-in for Tencent XG push SDK: push state kept here, results and messages sent to the app's receiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * No push server is reached, and no message is delivered: the current app never registers with XG
 * (its message page is JPush's or the IM's). The device token is kept here; operation results reach
 * the app's XGPushBaseReceiver (declared in the manifest with action ACTION_FEEDBACK) as broadcasts
 * to the app's package.
 */
public class XGPushManager {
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

    private static String token;

    /** Registers the device (its token is made once and kept) and reports the token. */
    public static synchronized void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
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

    public static void unregisterPush(Context context) {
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

    /** Nothing is delivered through this stand-in, so there is nothing to stop. */
    public static void stopPushService(Context context) {
    }

    private static void send(Context context, String action, Intent intent) {
        intent.setAction(action).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
