/*
 * Entry point that checks which map SDKs are on the classpath and initialises the Baidu SDK when
 * it is present. It hands out location, POI search and geocode search managers for a requested
 * provider. init(Application) must run before any getter, because each getter passes the stored
 * Application to the provider singletons.
 */
package com.jz.jzmap;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.jz.amapimpl.AMapManager;
import com.jz.baidumapimpl.BaiduMapManager;
import com.jz.jzmap.util.JZMapUtils;
import com.jz.mapcommon.JZGeoSearchManager;
import com.jz.mapcommon.JZLocationManager;
import com.jz.mapcommon.JZPoiSearchManager;

/**
 *
 * 使用方法：
 * 1、先注册AMap或BaiduMap(若两者都使用则都需注册)
 * 2、调用init方法
 *
 */
public class JZMapManager {

    private static JZMapManager sInstance;
    /**
     * Set by init() and null until then; every getter passes it to BaiduMapManager or AMapManager.
     */
    Application application;

    private JZMapManager(){

    }

    public static JZMapManager getInstance(){
        if(sInstance == null){
            synchronized (JZMapManager.class) {
                if(sInstance == null) {
                    sInstance = new JZMapManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only checks that the Baidu location class can be loaded and throws if it cannot. Nothing is
     * stored, so init() checks the classpath again on its own.
     */
    public void registerBaiduMap(){
        if(!JZMapUtils.isBaiduMapExist()){
            throw new IllegalArgumentException("请检查百度地图相关包是否已导入");
        }
    }

    public void registerAMap(){
        if(!JZMapUtils.isAMapExist()){
            throw new IllegalArgumentException("请检查高德地图相关包是否已导入");
        }
    }

    /**
     * Throws when neither SDK is present. SDKInitializer runs only when Baidu is found, and AMap
     * gets no setup step here.
     */
    public void init(Application application){
        boolean aMapExist = JZMapUtils.isAMapExist();
        boolean baiduMapExist = JZMapUtils.isBaiduMapExist();
        if(!aMapExist && !baiduMapExist ){
            throw new IllegalArgumentException("请至少注册一种地图!");
        }
        if(baiduMapExist){
            SDKInitializer.initialize(application);
        }
        this.application = application;
    }

    /**
     * Only the exact strings "baidu" and "amap" match. Null or any other string, including one
     * that differs only in case, yields null.
     */
    public JZLocationManager getLocationManager(String locationType){
        if(locationType == null){
            return null;
        }
        switch (locationType) {
            case "baidu":
                return BaiduMapManager.getInstance(application).getLocationManager();
            case "amap":
                return AMapManager.getInstance(application).getLocationManager();
        }
        return null;
    }

    /**
     * Uses the same provider strings as getLocationManager, and unknown values return null.
     */
    public JZPoiSearchManager getPoiSearchManager(String locationType){
        if(locationType == null){
            return null;
        }
        switch (locationType) {
            case "baidu":
                return BaiduMapManager.getInstance(application).getPoiSearchManager();
            case "amap":
                return AMapManager.getInstance(application).getPoiSearchManager();
        }
        return null;
    }

    /**
     * Uses the same provider strings, and returns null for null or unknown values.
     */
    public JZGeoSearchManager getGeoSearchManager(String locationType){
        if(locationType == null){
            return null;
        }
        switch (locationType) {
            case "baidu":
                return BaiduMapManager.getInstance(application).getGeoSearchManager();
            case "amap":
                return AMapManager.getInstance(application).getGeoSearchManager();
        }
        return null;
    }




}
