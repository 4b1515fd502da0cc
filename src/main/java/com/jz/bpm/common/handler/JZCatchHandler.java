/*
 * Relaunches the app through its launcher intent and then calls exit on the application; if there
 * is no launch intent, it only logs a warning.
 */
package com.jz.bpm.common.handler;

import android.content.Intent;

import com.jz.bpm.JZApplication;
import com.jz.bpm.util.LoggerUtil;

/**
 * 程序状态丢失（如全局对象被回收）时重新启动：打开启动页并结束当前进程
 */
public class JZCatchHandler {

    public static void restart(JZApplication app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            LoggerUtil.w("JZCatchHandler: no launch activity");
            return;
        }
        // NEW_TASK is needed to start an activity from an application context, and CLEAR_TASK
        // drops the old back stack so the app starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        app.exit();
    }
}
