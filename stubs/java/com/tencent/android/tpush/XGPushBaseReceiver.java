// Stand-in for Tencent XG push SDK: the app's receiver of push callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * XGPushManager sends the callbacks as broadcasts; the callback name is in extra
 * XGPushManager.EXTRA_CALLBACK. Both spellings of the notification callbacks are kept:
 * onNotification* calls onNotifaction* unless overridden.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String callback = intent.getStringExtra(XGPushManager.EXTRA_CALLBACK);
        int errorCode = intent.getIntExtra(XGPushManager.EXTRA_ERROR_CODE, 0);
        long msgId = intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0);
        String title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
        String content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
        String customContent = intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT);
        // Only the six callback names sent by XGPushManager are dispatched here, and any other or
        // missing name is ignored, so this stub never calls onSetTagResult or the account,
        // attribute and query-tags callbacks, whereas the XG SDK reports a tag-setting result
        // through onSetTagResult.
        if (XGPushManager.CALLBACK_REGISTER.equals(callback)) {
            onRegisterResult(context, errorCode,
                    new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN)));
        } else if (XGPushManager.CALLBACK_UNREGISTER.equals(callback)) {
            onUnregisterResult(context, errorCode);
        } else if (XGPushManager.CALLBACK_DELETE_TAG.equals(callback)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra(XGPushManager.EXTRA_TAG));
        } else if (XGPushManager.CALLBACK_TEXT_MESSAGE.equals(callback)) {
            onTextMessage(context, new XGPushTextMessage(msgId, title, content, customContent));
        } else if (XGPushManager.CALLBACK_SHOWED.equals(callback)) {
            onNotificationShowedResult(context, new XGPushShowedResult(msgId, title, content, customContent));
        } else if (XGPushManager.CALLBACK_CLICKED.equals(callback)) {
            onNotificationClickedResult(context, new XGPushClickedResult(msgId, title, content, customContent,
                    intent.getLongExtra(XGPushManager.EXTRA_ACTION_TYPE, 0)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public void onSetAccountResult(Context context, int errorCode, String accountName) {
    }

    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
    }

    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {
    }

    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
    }

    public void onQueryTagsResult(Context context, int errorCode, String tagName, String opType) {
    }

    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        onNotifactionClickedResult(context, message);
    }

    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        onNotifactionShowedResult(context, result);
    }

    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    }

    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }
}
