/*
 * Picks one of the two converters from the bean's current form and the requested target, and is
 * the single entry point that DistanceUtil and the Baidu map view call.
 */
package com.jz.bpm.component.function.map.util;

import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.util.StringUtil;

/**
 * [坐标系转换]
 * <p/>
 * 百度定位回来的 经纬度 和 Google（高德）是不一样的
 * 百度 和 Google（高德）互转才能使用。
 */
public class LocationConverter {


    /**
     * 将不同类型的坐标进行转换
     *
     * @param locationBean 当前数据源的坐标系
     * @param toType       要转换成什么样的坐标系（baidu、amap）
     */
    public static LocationBean converter(LocationBean locationBean, String toType) {

        // A null bean, or a target or form that StringUtil.isNull flags, gives null rather than an
        // exception.
        if (locationBean == null || StringUtil.isNull(toType) || StringUtil.isNull(locationBean.getLocationForm())){
            return null;
        }

        String formType = locationBean.getLocationForm();

        //坐标系相同则不转换
        if (locationBean.getLocationForm().equals(toType))
            return locationBean;

        //经纬度跟进locationForm执行不同操作
        if (formType.equals("amap") && toType.equals("baidu")) {
            locationBean = BaiduConverter.converter(locationBean);
        } else if (formType.equals("baidu") && toType.equals("amap")) {
            locationBean = AMapConverter.converter(locationBean);
        }

        // Any other pairing, such as an unrecognised form, returns the bean unchanged.
        return locationBean;
    }
}
