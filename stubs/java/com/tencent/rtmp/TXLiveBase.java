// Stand-in for Tencent LiteAV SDK: SDK-wide settings.
package com.tencent.rtmp;

public class TXLiveBase {
    private static String appId;

    public static void setAppID(String id) {
        appId = id;
    }
}
