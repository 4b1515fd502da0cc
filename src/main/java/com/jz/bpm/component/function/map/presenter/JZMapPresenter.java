/*
 * Map operations a screen asks of its presenter: locating the user, placing markers with a radius
 * circle, drawing routes through a list of locations filed under an id, showing a POI view, and
 * measuring the distance between two points. distance takes longitude before latitude for each
 * point.
 */
package com.jz.bpm.component.function.map.presenter;

import android.view.View;

import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;

import java.util.ArrayList;

public interface JZMapPresenter{
    void locate();
    void markLocation(double latitude, double longitude, int radius, int type);
    void addMarker(double latitude, double longitude, int radius, int type);
    void removeAllMarker();
    void onDestroy();
    void addRoutes(ArrayList<LocationBean> data);
    void addRoutes(ArrayList<LocationBean> data, String id);
    void addRoutes(ArrayList<LocationBean> data, String id, View poiView);
    void showPoiView(double latitude, double longitude, View poiView);
    void setMapListener(JZDefaultCallbackListener listener);
    double distance(double lon1, double lat1, double lon2, double lat2);
}
