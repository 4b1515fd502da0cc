/*
 * Routes app logging through the Logger library, printed only when GlobalConstant.DEBUG is on.
 * Error calls that carry a Context are also reported to MobclickAgent analytics whatever the DEBUG
 * setting. The short overloads fill in the default "JZ" tag or a null Context and call the
 * four-argument e method, so context-free calls are never reported.
 */
package com.jz.bpm.util;

import android.content.Context;

import com.jz.bpm.common.config.GlobalConstant;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 打印工具类
 *
 */
public class LoggerUtil {

    public static final String TAG = "JZ";
    public static final int SHOW_METHOD_COUNT = 5;

    /**
     * Local logging and error reporting are independent: with DEBUG off, a non-null Context still
     * reports.
     */
    public static void e(Context mContext, String tag, String text, Exception e) {
        if (GlobalConstant.DEBUG) {
            try {
                Logger.e(tag, text, e);
                if (e != null) {
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // An exception is reported in preference to the text. With a Context but no exception,
        // only the text is sent.
        if (mContext != null) {
            if (e != null) {
                MobclickAgent.reportError(mContext.getApplicationContext(), e);
            } else {
                MobclickAgent.reportError(mContext.getApplicationContext(), text);
            }

        }
    }

    public static void w(String text) {
        if (GlobalConstant.DEBUG)
            Logger.w(text);
    }

    public static void v(String tag, String text) {
        if (GlobalConstant.DEBUG)
            Logger.v(tag, text);
    }

    public static void d(String tag, String text) {
        if (GlobalConstant.DEBUG)
            Logger.d(tag, text);
    }

    public static void json(String json) {
        if (GlobalConstant.DEBUG)
            Logger.json(json);
    }

    /**
     * 错误捕获上传
     */
    public static void e(Context mContext, String text) {
        e(mContext, TAG, text, null);
    }

    /**
     * 错误捕获上传
     */
    public static void e(Context mContext, Exception e) {
        e(mContext, TAG, null, e);
    }

    /**
     * Uses a fixed message and a null Context, so the exception is only logged locally, and only
     * in debug.
     */
    @Deprecated
    public static void e(Exception e) {
        e(null, TAG, "错误捕获", e);
    }

    public static void e(String text, Exception e) {
        e(null, TAG, text, e);
    }

    /**
     * Goes through e(tag, text), which passes a null Context and exception, so this never reports
     * remotely.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String text) {
        e(null, tag, text, null);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

}
