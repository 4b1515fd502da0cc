// Stand-in for the Baidu map SDK: SDK start-up; keeps the application context (no key or consent is checked).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void setApiKey(String key) {
    }

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

}
