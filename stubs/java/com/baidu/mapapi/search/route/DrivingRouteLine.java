// Stand-in for the Baidu map SDK: one planned driving route; the stand-in plans straight legs from point to point.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> points;

    DrivingRouteLine(List<LatLng> points) {
        this.points = points;
    }

    /** Start, pass-by points in order, end. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
