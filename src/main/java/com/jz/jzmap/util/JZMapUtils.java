/*
 * Detects whether the Baidu or AMap location SDK is on the classpath by loading one known class
 * from each with Class.forName. A missing class prints its stack trace and yields false.
 */
package com.jz.jzmap.util;

public class JZMapUtils {

    public static boolean isBaiduMapExist(){
        try{
            Class.forName("com.baidu.location.LocationClient");
        }catch(ClassNotFoundException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isAMapExist(){
        try{
            Class.forName("com.amap.api.location.AMapLocationClient");
        }catch(ClassNotFoundException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
