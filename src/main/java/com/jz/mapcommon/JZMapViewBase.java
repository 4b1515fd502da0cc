/*
 * Contract that each map provider implements. It covers markers, polylines, a circle overlay, the
 * location marker, info windows, click listeners and Activity-style lifecycle callbacks. JZMapView
 * gets the provider's View from onCreate and then forwards the lifecycle calls to it.
 */
package com.jz.mapcommon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jz.mapcommon.listener.JZMapClickListener;
import com.jz.mapcommon.listener.JZMapLongClickListener;
import com.jz.mapcommon.listener.JZOnMarkerClickListener;
import com.jz.mapcommon.model.JZCameraUpdateOptions;
import com.jz.mapcommon.model.JZMarkerOptions;
import com.jz.mapcommon.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;

public interface JZMapViewBase {
    /**
     * 添加marker
     */
    JZMarker addMarker(JZMarkerOptions option, Serializable data);

    /**
     * 添加marker
     */
    void addMarkers(ArrayList<JZMarker> markers);

    /**
     * 添加marker
     */
    void addMarkersByLocationData(ArrayList<LocationBean> data);

    /**
     * 添加带文字的marker
     */
    void addMarkersWithText(ArrayList<JZMarker> markers, Context context);

    /**
     * 移除Marker
     */
    void removeMarkers();

    /**
     * Moves the map camera as JZCameraUpdateOptions describes.
     */
    void moveCamera(JZCameraUpdateOptions options);

    /**
     * Zoom counterpart of zoomToSpanWithLine, applied to the markers.
     */
    void zoomToSpanWithMaker();

    /**
     * 点点连线
     */
    void addLines(ArrayList<JZMarker> markers);

    void removeAllLine();

    void zoomToSpanWithLine();

    /*** 初始化定位参数 */
    void initLocation(JZLocationManager locationManager);

    /**
     * Moves the marker set up for the device location to locationBean.
     */
    void updateLocationMarker(LocationBean locationBean);

    /**
     * 添加一个圆形覆盖物
     */
    void addCircleOverlay(CircleOverlayOption option);

    /**
     * 移除圆形覆盖物
     */
    void removeCircleOverlay();

    void setOnMarkerClickListener(JZOnMarkerClickListener onMarkerClickListener);

    void setOnMapClickListener(JZMapClickListener onMapClickListener);

    void setOnMapLongClickListener(JZMapLongClickListener onMapLongClickListener);

    /**
     * Builds the provider's map using the builder flags and returns the View that the host adds to
     * its layout.
     */
    View onCreate(Context context, Bundle savedInstanceState, JZMapViewBuilder jzMapViewBuilder);

    /*** 生命周期方法 */
    void onDestroy();

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    /*** 信息窗口 */
    void showInfoWindow(JZInfoWindow jzInfoWindow);

    void showDefaultInfoWindow(JZMarker position);

    void showLineReportInfoWindow(JZMarker position, ArrayList<String> contentList);

    void hideInfoWindow();

    void showZoomControl(boolean visible);

}
