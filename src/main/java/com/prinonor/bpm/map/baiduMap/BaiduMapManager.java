/*
 * Baidu map implementation of MapManager, kept as a single shared instance that hands out
 * location, POI search and geo search managers. The Application passed to the first getInstance
 * call is stored and used for every location manager, and later arguments are ignored.
 */
package com.prinonor.bpm.map.baiduMap;

import android.app.Application;

import com.prinonor.bpm.map.baiduMap.geosearch.BaiduGeoSearchManager;
import com.prinonor.bpm.map.baiduMap.location.BaiduLocationManager;
import com.prinonor.bpm.map.baiduMap.search.BaiduPoiSearchManager;
import com.prinonor.bpm.map.common.JZGeoSearchManager;
import com.prinonor.bpm.map.common.JZPoiSearchManager;
import com.prinonor.bpm.map.common.MapManager;

public class BaiduMapManager implements MapManager {
    private Application application;
    private static BaiduPoiSearchManager poiSearchManager;
    private static BaiduMapManager sInstance;
    private static BaiduLocationManager locationManager;

    private BaiduMapManager(Application application) {
        this.application = application;
    }

    public static BaiduMapManager getInstance(Application application) {
        // Created only when no instance exists yet; a later call with a different Application
        // still returns the first instance.
        if (sInstance == null) {
            sInstance = new BaiduMapManager(application);
        }

        return sInstance;
    }

    @Override
    public BaiduLocationManager getLocationManager() {
        // Calls newInstance on every request and overwrites the static field, so the field holds
        // only the most recently returned manager.
        locationManager = BaiduLocationManager.newInstance(application);
        return locationManager;
    }

    @Override
    public JZPoiSearchManager getPoiSearchManager() {
        // Delegates to the POI manager's own getInstance and caches the result in a static field.
        poiSearchManager = BaiduPoiSearchManager.getInstance();
        return poiSearchManager;
    }

    @Override
    public JZGeoSearchManager getGeoSearchManager() {
        // Builds a new geo search manager on each call and keeps no reference to it here.
        return new BaiduGeoSearchManager();
    }
}
