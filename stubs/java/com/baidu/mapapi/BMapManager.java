// Stand-in for the Baidu map SDK: holds the application context handed to SDKInitializer.initialize.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    static Context context;

    /** The context given to SDKInitializer.initialize, or null before that. */
    public static Context getContext() {
        return context;
    }
}
