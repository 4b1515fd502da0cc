/*
 * Process-wide singleton that checks which map SDKs are on the classpath, starts the Baidu SDK,
 * and hands out location, POI search and geo search managers. init must run first, because it
 * stores the Application that the getters pass to BaiduMapManager; before init, they pass null.
 * Each getter recognises only the type string "baidu", and null or any other string returns null.
 */
package com.prinonor.bpm.map.jzMap;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.prinonor.bpm.map.baiduMap.BaiduMapManager;
import com.prinonor.bpm.map.common.JZGeoSearchManager;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZPoiSearchManager;
import com.prinonor.bpm.map.jzMap.util.JZMapUtils;

public class JZMapManager {
    private JZMapManager() {
    }

    Application application;
    private static JZMapManager sInstance = null;

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static JZMapManager getInstance() {
        if (sInstance == null) {
            synchronized (JZMapManager.class) {
                if (sInstance == null) {
                    sInstance = new JZMapManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only checks that the Baidu location classes can be loaded and throws
     * IllegalArgumentException if they cannot; it stores nothing.
     */
    public void registerBaiduMap() {
        boolean flag = JZMapUtils.isBaiduMapExist();
        if (!flag) {
            //未导入百度相关包
            throw new IllegalArgumentException("请检查百度地图相关包是否已导入");
        }
    }

    /**
     * Same presence check for the AMap location classes, with the same exception on failure.
     */
    public void registerAMap() {
        boolean flag = JZMapUtils.isAMapExist();
        if (!flag) {
            //未导入高德相关包
            throw new IllegalArgumentException("请检查高德地图相关包是否已导入");
        }
    }

    public void init(Application application) {
        boolean aMapExists = JZMapUtils.isAMapExist();
        boolean baiduMapExists = JZMapUtils.isBaiduMapExist();
        // Fails only when neither SDK is present; if only AMap is found, this passes but nothing
        // is started here.
        if ((!aMapExists) && (!baiduMapExists)) {
            throw new IllegalArgumentException("请至少注册一种地图!");
        }
        if (baiduMapExists) {
            //初始化百度地图SDK
            SDKInitializer.setAgreePrivacy(application, true);
            SDKInitializer.setApiKey("YOUR_BAIDU_MAP_API_KEY");
            SDKInitializer.initialize(application);
        }
        // Assigned last, so if the check above throws, the earlier application value is kept.
        this.application=application;
    }

    public JZLocationManager getLocationManager(String mapType) {
        if (mapType == null) {
            return null;
        }
        switch (mapType) {
            case "baidu":
                return BaiduMapManager.getInstance(application).getLocationManager();
        }
        return null;
    }

    public JZPoiSearchManager getPoiSearchManager(String mapType) {
        if (mapType == null) {
            return null;
        }
        switch (mapType) {
            case "baidu":
                return BaiduMapManager.getInstance(application).getPoiSearchManager();
        }
        return null;
    }

    public JZGeoSearchManager getGeoSearchManager(String mapType) {
        if (mapType == null) {
            return null;
        }
        switch (mapType) {
            case "baidu":
                return BaiduMapManager.getInstance(application).getGeoSearchManager();
        }
        return null;
    }
}
