// Stand-in for JPush SDK: the app's receiver of push callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * JPushInterface sends the callbacks as broadcasts with action JPushInterface.ACTION_RECEIVE_MESSAGE;
 * the callback name is in extra JPushInterface.EXTRA_CALLBACK.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String callback = intent.getStringExtra(JPushInterface.EXTRA_CALLBACK);
        if (JPushInterface.CALLBACK_MESSAGE.equals(callback)) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        } else if (JPushInterface.CALLBACK_REGISTER.equals(callback)) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.CALLBACK_CONNECTED.equals(callback)) {
            onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        } else if (JPushInterface.CALLBACK_ALIAS.equals(callback)) {
            onAliasOperatorResult(context, operationResult(intent));
        } else if (JPushInterface.CALLBACK_TAGS.equals(callback)) {
            // Tag results reuse the alias helper, so the message carries only the alias extra and
            // the error code; the SDK's JPushMessage also reports the tags and a sequence number.
            onTagOperatorResult(context, operationResult(intent));
        }
    }

    private static JPushMessage operationResult(Intent intent) {
        return new JPushMessage(intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0));
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
