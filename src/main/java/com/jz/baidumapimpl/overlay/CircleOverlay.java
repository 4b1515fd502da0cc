/*
 * Builds at most one circle from a CircleOverlayOption for the OverlayManager add and remove
 * cycle. The option must be set before addToMap; otherwise an empty list is returned and nothing
 * is drawn. Each field of the option is applied only when it is present, so unset fields keep the
 * CircleOptions defaults. Clicks on markers and polylines are never consumed.
 */
package com.jz.baidumapimpl.overlay;

import android.content.Context;
import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.jz.mapcommon.CircleOverlayOption;

import java.util.ArrayList;
import java.util.List;

public class CircleOverlay extends OverlayManager{
    /**
     * Read on each getOverlayOptions call, so a new option takes effect on the next addToMap.
     */
    private CircleOverlayOption circleOverlayOption;

    public CircleOverlay(BaiduMap baiduMap) {
        super(baiduMap);

    }

    public void setCircleOverlayOption(CircleOverlayOption circleOverlayOption) {
        this.circleOverlayOption = circleOverlayOption;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {
        List<OverlayOptions> markerOptions = new ArrayList<>();

        CircleOptions circleOptions = new CircleOptions();
        if(null==circleOverlayOption){
            return markerOptions;
        }
        if(null!=circleOverlayOption.getFillColor()) {
            circleOptions.fillColor(circleOverlayOption.getFillColor());
        }
        if(null!=circleOverlayOption.getLat()&&null!=circleOverlayOption.getLng()) {
            circleOptions.center(new LatLng(
                    circleOverlayOption.getLat(), circleOverlayOption.getLng()));
        }
        // A stroke is built when either width or color is given, and the missing one falls back to
        // width 1 or white; for example, giving only a red color yields a red stroke of width 1.
        if(null!=circleOverlayOption.getStrokeColor()||null!=circleOverlayOption.getStrokeWidth()) {
            Stroke stroke = new Stroke(
                    null!=circleOverlayOption.getStrokeWidth()?circleOverlayOption.getStrokeWidth():1,
                    null!=circleOverlayOption.getStrokeColor()?circleOverlayOption.getStrokeColor():Color.WHITE
            );
            circleOptions.stroke(stroke);
        }

        // The radius is truncated to an int, so 12.9 becomes 12; zero or a negative value leaves
        // the radius unset.
        if(circleOverlayOption.getRadius()>0) {
            circleOptions.radius((int) circleOverlayOption.getRadius());
        }

        markerOptions.add(circleOptions);

        return markerOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
