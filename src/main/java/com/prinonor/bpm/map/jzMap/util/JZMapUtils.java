/*
 * Detects at runtime whether the Baidu or AMap location SDK is present by loading one known class
 * from each with Class.forName.
 */
package com.prinonor.bpm.map.jzMap.util;

public class JZMapUtils {
    public static boolean isBaiduMapExist() {
        try {
            Class.forName("com.baidu.location.LocationClient");
            return true;
        } catch (ClassNotFoundException e) {
            // A stack trace is printed whenever the SDK is absent, and false is then returned.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAMapExist() {
        try {
            Class.forName("com.amap.api.location.AMapLocationClient");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
