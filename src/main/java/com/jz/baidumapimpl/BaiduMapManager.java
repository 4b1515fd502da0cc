/*
 * Hands out the Baidu-backed location, POI search and geocoding managers behind the shared
 * MapManager interface. One instance is kept per process, built from the first Application passed
 * in.
 */
package com.jz.baidumapimpl;

import android.app.Application;

import com.jz.baidumapimpl.geosearch.BaiduGeoSearchManager;
import com.jz.baidumapimpl.location.BaiduLocationManager;
import com.jz.baidumapimpl.search.BaiduPoiSearchManager;
import com.jz.mapcommon.JZGeoSearchManager;
import com.jz.mapcommon.JZPoiSearchManager;
import com.jz.mapcommon.MapManager;

public class BaiduMapManager implements MapManager {
    private static BaiduMapManager sInstance;

    private Application application;

    private static BaiduLocationManager locationManager;
    private static BaiduPoiSearchManager poiSearchManager;

    private BaiduMapManager(Application application) {
        this.application = application;
    }

    /**
     * Later calls return the existing instance and ignore their Application argument.
     */
    public static BaiduMapManager getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new BaiduMapManager(application);
        }
        return sInstance;
    }


    @Override
    public BaiduLocationManager getLocationManager() {
        // Each call builds a new location manager through newInstance and overwrites the static
        // field.
        locationManager = BaiduLocationManager.newInstance(application);
        return locationManager;
    }

    @Override
    public JZPoiSearchManager getPoiSearchManager() {
        poiSearchManager = BaiduPoiSearchManager.getInstance();
        return poiSearchManager;
    }

    @Override
    public JZGeoSearchManager getGeoSearchManager() {
        // A new geocoding manager is created on every call and is not retained.
        return new BaiduGeoSearchManager();
    }
}
