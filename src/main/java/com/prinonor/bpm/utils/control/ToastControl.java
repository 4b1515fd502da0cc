package com.prinonor.bpm.utils.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Toast 控制
 * Only one toast is on screen at a time: a new message replaces the one still showing. Calls from
 * a background thread are moved to the main thread.
 */
public class ToastControl {

    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the toast with the view's context; a null view shows nothing.
     */
    public static void showToast(View view, String text) {
        if (view != null) {
            show(view.getContext(), text, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongTimeToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * A null context or an empty text shows nothing.
     */
    private static void show(Context context, final String text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMainThread(appContext, text, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showOnMainThread(appContext, text, duration);
                }
            });
        }
    }

    private static void showOnMainThread(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
