// Stand-in for the Baidu map SDK's overlay helper: draws a DrivingRouteLine as one polyline with a start and an end marker.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    protected BaiduMap mBaiduMap;
    private DrivingRouteLine routeLine;
    private final List<Overlay> overlays = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** Icon of the start marker; override to change it. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the end marker; override to change it. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** Replaces what an earlier call drew. */
    public final void addToMap() {
        removeFromMap();
        if (mBaiduMap == null || routeLine == null) {
            return;
        }
        List<LatLng> points = routeLine.getPoints();
        List<OverlayOptions> options = new ArrayList<>();
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(0xAA00A0FF));
        }
        if (!points.isEmpty()) {
            options.add(new MarkerOptions().position(points.get(0)).icon(getStartMarker()));
            options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(getTerminalMarker()));
        }
        overlays.addAll(mBaiduMap.addOverlays(options));
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Fits the camera to the route. */
    public void zoomToSpan() {
        if (mBaiduMap == null || routeLine == null || routeLine.getPoints().isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : routeLine.getPoints()) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
