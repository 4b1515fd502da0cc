package com.prinonor.bpm.utils;

import android.content.Context;

import com.prinonor.bpm.BaseApplication;

/**
 * 多语言文字
 * Looks up the app's own string resources in the current locale, through the application context.
 */
public class JZLocalizedString {

    private static JZLocalizedString instanse;

    private JZLocalizedString() {
    }

    public static JZLocalizedString getInstanse() {
        if (instanse == null) {
            synchronized (JZLocalizedString.class) {
                if (instanse == null) {
                    instanse = new JZLocalizedString();
                }
            }
        }
        return instanse;
    }

    /**
     * Returns the text of the string resource. Before the application is created there is no
     * context, and "" is returned.
     */
    public String localizedString(int resId) {
        Context context = BaseApplication.getContextObject();
        if (context == null) {
            return "";
        }
        return context.getString(resId);
    }
}
