/*
 * Supplies the location, POI-search and geo-search managers for the app from one lazily created
 * shared instance that keeps the Application it was first given. Each getter builds its manager
 * from that Application, and the location and POI managers are also written to static fields.
 */
package com.jz.amapimpl;

import android.app.Application;

import com.jz.amapimpl.geosearch.AMapGeoSearchManager;
import com.jz.amapimpl.location.AMapLocationManager;
import com.jz.amapimpl.search.AMapSearchManager;
import com.jz.mapcommon.JZGeoSearchManager;
import com.jz.mapcommon.JZLocationManager;
import com.jz.mapcommon.JZPoiSearchManager;
import com.jz.mapcommon.MapManager;

/**
 * 使用高德地图
 */
public class AMapManager implements MapManager {

    private Application application;

    private static AMapManager sInstance;

    private static AMapLocationManager locationManager;
    private static AMapSearchManager poiSearchManager;

    private AMapManager(Application application) {
        this.application = application;
    }

    /**
     * Only the Application passed on the first call is kept. Later calls return the same instance
     * and ignore their argument.
     */
    public static AMapManager getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new AMapManager(application);
        }
        return sInstance;
    }

    @Override
    public JZLocationManager getLocationManager() {
        // Every call overwrites the static field with whatever newInstance returns, so the field
        // holds the manager from the most recent call.
        locationManager = AMapLocationManager.newInstance(application);
        return locationManager;
    }

    @Override
    public JZPoiSearchManager getPoiSearchManager() {
        poiSearchManager = AMapSearchManager.getInstance(application);
        return poiSearchManager;
    }

    @Override
    public JZGeoSearchManager getGeoSearchManager() {
        // A new geo-search manager is created on every call and is not stored.
        return new AMapGeoSearchManager();
    }
}
