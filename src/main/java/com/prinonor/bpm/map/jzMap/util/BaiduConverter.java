/*
 * Converts a LocationBean to Baidu coordinates with the Baidu SDK's CoordinateConverter and
 * returns a copy labelled "baidu".
 */
package com.prinonor.bpm.map.jzMap.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.prinonor.bpm.map.common.model.LocationBean;

public class BaiduConverter {
    public static LocationBean converter(LocationBean locationBean){
        // 将高德或GPS坐标转换成百度坐标
        CoordinateConverter converter  = new CoordinateConverter();
        // The source type is COMMON for "amap" and GPS for "gps"; for any other label, from is
        // never called.
        if (locationBean.getLocationForm().equals("amap")){
            converter.from(CoordinateConverter.CoordType.COMMON);
        }else if (locationBean.getLocationForm().equals("gps")){
            converter.from(CoordinateConverter.CoordType.GPS);
        }
        // 待转换坐标
        converter.coord(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));
        LatLng desLatLng = converter.convert();
        // The input stays unchanged, and both the new form and the converted coordinates go on the
        // copy.
        LocationBean result = locationBean.copy();
        result.setLocationForm("baidu");
        result.setLatitude(desLatLng.latitude);
        result.setLongitude(desLatLng.longitude);

        return result;
    }
}
