package com.prinonor.bpm.utils;

import android.content.Context;

/**
 * Process-wide address manager, created by BaseApplication at start. It holds the application
 * context for the address features that ask for it.
 */
public class JZAddressManager {

    private static JZAddressManager instanse;

    private final Context context;

    private JZAddressManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized JZAddressManager getInstanse(Context context) {
        if (instanse == null) {
            instanse = new JZAddressManager(context);
        }
        return instanse;
    }
}
