/*
 * Gives access to one provider's location, POI search and geocoding managers.
 */
package com.jz.mapcommon;

/**
 * 地图厂商:定位,地理编码, poi搜索
 */

public interface MapManager {
    JZLocationManager getLocationManager();

    JZPoiSearchManager getPoiSearchManager();

    JZGeoSearchManager getGeoSearchManager();
}
