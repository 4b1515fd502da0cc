/*
 * Reverse-geocoding request: the point to resolve, its coordinate type and a search radius. The
 * fields are package-private, so classes in this package can read them directly. The defaults are
 * the "autonavi" coordinate type and a radius of 100.
 */
package com.prinonor.bpm.map.common;

import com.prinonor.bpm.map.common.model.LocationBean;

public class JZRegeocodeQuery {
    LocationBean locationBean;
    String latlonType = "autonavi";
    float radius = 100;

    public String getLatlonType() {
        return latlonType;
    }

    public void setLatlonType(String latlonType) {
        this.latlonType = latlonType;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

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
