package com.prinonor.bpm.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's own stack of live activities. Every BaseActivity pushes itself in onCreate and pops
 * itself in onDestroy; the pop* methods that end activities also finish them.
 */
public class JZActivityManager {

    private static JZActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private JZActivityManager() {
    }

    public static synchronized JZActivityManager getActivityManager() {
        if (instance == null) {
            instance = new JZActivityManager();
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Only takes the activity off the stack; it is called from onDestroy, when the activity is
     * already finishing.
     */
    public synchronized void pop(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the top activity and takes it off the stack at once, so a second call ends the one
     * below it.
     */
    public synchronized void popTopActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity activity = activityStack.pop();
        activity.finish();
    }

    /**
     * Finishes every activity on the stack, top first.
     */
    public synchronized void popAllActivityFromStack() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * Finishes everything above the bottom activity, the home screen the user started from.
     */
    public synchronized void backToHomeActivity() {
        while (activityStack.size() > 1) {
            activityStack.pop().finish();
        }
    }

    /**
     * The top activity, or null when none is alive.
     */
    public synchronized Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public synchronized boolean isTop(Activity activity) {
        return !activityStack.isEmpty() && activityStack.peek() == activity;
    }

    public synchronized int getActivityStackSize() {
        return activityStack.size();
    }
}
