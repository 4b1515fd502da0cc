/*
 * Debugging helpers for an Android app: thread checks, timestamp and elapsed-time logging,
 * build-mode checks and a memory report. Both logDifference overloads read the static secondType
 * to pick the unit in which they log and return the interval. isDebugMode and isDevMode classify
 * the build by the suffix of the version name that IntentUtil returns. vmLog gathers the device
 * and VM figures from the private getters into one text block, then prints it and sends it as an
 * error report, but only in debug mode.
 */
package com.jz.bpm.util.Debug;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;

import com.jz.bpm.util.IntentUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 说明:                调试模式的工具函数
 */
public class DebugUtil {
    public static final String TAG = "Debug";

    //计时的时间单位 1:毫秒 2:微秒 3:纳秒
    public static int secondType = 1;

    //是否是主线程
    public static boolean isMianThread() {
        // True when called on the thread that runs the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    //输出当前时间
    public static void logTime(String label) {
        LoggerUtil.v(TAG, label + " : " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS"))
                .format(new Date()));
    }

    //记录从start到现在的时间间隔
    public static long logDifference(Date start, String label) {
        Date end = new Date();
        long difference = 0;
        try {
            difference = end.getTime() - start.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Date的差值单位为毫秒
        switch (secondType) {
            case 1:
                LoggerUtil.v(TAG, label + " : " + difference + "毫秒");
                break;
            case 2:
                // Date only has millisecond precision, so 5 ms is reported as 5000 µs and never
                // shows finer detail.
                difference = difference * 1000;
                LoggerUtil.v(TAG, label + " : " + difference + "微秒");
                break;
            case 3:
                difference = difference * 1000000;
                LoggerUtil.v(TAG, label + " : " + difference + "纳秒");
                break;
        }
        return difference;
    }

    //记录从System.nanoTime()起点start到现在的时间间隔
    public static long logDifference(long start, String label) {
        long end = System.nanoTime();
        long difference = end - start;
        switch (secondType) {
            case 1:
                // Integer division truncates, so 2,999,999 ns is reported as 2 ms.
                difference = difference / 1000000;
                LoggerUtil.v(TAG, label + " : " + difference + "毫秒");
                break;
            case 2:
                difference = difference / 1000;
                LoggerUtil.v(TAG, label + " : " + difference + "微秒");
                break;
            case 3:
                LoggerUtil.v(TAG, label + " : " + difference + "纳秒");
                break;
        }
        return difference;
    }

    //是否是Debug模式
    public static boolean isDebugMode(Context context) {
        boolean isDebug = false;
        try {
            String name = IntentUtil.getVersionName(context);
            if (name != null) {
                // A name ending in "beta" counts as debug but not as dev (see isDevMode); a null
                // name or a failure reading it yields false.
                if (name.endsWith("debug") || name.endsWith("beta")) {
                    isDebug = true;
                } else {
                    isDebug = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDebug;
    }

    //是否是开发模式
    public static boolean isDevMode(Context context) {
        boolean isDev = false;
        try {
            String name = IntentUtil.getVersionName(context);
            if (name != null) {
                if (name.endsWith("debug")) {
                    isDev = true;
                } else {
                    isDev = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDev;
    }

    private static long getVMHeapSize() {
        // totalMemory is the heap the VM holds now, which can grow up to maxMemory.
        return Runtime.getRuntime().totalMemory();
    }

    private static long getAllocatedVMMemory() {
        // Used heap: the held heap minus its free part.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    private static long getVMHeapSizeLimit() {
        return Runtime.getRuntime().maxMemory();
    }

    private static long getNativeAllocatedMemory() {
        return Debug.getNativeHeapAllocatedSize();
    }

    private static String getDeviceName() {
        return Build.DEVICE;
    }

    private static String getVersionSDK() {
        // Build.VERSION.SDK is the API level as a string.
        return Build.VERSION.SDK;
    }

    private static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    private static String getDeviceInfo() {
        String info = "";
        info += "设备型号 : " + getDeviceName() + " " + "\n";
        info += "SDK版本 : " + getVersionSDK() + " " + "\n";
        info += "系统版本 : " + getVersionRelease() + " " + "\n";
        return info;
    }

    //打印vm的log
    private static void getVMLog(Context context) {
        String info = "===========VM Log==========" + "\n";
        info += getDeviceInfo();
        // Bytes are divided by 1,000,000, not 1,048,576, and truncated, so 1,999,999 bytes shows
        // as 1 M.
        info += "VMHeapSize : " + getVMHeapSize() / 1000000 + " M" + "\n";
        info += "AllocatedVMMemory : " + getAllocatedVMMemory() / 1000000 + " M" + "\n";
        info += "VMHeapSizeLimit : " + getVMHeapSizeLimit() / 1000000 + " M" + "\n";
        info += "NativeAllocatedMemory : " + getNativeAllocatedMemory() / 1000000 + "M" + "\n";
        info += "===========VM Log==========" + "\n";
        SystemUtil.out(info);
        // Sends the text to Umeng analytics as an error report, so it appears with the app's other
        // reported errors.
        MobclickAgent.reportError(context, info);
    }

    public static void vmLog(Context context) {
        // Outside debug and beta builds the report is skipped entirely.
        if (isDebugMode(context)) {
            getVMLog(context);
        }
    }
}
