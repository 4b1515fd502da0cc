/*
 * Defines map operations apart from the SDK that draws them: markers, overlays, camera moves, info
 * windows and a listener for map events, on top of the base view lifecycle.
 */
package com.jz.bpm.component.function.map.view;

import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;

import java.util.ArrayList;

/**
 * [地图]
 */
public interface JZMapView extends JZBaseViewInterface{

    /**
     * 添加一个图标
     */
    public void addMarkerInTheMap(LocationBean location, int res);
    public void addMarkerInTheMap(double latitude, double lontitude, int res);

    /**
     * 添加一个图标
     */
    public void addMarkerInTheMap(double latitude, double lontitude, int res, String key);

    /**
     * Takes longitude before latitude, the reverse of the marker methods.
     */
    public void updataMarkerInTheMap(double lontitude, double latitude);
    public void moveAllMarker();
    public int getLocationRes();
    public String getRangeColor();

    /**
     * The Baidu implementation reads from as latitude and to as longitude.
     */
    void addOverlayCircle(double from, double to, int radius, int color);

    void addOverlayPolyline(ArrayList<LocationBean> data, int color);

    void addOverlayPolygon(ArrayList<LocationBean> data, int color);

    /**
     * Returned as Object so that each implementation can hand back its own SDK view.
     */
    Object getMapView();

    public void setPresen(JZMapPresenter mapPresenter);

    public void setPoiView(View view);

    public void showPoiView(double lat, double lon, View view);

    public void moveWithAnimate(double latitude, double lontitude);

    public void setMapListener(JZDefaultCallbackListener listener);

}
