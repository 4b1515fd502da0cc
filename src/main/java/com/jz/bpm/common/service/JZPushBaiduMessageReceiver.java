/*
 * Receives Baidu push callbacks and turns bind and unbind results into saved state and terminal
 * registration calls. A successful bind writes the bind values to the "user_info" preferences with
 * bind_pash_state "ok", then starts a TerminalRegisterModel request. A successful unbind writes
 * "not" and starts a TerminalUnRegisterModel request, while a failed unbind asks JZPushManager
 * whether to register again. A clicked notification clears the app's notifications and opens
 * RemindActivity. The message, arrival and tag callbacks only log their arguments, and the message
 * and arrival callbacks also read "mykey" from the custom JSON.
 */
package com.jz.bpm.common.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.jz.bpm.component.controller.JZPushManager;
import com.jz.bpm.component.model.TerminalRegisterModel;
import com.jz.bpm.component.model.TerminalUnRegisterModel;
import com.jz.bpm.module.menu.controller.activity.RemindActivity;
import com.jz.bpm.util.LoggerUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JZPushBaiduMessageReceiver extends PushMessageReceiver {

    /**
     * Log tag for onMessage and onNotificationArrived; the other callbacks log under the fixed
     * "推送" tag instead.
     */
    public static final String TAG = JZPushBaiduMessageReceiver.class.getSimpleName();

    /**
     * 绑定结果回调。绑定成功时保存绑定信息并注册终端。
     *
     * @param context 上下文
     * @param errorCode  错误码。0表示成功
     * @param appid  应用id
     * @param userId 应用user id
     * @param channelId 应用channel id
     * @param requestId 请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        if (errorCode == 0) {
            // Only a successful bind (error code 0) is recorded. On any other code nothing is
            // written and the earlier state stays.
            SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            // bind_pash_state is the same flag onUnbind sets back to "not", so between them it
            // follows the last successful bind or unbind.
            editor.putString("bind_pash_state", "ok");
            editor.putString("bind_pash_appid", appid);
            editor.putString("bind_pash_userId", userId);
            editor.putString("bind_pash_channelId", channelId);
            editor.putString("bind_pash_requestId", requestId);
            // commit() writes synchronously, so the saved values are on disk before the register
            // request below is started.
            editor.commit();
            // Registration is given the application context, which outlives this receiver call.
            new TerminalRegisterModel(context.getApplicationContext()).getData();
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context 上下文
     * @param message 推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=" + message
                + " customContentString=" + customContentString;
        LoggerUtil.v(TAG, messageString);


        // 自定义内容获取方式，读取自定义内容中的mykey
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LoggerUtil.v("推送","onMessage : " + messageString);
    }

    /**
     * 接收通知点击的函数。清除所有通知并打开提醒页面。
     *  @param context             上下文
     * @param title              推送的通知的标题
     * @param description        推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

        String notifyString = "通知点击 title=" + title + " description="
                + description + " customContent=" + customContentString;
        LoggerUtil.v("推送","onNotificationClicked : " + notifyString);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one that was
        // clicked.
        manager.cancelAll();

        Intent i = new Intent();

        // The same text that was logged is handed to RemindActivity under the "notifyString"
        // extra.
        i.putExtra("notifyString", notifyString);

        i.setClass(context.getApplicationContext(), RemindActivity.class);

        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.getApplicationContext().startActivity(i);

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码
     * @param successTags   设置成功的tag
     * @param failTags      设置失败的tag
     * @param requestId     请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        // Tag results are only logged; errorCode is not checked here or in the other tag
        // callbacks, so a failure leaves no state behind.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LoggerUtil.v("推送","onSetTags : " + responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context 上下文
     * @param errorCode 错误码
     * @param successTags 成功删除的tag
     * @param failTags 删除失败的tag
     * @param requestId 请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LoggerUtil.v("推送","onDelTags : " + responseString);

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context 上下文
     * @param errorCode 错误码
     * @param tags 当前应用设置的所有tag。
     * @param requestId 请求id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        LoggerUtil.v("推送","onListTags : " + responseString);

    }

    /**
     * 解绑结果回调。成功时保存状态并注销终端，失败时尝试重新注册推送。
     *
     * @param context 上下文
     * @param errorCode 错误码。0表示成功
     * @param requestId 请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // On success the flag flips to "not" and requestId overwrites the one stored by onBind;
        // appid, userId and channelId keep their bound values.
        if (errorCode == 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            editor.putString("bind_pash_state", "not");
            editor.putString("bind_pash_requestId", requestId);
            editor.commit();
            // The unregister request starts only after the state change has been committed.
            new TerminalUnRegisterModel(context.getApplicationContext()).getData(false);
        } else {
            // A failed unbind retries registration only when JZPushManager.next() returns true;
            // otherwise nothing further happens here.
            if(JZPushManager.next()) {
                JZPushManager.registerPush(context);
            }
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        LoggerUtil.v(TAG, notifyString);

        // 自定义内容获取方式，读取自定义内容中的mykey
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
