/*
 * Builds at most one circle for a BaiduMap from a CircleOverlayOption, which must be set through
 * the setter before the inherited addToMap reads it. getOverlayOptions copies only the fields that
 * are set onto one CircleOptions and fills in stroke defaults when just one stroke part is given.
 * Marker and polyline clicks are returned as unhandled.
 */
package com.prinonor.bpm.map.baiduMap.overlay;

import android.content.Context;
import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.prinonor.bpm.map.common.CircleOverlayOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示circleOverlay
 */
public class CircleOverlay extends OverlayManager {

    /**
     * 设置图层数据
     *
     * @param circleOverlayOption
     */
    public void setCircleOverlayOption(CircleOverlayOption circleOverlayOption) {
        this.circleOverlayOption = circleOverlayOption;
    }

    /**
     * Null until the setter is called; getOverlayOptions then yields an empty list.
     */
    private CircleOverlayOption circleOverlayOption;

    /**
     * 通过一个BaiduMap 对象构造
     *
     * @param baiduMap
     */
    public CircleOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {

        // An empty list, unlike null, still lets addToMap run its addAll steps, with nothing to
        // add.
        List<OverlayOptions> overlayOptionLists = new ArrayList<>();
        CircleOptions options = new CircleOptions();

        if (circleOverlayOption == null) {
            return overlayOptionLists;
        }

        if (circleOverlayOption.getFillColor() != null) {
            options.fillColor(circleOverlayOption.getFillColor());
        }

        if (circleOverlayOption.getLat() != null && circleOverlayOption.getLng() != null) {
            LatLng center = new LatLng(circleOverlayOption.getLat(), circleOverlayOption.getLng());
            options.center(center);
        }

        // Either stroke part alone is enough. Width 4 with no color gives a white stroke of width
        // 4, and a color with no width gives width 1.
        if (circleOverlayOption.getStrokeColor() != null || circleOverlayOption.getStrokeWidth() != null) {
            Stroke stroke = new Stroke(circleOverlayOption.getStrokeWidth() == null ? 1 : circleOverlayOption.getStrokeWidth(),
                    circleOverlayOption.getStrokeColor() == null ? Color.WHITE : circleOverlayOption.getStrokeColor());
            options.stroke(stroke);
        }

        // A radius of zero or below leaves the radius unset. A positive fractional radius is
        // truncated, so 12.9 becomes 12.
        if (circleOverlayOption.getRadius()> 0) {

            options.radius((int)circleOverlayOption.getRadius());
        }

        // Reached for any non-null option, even one with no center, so exactly one entry is
        // returned here.
        overlayOptionLists.add(options);
        return overlayOptionLists;

    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
