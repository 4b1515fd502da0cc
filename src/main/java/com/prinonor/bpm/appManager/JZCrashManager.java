/*
 * Uncaught-exception handler that, on each crash, counts it, logs the count and the exception,
 * then builds a WelcomePresenter wired with the application context, a files manager and a Gson,
 * and runs its login on a new thread; the login callback opens Main2Activity.
 */
package com.prinonor.bpm.appManager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.start.presenter.WelcomePresenter;
import com.prinonor.bpm.start.view_interface.WelcomeView;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;

public class JZCrashManager implements Thread.UncaughtExceptionHandler {
    /**
     * Counts the crashes seen by this handler instance; it is never reset.
     */
    private int crashTimes;

    public JZCrashManager() {
        this.crashTimes = 0;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        this.crashTimes++;
        ex.printStackTrace();
        JZLogUtils.i("JZCrashManager uncaughtException crashTimes " + this.crashTimes);
        JZLogUtils.i("JZCrashManager uncaughtException " + ex.toString());
        JZFilesManager fileManager = JZFilesManager.getInstanse(BaseApplication.getContextObject());
        final WelcomePresenter presenter = new WelcomePresenter();
        presenter.setWelcomeView(new WelcomeView() {
            public Context activity() {
                return BaseApplication.getContextObject();
            }

            // Starts Main2Activity whatever isSuccess is; NEW_TASK is needed because an
            // application context, not an activity, starts it.
            public void onLoginCompleted(boolean isSuccess, String message, String tenantId) {
                BaseApplication.getContextObject().startActivity(new Intent(BaseApplication.getContextObject(), Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        presenter.setFilesManager(fileManager);
        presenter.setGson(new Gson());
        // Login runs on its own thread rather than on the crashing one.
        new Thread(new Runnable() {
            public void run() {
                presenter.login();
            }
        }).start();
    }
}
