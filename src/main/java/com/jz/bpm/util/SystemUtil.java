/*
 * System helpers: they inject key presses through Instrumentation on a background thread,
 * optionally after a delay, print to the console only in debug builds, format the current time and
 * ask for garbage collection. Exceptions from key injection are logged and not passed on.
 */
package com.jz.bpm.util;

import android.app.Instrumentation;

import com.jz.bpm.common.config.GlobalConstant;

import org.joda.time.DateTime;

public class SystemUtil {


    /*
     * This method is sim to operate event
     * */
    public static void KeyEvent(final int KeyCode) {
        // Instrumentation.sendKeyDownUpSync cannot be called from the main thread, so each key
        // press runs on its own new thread.
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyCode);
                } catch (Exception e) {
                    LoggerUtil.e("Exception when sendKeyDownUpSync", e.toString());
                }
            }
        }.start();
    }

    /*
     * This method is sim to operate event
     * */
    public static void KeyEvent(final int KeyCode,final int time) {
        new Thread() {
            public void run() {
                try {
                    Thread.currentThread();
                    // Waits the given number of milliseconds on the worker thread before sending
                    // the key, so the caller is never blocked.
                    Thread.sleep(time);
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyCode);
                } catch (Exception e) {
                    LoggerUtil.e("Exception when sendKeyDownUpSync", e.toString());
                }
            }
        }.start();
    }


    public static void out(String str) {
        // Output appears only when GlobalConstant.DEBUG is true.
        if (GlobalConstant.DEBUG == true) {
            System.out.println(str);
        }
    }


    public static String getSysTime(String patter) {
        DateTime dateTime = new DateTime();
        // The pattern uses Joda-Time syntax and the default time zone; for example, "HH:mm"
        // returns the current hour and minute.
        String s = dateTime.toString(patter);
        return s;
    }

    public static void gc(){
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
