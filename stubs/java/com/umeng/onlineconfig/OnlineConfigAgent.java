// Stand-in for Umeng online-config SDK (discontinued): no server is asked and no parameter is set.
package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Every parameter is "", the answer for a parameter that has no value.
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
