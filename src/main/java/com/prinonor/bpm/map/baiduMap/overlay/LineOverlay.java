/*
 * Joins the positions from setData, in list order, into one green dotted polyline on a BaiduMap,
 * and can refit the map around the drawn line. Fewer than two markers produce no options, so
 * nothing is drawn. zoomToSpan reads the overlays that addToMap stored in mOverlayList, so it only
 * has an effect after addToMap. Click callbacks report the event as unhandled.
 */
package com.prinonor.bpm.map.baiduMap.overlay;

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
import com.prinonor.bpm.map.common.JZMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一组path数据
 */
public class LineOverlay extends OverlayManager {

    private List<JZMarker> mMarkers;

    public void setData(List<JZMarker> markers) {
        this.mMarkers = markers;
    }

    /**
     * 通过一个BaiduMap 对象构造
     *
     * @param baiduMap
     */
    public LineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Passes the "index" value from the tapped marker's extra info to onPoiClick.
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    /**
     * By default the click is left unhandled; a subclass overrides this to react to a tap.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {
        // A single point cannot form a line, hence the minimum of two. Returning null tells
        // addToMap there is nothing to add.
        if (mMarkers == null || mMarkers.size() < 2)
            return null;
        List<OverlayOptions> overlayOptionList = new ArrayList<>();
        List<LatLng> pointList = new ArrayList<LatLng>();
        // Marker order sets the order of the line's vertices, so reordering the list changes the
        // drawn path.
        for (int i = 0; i < mMarkers.size(); i++) {
            JZMarker marker = mMarkers.get(i);
            LatLng latLng = new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
            pointList.add(latLng);
        }

        overlayOptionList.add(new PolylineOptions().points(pointList)
                .color(Color.GREEN)
                .dottedLine(true));

        return overlayOptionList;

    }

    @Override
    public void zoomToSpan() {
        super.zoomToSpan();

        // After destroy both the map and mOverlayList are null, so this return keeps the loop
        // below from running.
        if (mBaiduMap == null) return;

        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                // polyline 中的点可能太多，只按最多30个点计算
                if (overlay instanceof Polyline) {
                    Polyline polyline = (Polyline) overlay;
                    int total = polyline.getPoints().size();
                    // At 30 points or fewer, every vertex is included exactly.
                    if (total <= 30) {
                        for (int i = 0; i < total; i++) {
                            builder.include(polyline.getPoints().get(i));
                        }
                    } else {
                        // 取首尾两点，中间按间隔取点
                        builder.include(polyline.getPoints().get(0));
                        // With 90 points the gap is 3, so indices 1, 4, ..., 88 are included along
                        // with the first and last points.
                        int gap = total / 30;
                        for (int i = 1; i < total - 1; i += gap) {
                            builder.include(polyline.getPoints().get(i));
                        }
                        builder.include(polyline.getPoints().get(total - 1));
                    }
                }
            }
            // Only polyline vertices feed the bounds; other overlay kinds add nothing to them.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
