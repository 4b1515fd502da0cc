/*
 * Converts a LocationBean's coordinates into Baidu's system with the Baidu SDK CoordinateConverter
 * and returns the result of copy(), tagged "baidu".
 */
package com.jz.jzmap.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.jz.mapcommon.model.LocationBean;

/**
 * 地图坐标转换器
 */
public class BaiduConverter {


    /**
     * @param locationBean
     * @return 坐标已转换的LocationBean(含格式和百度地图坐标转换)
     */
    public static LocationBean converter(LocationBean locationBean){

        // There is no same-form shortcut here. "amap" maps to COMMON and "gps" to GPS, and any
        // other form leaves the converter's default source.
        CoordinateConverter converter  = new CoordinateConverter();
        if(locationBean.getLocationForm().equals("amap")){
            converter.from(CoordinateConverter.CoordType.COMMON);
        }else if(locationBean.getLocationForm().equals("gps")){
            converter.from(CoordinateConverter.CoordType.GPS);
        }


        converter.coord(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));
        LatLng bd09 = converter.convert();
        LocationBean target = locationBean.copy();
        target.setLocationForm("baidu");
        target.setLatitude(bd09.latitude);
        target.setLongitude(bd09.longitude);
        return target;
    }

}
