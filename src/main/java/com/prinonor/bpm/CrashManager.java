package com.prinonor.bpm;

import android.content.Context;

import com.prinonor.bpm.utils.JZLogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide handler for uncaught exceptions. Created once by BaseApplication before anything
 * else: a crash is logged, its stack trace is kept in files/crash/, and the exception is then
 * passed on to the handler that was installed before, so the process still ends as usual.
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashManager";

    private static CrashManager instance;

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashManager(Context context) {
        this.context = context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashManager getInstance(Context context) {
        if (instance == null) {
            instance = new CrashManager(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        JZLogUtils.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        saveCrashInfo(ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * One file per crash, named by the time of the crash. A failure to write is only logged.
     */
    private void saveCrashInfo(Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")))) {
            writer.println("time: " + time);
            writer.println("model: " + android.os.Build.MODEL + ", android " + android.os.Build.VERSION.RELEASE);
            ex.printStackTrace(writer);
        } catch (Exception e) {
            JZLogUtils.e(TAG, "failed to save crash info", e);
        }
    }
}
