/*
 * Contract every map view implementation follows so callers can drive any map engine the same way.
 * onCreate builds and returns the view from a JZMapViewBuilder, and the other lifecycle calls are
 * forwarded from the hosting screen. On top of that sit markers with attached data, info windows,
 * lines joining markers, camera moves, a location marker fed by a JZLocationManager, and a single
 * circle overlay. zoomToSpanWithLine and zoomToSpanWithMaker fit the camera to what was drawn
 * earlier, so they belong after addLines or addMarkers.
 */
package com.prinonor.bpm.map.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.map.common.listener.JZMapClickListener;
import com.prinonor.bpm.map.common.listener.JZMapLongClickListener;
import com.prinonor.bpm.map.common.listener.JZOnMarkerClickListener;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.JZMarkerOptions;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;

public interface JZMapViewBase {
    /**
     * Returns the view to place in the layout, so the other calls need this one to have run first.
     */
    View onCreate(Context context, Bundle savedInstanceState, JZMapViewBuilder jzMapBuilder);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void setMaxAndMinZoomLevel(float max, float min);

    void setOnMapLongClickListener(JZMapLongClickListener jzMapLongClickListener);

    void setOnMapClickListener(JZMapClickListener jzMapClickListener);

    void setOnMarkerClickListener(JZOnMarkerClickListener onMarkerClickListener);

    /**
     * 添加标记点
     */
    JZMarker addMarker(JZMarkerOptions jzMapMarkerOptions, Serializable data);

    /**
     * 根据类型，显示窗体
     */
    void showInfoWindow(JZInfoWindow jzInfoWindow);

    void showDefaultInfoWindow(JZMarker jzMapMarker);

    void showLineReportInfoWindow(JZMarker jzMapMarker, ArrayList<String> info);

    void hideInfoWindow();

    void moveCamera(JZCameraUpdateOptions cameraUpdateOptions);

    void initLocation(JZLocationManager locationManager);

    void removeMarkers();

    void removeAllLine();

    void updateLocationMarker(LocationBean locationBean);

    /**
     * 画线
     */
    void addLines(ArrayList<JZMarker> markers);

    /**
     * 添加图标点集合
     */
    void addMarkers(ArrayList<JZMarker> markers);

    void addMarkersByLocationData(ArrayList<LocationBean> locations);

    void addMarkersWithText(ArrayList<JZMarker> jzMarkers, Context context);

    void showZoomControl(boolean b);

    void zoomToSpanWithLine();

    void zoomToSpanWithMaker();

    void addCircleOverlay(CircleOverlayOption circleOverlayOption);

    void removeCircleOverlay();
}
