/*
 * Converts a LocationBean's coordinates into AMap's system with the AMap 2D CoordinateConverter
 * and returns the result of copy(), tagged "amap".
 */
package com.jz.jzmap.util;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.jz.mapcommon.model.LocationBean;

/**
 * 地图坐标转换器
 */
public class AMapConverter {


    /**
     * @param locationBean
     * @return 坐标已转换的LocationBean(含格式和高德地图坐标)
     */
    public static LocationBean converter(LocationBean locationBean){

        // A bean already in "amap" form comes back as the same object. getLocationForm() must be
        // non-null here.
        if(locationBean.getLocationForm().equals("amap")){
            return locationBean;
        }
        CoordinateConverter converter  = new CoordinateConverter();
        // Only "baidu" and "gps" set a source type; any other form leaves the converter's default
        // source.
        if(locationBean.getLocationForm().equals("baidu")){
            converter.from(CoordinateConverter.CoordType.BAIDU);
        }else if(locationBean.getLocationForm().equals("gps")){
            converter.from(CoordinateConverter.CoordType.GPS);
        }


        converter.coord(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));
        LatLng bd09 = converter.convert();
        LocationBean target = locationBean.copy();
        target.setLatitude(bd09.latitude);
        target.setLongitude(bd09.longitude);
        target.setLocationForm("amap");
        return target;
    }

}
