/*
 * Turns each JZMarker from setData into a Baidu map marker. Each marker is tagged with its list
 * index and payload, so a tap can be traced back to the source item through onPoiClick. With a
 * Context, each icon is drawn from an inflated layout that shows the title and the icon. Without
 * one, a drawable resource is used. zoomToSpan frames the markers that addToMap placed, so it must
 * run after addToMap.
 */
package com.prinonor.bpm.map.baiduMap.overlay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.prinonor.bpm.R;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一组marker
 */
public class MarkerOverlay extends OverlayManager {

    private List<JZMarker> mMarkers;

    public void setData(List<JZMarker> markers) {
        this.mMarkers = markers;
    }

    /**
     * 通过一个BaiduMap 对象构造
     *
     * @param baiduMap
     */
    public MarkerOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The "index" put in getOverlayOptions equals the marker's position in the list passed to
        // setData, so an override of onPoiClick can look the item up there.
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    /**
     * By default the click is left unhandled; override this to react to a tapped marker.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {
        if (mMarkers == null || mMarkers.size() == 0)
            return null;
        List<OverlayOptions> overlayOptionLists = new ArrayList<>();
        for (int i = 0; i < mMarkers.size(); i++) {
            JZMarker marker = mMarkers.get(i);
            LocationBean locationBean = marker.getPosition();
            LatLng latLng = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
            Bundle bundle = new Bundle();
            // Must stay the loop counter, because onMarkerClick reads this key back as the list
            // position.
            bundle.putInt("index", i);
            // Non-null marker data must be Serializable, or this cast throws ClassCastException.
            bundle.putSerializable("data", (Serializable) mMarkers.get(i).getMarkerData());
            MarkerOptions options = new MarkerOptions();
            // An empty or null title falls back to the location's address.
            if (TextUtils.isEmpty(marker.getTitle())) {
                options.title(locationBean.getAddress());
            } else {
                options.title(marker.getTitle());
            }
            if (context != null) {
                // Inflated with no parent, the view is used only to draw a bitmap. Its text shows
                // getTitle itself, not the address fallback.
                View markerView = LayoutInflater.from(context).inflate(R.layout.layout_map_maker_text, null);
                TextView titleTv = markerView.findViewById(R.id.tv_title);
                ImageView imageView = markerView.findViewById(R.id.iv_image);
                titleTv.setText(marker.getTitle());
                imageView.setImageResource(marker.getIconRes());
                options.icon(BitmapDescriptorFactory.fromView(markerView));
            } else {
                // 设置图标
                if (marker.getIconRes() == 0) {
                    options.icon(BitmapDescriptorFactory.fromResource(
                            R.drawable.jz_map_icon_gcoding));
                } else {
                    options.icon(BitmapDescriptorFactory.fromResource(
                            marker.getIconRes()));
                }
            }
            // The extra info attached here is what links a tap back to its list entry.
            options.extraInfo(bundle).position(latLng);
            overlayOptionLists.add(options);
        }
        return overlayOptionLists;

    }

    @Override
    public void zoomToSpan() {
        super.zoomToSpan();

        if (mBaiduMap == null) return;

        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                // Only marker positions count, so icon size does not widen the bounds.
                if (overlay instanceof Marker) {
                    Marker marker = (Marker) overlay;
                    builder.include(marker.getPosition());
                }
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
