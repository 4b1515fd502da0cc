package com.jz.mapcommon.model;

import java.io.Serializable;

/**
 * A map coordinate that belongs to no map SDK: latitude and longitude in degrees.
 */
public class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng{" + latitude + ", " + longitude + "}";
    }
}
