// Stand-in for the Baidu map SDK: a dot on the map, made from DotOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Dot extends Overlay {
    private final LatLng center;

    Dot(LatLng center) {
        this.center = center;
    }

    public LatLng getCenter() {
        return center;
    }
}
