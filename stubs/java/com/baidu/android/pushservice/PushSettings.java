// Stand-in for the Baidu push SDK: push settings; the stand-in has no debug log to turn on.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    public static void enableDebugMode(Context context, boolean debugEnabled) {
    }
}
