/*
 * Joins the positions of a JZMarker list, in list order, into one green dotted polyline for
 * OverlayManager to add to the map. setData must come before addToMap; fewer than two markers, or
 * none set, yields null, so nothing is drawn. zoomToSpan fits the camera to the polyline points
 * held in the shared overlay list. Marker clicks are passed to onPoiClick as an index.
 */
package com.jz.baidumapimpl.overlay;

import android.content.Context;
import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jz.mapcommon.JZMarker;
import com.jz.mapcommon.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LineOverlay extends OverlayManager {
    /**
     * Kept by reference, and its order sets the order of the line's vertices.
     */
    private List<JZMarker> mMarkers;
    public LineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
    public void setData(List<JZMarker> markers){
        this.mMarkers = markers;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {

        if(null!=mMarkers){
            // A polyline needs at least two vertices, so a single marker or an empty list returns
            // null rather than an empty list.
            if(mMarkers.size()<2){
                return null;
            }
            List<OverlayOptions> markerOptions=new ArrayList<>();
            List<LatLng> latLngs=new ArrayList<>();
            for(JZMarker marker:mMarkers){
                LocationBean locationBean=marker.getPosition();
                LatLng latLng=new LatLng(locationBean.getLatitude(),locationBean.getLongitude());
                latLngs.add(latLng);
            }

            // All vertices go into one PolylineOptions, so a non-null result always holds exactly
            // one entry.
            OverlayOptions ooPolyline11 = new PolylineOptions().points(latLngs).color(Color.GREEN).dottedLine(true);
            markerOptions.add(ooPolyline11);
            return markerOptions;
        }
        return null;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Expects an int "index" in the marker's extra bundle, and the result of onPoiClick
        // decides whether the click is handled.
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {

        return false;
    }


    public void zoomToSpan() {
        // The base implementation does nothing. The map check covers use after destroy, which
        // nulls mBaiduMap and the overlay list together.
        super.zoomToSpan();
        if (mBaiduMap == null)
            return;
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                if(overlay instanceof Polyline){
                    Polyline mPolyline=(Polyline)overlay;
                    // Up to 30 points are all included; beyond that, only the first point, the
                    // last point and a strided sample are.
                    if(mPolyline.getPoints().size() <= 30) {
                        for(int i=0;i<mPolyline.getPoints().size();i++){
                            builder.include(mPolyline.getPoints().get(i));
                        }
                    }else{
                        builder.include(mPolyline.getPoints().get(0));
                        // With more than 30 points, size / 30 is at least 1, so the loop always
                        // ends. For example, 60 points give a stride of 2, sampling indices 1, 3,
                        // …, 57 plus the first and last points.
                        int third =mPolyline.getPoints().size() / 30;
                        for (int i = 1; i < mPolyline.getPoints().size() - 1; i+=third) {
                            builder.include(mPolyline.getPoints().get(i));
                        }
                        builder.include(mPolyline.getPoints().get(mPolyline.getPoints().size()-1));
                    }
                }
            }

            // Moves the camera so that the collected bounds fill the view.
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
        // Returns false by default, which leaves the click unhandled.
        return false;
    }
}
