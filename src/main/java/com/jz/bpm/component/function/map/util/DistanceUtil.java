/*
 * Measures the straight-line distance between two locations in metres, first bringing both into
 * one coordinate form through LocationConverter and then asking either the AMap or the Baidu SDK
 * for the distance.
 */
package com.jz.bpm.component.function.map.util;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.jz.bpm.component.function.map.entities.LocationBean;

public class DistanceUtil {


    public static double distanceByAMap(LocationBean form, LocationBean to) {
        // Conversion rewrites the passed beans in place, and a bean without a location form yields
        // null here, so both inputs need one.
        LocationBean sourceBean = LocationConverter.converter(form, "amap");
        LocationBean desBean = LocationConverter.converter(to, "amap");
        LatLng sourceLatLng = new LatLng(sourceBean.getLatitude(), sourceBean.getLongitude());
        LatLng desLatLng = new LatLng(desBean.getLatitude(), desBean.getLongitude());
        return AMapUtils.calculateLineDistance(sourceLatLng, desLatLng);
    }

    public static double distanceByBaidu(LocationBean form, LocationBean to) {
        LocationBean sourceBean = LocationConverter.converter(form, "baidu");
        LocationBean desBean = LocationConverter.converter(to, "baidu");
        // Baidu's LatLng type is written out in full because the short name is already taken by
        // the imported AMap LatLng.
        com.baidu.mapapi.model.LatLng sourceLatLng = new com.baidu.mapapi.model.LatLng(sourceBean.getLatitude(), sourceBean.getLongitude());
        com.baidu.mapapi.model.LatLng desLatLng = new com.baidu.mapapi.model.LatLng(desBean.getLatitude(), desBean.getLongitude());
        return  com.baidu.mapapi.utils.DistanceUtil.getDistance(sourceLatLng, desLatLng);
    }


}
