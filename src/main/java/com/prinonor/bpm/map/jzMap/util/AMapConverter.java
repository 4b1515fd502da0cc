/*
 * Returns a copy of a LocationBean whose coordinates have gone through a fixed polar-offset
 * formula, labelled "amap". Input already labelled "amap" comes back as the same object. The form
 * must be non-null, because equals is called on it.
 */
package com.prinonor.bpm.map.jzMap.util;

import com.prinonor.bpm.map.common.model.LocationBean;

public class AMapConverter {
    public static LocationBean converter(LocationBean locationBean) {
        if (locationBean.getLocationForm().equals("amap")) {
            return locationBean;
        }
        // The input stays untouched; only the copy gets the new coordinates and label.
        LocationBean newlLocationBean = locationBean.copy();
        double lon = locationBean.getLongitude();
        double lat = locationBean.getLatitude();
        double[] bd_lon_lat = gaoDeToBaidu(lon, lat);
        newlLocationBean.setLongitude(bd_lon_lat[0]);
        newlLocationBean.setLatitude(bd_lon_lat[1]);
        newlLocationBean.setLocationForm("amap");
        return newlLocationBean;
    }

    /**
     * Turns (lon, lat) into polar form, nudges the radius and angle with small sine and cosine
     * terms, then converts back and adds fixed offsets. Index 0 holds longitude and index 1 holds
     * latitude.
     */
    private static double[] gaoDeToBaidu(double lon, double lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }
}
