// Stand-in for the Baidu push SDK: push settings; keeps the debug flag.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
    static boolean debugMode;

    public static void enableDebugMode(Context context, boolean debugEnabled) {
        debugMode = debugEnabled;
    }
}
