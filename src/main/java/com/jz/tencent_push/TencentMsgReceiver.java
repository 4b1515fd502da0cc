/*
 * Handles callbacks from the Tencent XGPush SDK. Most callbacks only log their result. Text
 * messages and shown notifications both go to onParseData. It builds an unread MessageInfo and
 * dates it from the custom-content JSON, falling back to the current time. It then saves the
 * record through MessageDataBase and announces it with a PushMessageEvent on the default EventBus.
 */
package com.jz.tencent_push;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jz.jpush.GsonUTCDateAdapter;
import com.jz.tencent_push.db.MessageDataBase;
import com.jz.tencent_push.db.MessageInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class TencentMsgReceiver extends XGPushBaseReceiver {

    private String TAG = "TencentMsgReceiver";
    /**
     * Built lazily by getGson and cached for this receiver instance.
     */
    private Gson gson;

    /**
     * 注册结果获得通知
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        // Returns without logging when either argument is null.
        if (context == null || result == null) {
            return;
        }

        String text = "";
        // An errorCode of 0 means success; any other code is logged together with the result's
        // string form.
        if (errorCode == 0) {
            text = "注册成功，token：" + result.getToken();
        } else {
            text = result + "注册失败，错误码：" + errorCode;
        }

        Log.d(TAG, text);
    }

    /**
     * 反注册结果获得通知
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }

        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }

        Log.d(TAG, text);
    }

    /**
     * 设置标签获得通知
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.d(TAG, "onSetTagResult: " + errorCode + ", " + tagName);
    }

    /**
     * 删除标签获得通知
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.d(TAG, "onDeleteTagResult: " + errorCode + ", " + tagName);
    }

    /**
     * 设置账号获得通知
     */
    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {
        Log.d(TAG, "onSetAccountResult: " + errorCode + ", " + accountName);
    }

    /**
     * 删除账号获得通知
     */
    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
        Log.d(TAG, "onDeleteAccountResult: " + errorCode + ", " + accountName);
    }

    /**
     * 设置属性获得通知
     */
    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {
        Log.d(TAG, "onSetAttributeResult: " + errorCode + ", " + attributeName);
    }

    /**
     * 查询标签获得通知
     */
    @Override
    public void onQueryTagsResult(Context context, int errorCode, String tagName, String opType) {
        Log.d(TAG, "onQueryTagsResult: " + errorCode + ", " + tagName + ", " + opType);
    }

    /**
     * 删除属性获得通知
     */
    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
        Log.d(TAG, "onDeleteAttributeResult: " + errorCode + ", " + attributeName);
    }

    /**
     * 文本消息接收的通知
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage notifiShowedRlt) {
        Log.d(TAG, "onTextMessage: " + notifiShowedRlt.getContent());


        String title = notifiShowedRlt.getTitle();
        String content = notifiShowedRlt.getContent();
        String customContent = notifiShowedRlt.getCustomContent();

        // The numeric message id becomes a String key for the record, through the same path used
        // for shown notifications.
        onParseData(context, notifiShowedRlt.getMsgId() + "", title, content, customContent);

    }

    /**
     * Clicks are only logged; the read status of the stored message is not changed here.
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        Log.d(TAG, "onNotificationClickedResult: " + message.getContent());
    }

    /**
     * 通知被展示通知
     */
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        Log.d(TAG, "onNotificationShowedResult: " + notifiShowedRlt.getContent());

        String title = notifiShowedRlt.getTitle();
        String content = notifiShowedRlt.getContent();
        String customContent = notifiShowedRlt.getCustomContent();

        // Each shown notification is stored and posted just like a text message.
        onParseData(context, notifiShowedRlt.getMsgId() + "", title, content, customContent);

    }

    public Gson getGson() {
        if (this.gson == null) {
            // disableHtmlEscaping keeps characters such as < and & literal, and serializeNulls
            // only affects output; Dates go through GsonUTCDateAdapter.
            this.gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().registerTypeAdapter(Date.class, new GsonUTCDateAdapter()).create();
        }
        return this.gson;
    }

    private void onParseData(Context context, String msgId, String title, String content, String customContent) {

        MessageInfo info = new MessageInfo();
        info.setId(msgId);
        info.setTitle(title);
        info.setContent(content);
        // New messages always start as unread (0).
        info.setReadStatus(0);
        // The raw JSON is kept so later code can read fields beyond the timestamp.
        info.setExtra(customContent);

        try {

            // A null customContent gives a null model, and the code falls back to the current
            // time. Malformed JSON throws and skips the timestamp step, but the message is still
            // saved below.
            ExtraModel model = getGson().fromJson(customContent, ExtraModel.class);
            Date time = null;
            if (model != null) {
                time = model.getTimeStamp();
            }
            // Example: customContent {"tenantId":"t1"} parses to a model whose timeStamp is null,
            // so the receipt time in milliseconds is used.
            if (time == null) {
                info.setTimeStamp(System.currentTimeMillis());
            } else {
                // Stored as epoch milliseconds.
                info.setTimeStamp(time.getTime());
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
        }



        Log.d(TAG, "receive a message");

        // The record is saved before the event is posted, and the event carries the same
        // MessageInfo instance that was passed to add.
        MessageDataBase.getInstance(context).messageInfoDao().add(info);

        PushMessageEvent event = new PushMessageEvent(info);
        // Delivered to subscribers registered for PushMessageEvent; each subscriber's thread mode
        // decides the thread it runs on.
        EventBus.getDefault().post(event);
    }
}
