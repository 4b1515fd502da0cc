/*
 * Sends a LocationBean to BaiduConverter or AMapConverter, depending on its current form and the
 * form requested.
 */
package com.jz.jzmap.util;

import com.jz.mapcommon.model.LocationBean;

/**
 * 高德、百度地图共通功能
 */
public class MapUtil {



    /**
     * 地图坐标转换
     * @param locationBean 待转换的locationBean
     * @param locationForm 转换后的格式（baidu或amap等）
     * @return  新的LocationBean
     */
    public static LocationBean converter(LocationBean locationBean, String locationForm){
        // A null or empty target, a null bean, or a bean with no form returns null instead of a
        // bean.
        if(locationBean == null || locationForm == null || locationForm.equals("") || locationBean.getLocationForm() == null || locationBean.getLocationForm().equals("")){
            return null;
        }

        String oldLocationForm = locationBean.getLocationForm();
        //相同则不需转换
        if(locationBean.getLocationForm().equals(locationForm)){
            return locationBean;
        }
        // Only four pairs are converted: amap or gps to baidu, and baidu or gps to amap. Any other
        // pair, such as baidu to gps, returns the original bean unchanged.
        if(oldLocationForm.equals("amap") && locationForm.equals("baidu")){
            return BaiduConverter.converter(locationBean);
        }else if(oldLocationForm.equals("gps") && locationForm.equals("baidu")){
            return BaiduConverter.converter(locationBean);
        }else if(oldLocationForm.equals("baidu") && locationForm.equals("amap")){
            return AMapConverter.converter(locationBean);
        }else if(oldLocationForm.equals("gps") && locationForm.equals("amap")){
            return AMapConverter.converter(locationBean);
        }else{
            return locationBean;
        }
    }
}
