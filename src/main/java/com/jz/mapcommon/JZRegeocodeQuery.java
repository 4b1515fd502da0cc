/*
 * Parameters for a reverse-geocoding request, passed to JZGeoSearchManager.getFromLocationAsyn.
 */
package com.jz.mapcommon;

import com.jz.mapcommon.model.LocationBean;

public class JZRegeocodeQuery {

    /**
     * Default coordinate type string, which setLatlonType can replace.
     */
    String latlonType = "autonavi";
    LocationBean locationBean;
    /**
     * Defaults to 100 unless setRadius is called.
     */
    float radius = 100;

    public String getLatlonType() {
        return latlonType;
    }

    public void setLatlonType(String latlonType) {
        this.latlonType = latlonType;
    }

    /**
     * 获取反地理编码查询的经纬度。
     *
     * @return 经纬度
     */
    public LocationBean getLocationBean() {
        return locationBean;
    }

    /**
     * 设置反地理编码查询的经纬度。
     *
     * @param locationBean 经纬度
     */
    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
