// Stand-in for the Baidu push SDK: no push service is reached. startWork/stopWork keep the enabled flag and answer
// with a bind/unbind result broadcast to the app's PushMessageReceiver (see PushMessageReceiver.ACTION_RECEIVE).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static boolean pushEnabled;
    private static String channelId;
    private static String userId;

    /** Binds this device for the app's api key; onBind receives errorCode 0, the key as app id, and the channel. */
    public static void startWork(Context context, int loginType, String apiKey) {
        pushEnabled = true;
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            userId = Integer.toString(Math.abs(channelId.hashCode()));
        }
        Intent intent = PushMessageReceiver.result(context, PushMessageReceiver.METHOD_BIND, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, userId);
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        pushEnabled = false;
        context.sendBroadcast(PushMessageReceiver.result(context, PushMessageReceiver.METHOD_UNBIND, 0));
    }

    public static boolean isPushEnabled(Context context) {
        return pushEnabled;
    }
}
