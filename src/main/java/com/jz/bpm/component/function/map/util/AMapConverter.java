/*
 * Rewrites a location bean into AMap coordinates in place with the AMap SDK converter and returns
 * that same bean, so the caller's original latitude and longitude are overwritten.
 */
package com.jz.bpm.component.function.map.util;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.jz.bpm.component.function.map.entities.LocationBean;

/**
 * [百度坐标系 (BD-09) 与 国测局坐标系 (GCJ-02)的转换
 * 即 百度 转 谷歌、高德
 * ]
 */
public class AMapConverter {


    /**
     * 将不同类型的坐标进行转换
     */
    public static LocationBean converter(LocationBean locationBean){

        if(!locationBean.getLocationForm().equals("amap")){
            CoordinateConverter converter  = new CoordinateConverter();
            // Only a "baidu" form selects a source type; for example, a baidu bean is converted
            // and then marked "amap", so a second call leaves it alone.
            if(locationBean.getLocationForm().equals("baidu"))
                converter.from(CoordinateConverter.CoordType.BAIDU);
            // sourceLatLng待转换坐标
            converter.coord(new LatLng(locationBean.getLatitude(),locationBean.getLongitude()));
            LatLng desLatLng = converter.convert();
            locationBean.setLatitude(desLatLng.latitude);
            locationBean.setLongitude(desLatLng.longitude);
            locationBean.setLocationForm("amap");
        }
        return locationBean;
    }
}
