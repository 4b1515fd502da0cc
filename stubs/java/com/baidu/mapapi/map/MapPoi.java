// Stand-in for the Baidu map SDK: a named point of interest tapped on the base map; no base map is drawn, so none is made.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
