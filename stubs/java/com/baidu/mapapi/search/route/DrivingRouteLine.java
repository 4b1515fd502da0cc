// Stand-in for the Baidu map SDK: one planned driving route; the stand-in plans straight legs from point to point.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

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

    /** Length in metres along the legs. */
    public int getDistance() {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return (int) Math.round(total);
    }
}
