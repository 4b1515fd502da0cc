/*
 * Starts and stops push registration with one of two services, Baidu push or Tencent XG, chosen by
 * the static currentPushType, which starts as BAIDU. registerPush and unregisterPush without a
 * type use the current choice, and next moves that choice forward. A static token string is kept
 * for other code to set and read.
 */
package com.jz.bpm.component.controller;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.Debug.DebugUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * PUSH控制模块
 *
 */
public class JZPushManager {

    private static String token = null;

    // 区分推送服务
    enum PUSHTYPE {
        BAIDU,XINGE;
    }

    public static PUSHTYPE currentPushType = PUSHTYPE.BAIDU;

    public static void registerPush(Context context, PUSHTYPE type) {

        switch (type) {
            case BAIDU:
                baiduRegisterPush(context);
                break;
            case XINGE:
                xingeRegisterPush(context);
                break;
        }
    }

    public static void registerPush(Context context) {
        registerPush(context, currentPushType);
    }

    public static void unregisterPush(Context context, PUSHTYPE type) {
        switch (type) {
            case BAIDU:
                baiduUnregisterPush(context);
                break;
            case XINGE:
                xingeUnregisterPush(context);
                break;
        }

    }

    /**
     * Acts on the current service, so call it before next if the old service should be stopped.
     */
    public static void unregisterPush(Context context) {
        unregisterPush(context, currentPushType);
    }

    /**
     * push切换到下一个信鸽
     *
     * @return
     */
    public static boolean next() {
        boolean isNext = false;
        // Advances by ordinal while a later value exists: from BAIDU (0) with two values it moves
        // to XINGE and returns true; at XINGE it returns false and keeps XINGE.
        if ( PUSHTYPE.values().length > currentPushType.ordinal() + 1) {
            isNext = true;
            currentPushType = PUSHTYPE.values()[currentPushType.ordinal()+1]  ;
        }
        return isNext;
    }

    private static void baiduRegisterPush(Context context) {
        if (DebugUtil.isDevMode(context)) {
            PushSettings.enableDebugMode(context, true);
        }
        // The API key comes from the manifest meta-data of that name and goes to startWork with
        // the application context.
        String api_key = DataUtil.getMetaValue(context, "com.baidu.lbsapi.API_KEY");
        PushManager.startWork(context.getApplicationContext(), 0,
                api_key);

    }

    private static void baiduUnregisterPush(Context context) {
        PushManager.stopWork(context.getApplicationContext());
    }

    private static void xingeRegisterPush(Context context) {
        // The result arrives asynchronously; success does nothing here, failure shows a toast and
        // logs the error code and message.
        XGPushManager.registerPush(context.getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                StringUtil.showToast(context, "信鸽推送绑定失败");
                LoggerUtil.e("register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    private static void xingeUnregisterPush(Context context) {
        XGPushManager.unregisterPush(context.getApplicationContext());
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        JZPushManager.token = token;
    }
}
