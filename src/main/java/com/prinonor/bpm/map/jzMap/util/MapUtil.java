/*
 * Routes a LocationBean to the converter for the requested coordinate form. A null or empty input
 * form or target form gives null, and a form that already matches returns the input itself. Only
 * four pairs convert: amap or gps to baidu through BaiduConverter, and baidu or gps to amap
 * through AMapConverter.
 */
package com.prinonor.bpm.map.jzMap.util;

import com.prinonor.bpm.map.common.model.LocationBean;

public class MapUtil {
    public static LocationBean converter(LocationBean locationBean, String locationForm) {
        if ((locationBean == null) || (locationForm == null) || (locationForm.equals("")) || (locationBean.getLocationForm() == null) || (locationBean.getLocationForm().equals(""))) {
            return null;
        }
        String from = locationBean.getLocationForm();

        if (locationBean.getLocationForm().equals(locationForm)) {
            return locationBean;
        }
        if (from.equals("amap") && locationForm.equals("baidu")) {
            return BaiduConverter.converter(locationBean);
        }
        if (from.equals("gps") && locationForm.equals("baidu")) {
            return BaiduConverter.converter(locationBean);
        }
        if (from.equals("baidu") && locationForm.equals("amap")) {
            return AMapConverter.converter(locationBean);
        }
        if (from.equals("gps") && locationForm.equals("amap")) {
            return AMapConverter.converter(locationBean);
        }
        // Any other pair, such as "baidu" to "gps", returns the input unchanged with its old
        // label.
        return locationBean;
    }
}
