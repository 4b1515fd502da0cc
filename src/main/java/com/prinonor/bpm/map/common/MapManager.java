/*
 * Entry point that gives access to the POI search, location and geocoding services of a map
 * engine.
 */
package com.prinonor.bpm.map.common;

public interface MapManager {

    JZPoiSearchManager getPoiSearchManager();

    JZLocationManager getLocationManager();

    JZGeoSearchManager getGeoSearchManager();
}
