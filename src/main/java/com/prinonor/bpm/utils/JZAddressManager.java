package com.prinonor.bpm.utils;

import android.content.Context;

/**
 * Process-wide address manager, created by BaseApplication at start.
 */
public class JZAddressManager {

    private static JZAddressManager instanse;

    public static synchronized JZAddressManager getInstanse(Context context) {
        if (instanse == null) {
            instanse = new JZAddressManager();
        }
        return instanse;
    }
}
