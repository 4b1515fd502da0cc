// Stand-in for the RongCloud IM SDK: RLog, the SDK's logger (writes to android.util.Log).
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg == null ? "null" : msg);
    }
}
