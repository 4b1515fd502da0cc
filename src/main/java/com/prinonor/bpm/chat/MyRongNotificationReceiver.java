/*
 * Subclasses the Rong push receiver to hook push notification callbacks. Arrival is only logged
 * and answered with false. A click also returns false without doing anything. Third-party push
 * state reports pass unchanged to the superclass.
 */
package com.prinonor.bpm.chat;

import android.content.Context;
import android.util.Log;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyRongNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        //返回 false，融云 SDK 走默认的通知方式
        Log.i("TAG","onNotificationMessageArrived...");
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
