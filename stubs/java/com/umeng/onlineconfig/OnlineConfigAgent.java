// Stand-in for Umeng online-config SDK (discontinued): parameters kept locally.
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * No server is asked; a parameter has the value a run or test puts with setConfigParams, "" when none.
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private final Map<String, String> params = new HashMap<>();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }

    public synchronized String getConfigParams(Context context, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public synchronized void setConfigParams(String key, String value) {
        params.put(key, value);
    }
}
