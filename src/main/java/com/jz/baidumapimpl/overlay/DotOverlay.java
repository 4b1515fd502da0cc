/*
 * Turns a list of JZMarker positions into blue dots of radius 10, one per marker, for
 * OverlayManager to add to the map. setData must come before addToMap, and a null or empty list
 * yields null, which addToMap treats as nothing to add. zoomToSpan fits the camera around the dots
 * and any polylines held in the shared overlay list. Marker clicks are routed to onPoiClick, which
 * subclasses can override.
 */
package com.jz.baidumapimpl.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Dot;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jz.mapcommon.JZMarker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DotOverlay extends OverlayManager {

    /**
     * Kept by reference. Each element needs a non-null position, because getOverlayOptions
     * dereferences it.
     */
    private List<JZMarker> mMarkers;
    public DotOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
    public void setData(List<JZMarker> markers){
        this.mMarkers = markers;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {
        if(null!=mMarkers){
            // With no markers, or none set, this returns null and nothing is drawn.
            if(mMarkers.size()<1){
                return null;
            }
            List<OverlayOptions> markerOptions=new ArrayList<>();
            for(JZMarker marker:mMarkers){
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",(Serializable)marker.getPosition().getData());
                LatLng latLng=new LatLng(marker.getPosition().getLatitude(),marker.getPosition().getLongitude());
                DotOptions options=new DotOptions();
                        options.color(Color.BLUE)
                        .center(latLng)
                        .radius(10);
                markerOptions.add(options);
            }
            return markerOptions;
        }
        return null;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads the int "index" from the marker's extra bundle and passes it to onPoiClick, whose
        // result decides whether the click counts as handled.
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {

        return false;
    }


    /**
     * Only Polyline and Dot overlays contribute points to the bounds. An empty overlay list leaves the
     * view unchanged.
     */
    public void zoomToSpan() {
        // The base implementation does nothing. The map check below covers use after destroy,
        // which nulls mBaiduMap and the overlay list together.
        super.zoomToSpan();
        if (mBaiduMap == null)
            return;
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                if(overlay instanceof Polyline){
                    Polyline mPolyline=(Polyline)overlay;
                    // A line with up to 30 points is included point by point. A longer line
                    // contributes its first point, its last point and a strided sample in between.
                    if(mPolyline.getPoints().size() <= 30) {
                        for(int i=0;i<mPolyline.getPoints().size();i++){
                            builder.include(mPolyline.getPoints().get(i));
                        }
                    }else{
                        builder.include(mPolyline.getPoints().get(0));
                        // The stride is size / 30, which is at least 1 here, and the loop visits
                        // indices from 1 up to 28. For example, 31 points give stride 1 and
                        // indices 1 to 28, and 90 points give stride 3 and indices 1, 4, …, 28.
                        int third =mPolyline.getPoints().size() / 30;
                        for (int i = 1; i < 29; i+=third) {
                            builder.include(mPolyline.getPoints().get(i));
                        }
                        builder.include(mPolyline.getPoints().get(mPolyline.getPoints().size()-1));
                    }
                }else if(overlay instanceof Dot){
                    // A dot contributes only its center point.
                    builder.include(((Dot)overlay).getCenter());
                }
            }

            // Replaces the current map status with one that fits the collected bounds.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build()));
        }
    }

    /**
     * 覆写此方法以改变默认点击行为
     * @param i 被点击的点的索引
     * @return 是否处理了该点击事件
     */
    public boolean onPoiClick(int i) {
        // Returns false by default, which reports the click as unhandled.
        return false;
    }



}
