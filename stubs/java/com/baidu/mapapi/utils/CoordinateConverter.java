// Stand-in for the Baidu map SDK: coordinate conversion; a stand-in has no datum shift, so the point comes back as given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** Null when no coordinate was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        return new LatLng(coord.latitude, coord.longitude);
    }
}
