/*
 * Rewrites a location bean into Baidu coordinates in place with the Baidu SDK converter and
 * returns the same bean; unlike the AMap path, it converts even a bean already marked "baidu".
 */
package com.jz.bpm.component.function.map.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.jz.bpm.component.function.map.entities.LocationBean;

public class BaiduConverter {


    /**
     * 将不同类型的坐标进行转换
     */
    public static LocationBean converter(LocationBean locationBean){

        CoordinateConverter converter  = new CoordinateConverter();
        // An "amap" bean is read as COMMON coordinates; other forms set no source type.
        if(locationBean.getLocationForm().equals("amap"))
            converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(new LatLng(locationBean.getLatitude(),locationBean.getLongitude()));
        LatLng desLatLng = converter.convert();
        locationBean.setLocationForm("baidu");
        locationBean.setLatitude(desLatLng.latitude);
        locationBean.setLongitude(desLatLng.longitude);
        return locationBean;
    }
}
