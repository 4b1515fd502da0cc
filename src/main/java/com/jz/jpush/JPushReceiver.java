/*
 * Handles JPush callbacks. Each custom message becomes an unread MessageInfo that is saved in
 * MessageDataBase and then posted on EventBus as a PushMessageEvent. Connection and alias
 * callbacks update the static flags in JPushConnectState. Alias failures with certain error codes
 * are retried, either at once or after a delay on the main thread.
 */
package com.jz.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jz.jpush.db.MessageDataBase;
import com.jz.jpush.db.MessageInfo;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * JPush 消息接收器
 */
public class JPushReceiver extends JPushMessageReceiver {

    private String TAG = "JPushReceiver";
    /**
     * Bound to the main looper, so delayed alias retries run on the main thread whichever thread
     * the callback came from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by getGson and reused for later messages.
     */
    private Gson gson;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        String title = customMessage.title;
        String message = customMessage.message;
        String extra = customMessage.extra;

        Log.d(TAG, "onMessage, title: " + title);
        Log.d(TAG, "onMessage, message: " + message);
        Log.d(TAG, "onMessage, extra: " + extra);

        MessageInfo info = new MessageInfo();
        info.setId(customMessage.messageId);
        info.setTitle(customMessage.title);
        info.setContent(customMessage.message);
        // New messages start with read status 0.
        info.setReadStatus(0);
        info.setExtra(extra);
        // If parsing throws, the error is logged, the timestamp stays unset, and the message is
        // still stored and posted.
        try {
            ExtraModel extraModel = getGson().fromJson(extra, ExtraModel.class);
            Date timeStamp = null;
            if (extraModel != null) {
                timeStamp = extraModel.getTimeStamp();
            }

            // If the extra has no timeStamp, the time of receipt is used instead.
            if (timeStamp == null) {
                info.setTimeStamp(System.currentTimeMillis());
            } else {
                info.setTimeStamp(timeStamp.getTime());
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        // The message is saved before the event is posted, so subscribers get it only after it is
        // in the database.
        MessageDataBase.getInstance(context).messageInfoDao().add(info);

        PushMessageEvent event = new PushMessageEvent(info);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRegister(Context context, String rid) {
        super.onRegister(context, rid);
        Log.d(TAG, "onRegister, RegistrationID: " + rid);

    }

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        JPushConnectState.isConnected = connected;
        // Losing the connection marks the alias as not set. Only a later alias result with code 0
        // sets it back to true.
        if (!connected) {
            JPushConnectState.isSetAliasSuccess = false;
        }
        Log.d(TAG, "onConnected: " + connected);
    }

    @Override
    public void onAliasOperatorResult(final Context context, final JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.d(TAG, "onAliasOperatorResult: " + jPushMessage.getErrorCode() + ", Alias: " + jPushMessage.getAlias());
        int errorCode = jPushMessage.getErrorCode();

        // Code 6002 is retried right away with sequence 0, but only when there is an alias to
        // resend.
        if (errorCode == 6002 && !TextUtils.isEmpty(jPushMessage.getAlias())) {
            //发生超时，进行重试
            Log.d(TAG, "retry");
            JPushInterface.setAlias(context, 0, jPushMessage.getAlias());
        } else if ((errorCode == 6022
                || errorCode == 6014)) {

            //延迟后重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "retry after delay");
                    JPushInterface.setAlias(context, 0, jPushMessage.getAlias());
                }
            }, 1000 * 22);

        }
        else if(errorCode == 0)
        {
            JPushConnectState.isSetAliasSuccess = true;
        }
    }

    /**
     * Built on first use. HTML escaping is turned off, null fields are written, and Date values go
     * through GsonUTCDateAdapter.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().serializeNulls()
                    .registerTypeAdapter(java.util.Date.class,
                            new GsonUTCDateAdapter()).create();
        }
        return gson;
    }

}
