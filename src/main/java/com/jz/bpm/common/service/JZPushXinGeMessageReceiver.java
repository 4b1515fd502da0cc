/*
 * Receives XinGe push callbacks and keeps the same "user_info" bookkeeping as the Baidu receiver.
 * A successful registration hands the token to JZPushManager and stores it as the channel id with
 * bind_pash_state "ok". A successful unregistration sets the state to "not", and after a failed
 * one JZPushManager.next() decides whether to register again. Tag callbacks log failures, and a
 * shown notification is toasted only in dev mode.
 */
package com.jz.bpm.common.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.bpm.component.controller.JZPushManager;
import com.jz.bpm.util.Debug.DebugUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class JZPushXinGeMessageReceiver extends XGPushBaseReceiver {



    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Without a context the preferences cannot be opened, and without a result there is no
        // token, so the callback is ignored.
        if ((context == null) || (message == null)) {
            return;
        }
        if (errorCode == 0) {
            String text = message + "信鸽注册成功";
            String token = message.getToken();
            JZPushManager.setToken(token);
            SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            editor.putString("bind_pash_state", "ok");
            // The token goes under the same key that onBind in JZPushBaiduMessageReceiver uses for
            // the Baidu channel id, so the stored id belongs to whichever provider registered
            // last.
            editor.putString("bind_pash_channelId", token);
            editor.commit();
        } else {
            LoggerUtil.v(message + "信鸽注册失败，错误码：" + errorCode);
        }

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        // Unlike the Baidu onUnbind, success here only updates the flag and starts no terminal
        // unregister request.
        if (errorCode == 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            editor.putString("bind_pash_state", "not");
            editor.commit();
            return;
        } else {
            LoggerUtil.v("信鸽推送绑定解绑失败:" + errorCode);
            // The retry is gated by JZPushManager.next(), the same check the Baidu receiver makes
            // after a failed unbind.
            if(JZPushManager.next()) {
                JZPushManager.registerPush(context);
            }
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            String text = "\"" + tagName + "\"设置成功";
        } else {
            LoggerUtil.v("\"" + tagName + "\"设置失败,错误码：" + errorCode);
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            String text = "\"" + tagName + "\"删除成功";
        } else {
            LoggerUtil.v("\"" + tagName + "\"删除失败,错误码：" + errorCode);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // 0: 通知被打开, 2: 通知被清除
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        if (context == null || xgPushShowedResult == null) {
            return;
        }
        // The toast shows the raw result text, so it appears only when DebugUtil.isDevMode reports
        // dev mode.
        if(DebugUtil.isDevMode(context)) {
            StringUtil.showToast(context,xgPushShowedResult.toString());
        }
    }

}
