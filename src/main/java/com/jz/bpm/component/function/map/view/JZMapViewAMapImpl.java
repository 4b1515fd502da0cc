/*
 * Implements the map view contract with bodies that do nothing: every void method returns at once
 * and every getter returns 0 or null, so calls through this class draw nothing and report nothing.
 */
package com.jz.bpm.component.function.map.view;

import android.content.Context;
import android.view.View;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;

import java.util.ArrayList;

public class JZMapViewAMapImpl implements JZMapView{
    @Override
    public void onDestroy() {

    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    public void addMarkerInTheMap(LocationBean locationBean, int res) {

    }

    @Override
    public void addMarkerInTheMap(double latitude, double lontitude, int res) {

    }

    @Override
    public void addMarkerInTheMap(double latitude, double lontitude, int res, String key) {

    }

    @Override
    public void updataMarkerInTheMap(double lontitude, double latitude) {

    }

    @Override
    public void moveAllMarker() {

    }

    @Override
    public int getLocationRes() {
        // Returns 0 where the Baidu implementation returns a drawable resource id.
        return 0;
    }

    @Override
    public String getRangeColor() {
        // Returns null where the Baidu implementation returns a colour string.
        return null;
    }

    @Override
    public void addOverlayCircle(double from, double to, int radius, int color) {

    }

    @Override
    public void addOverlayPolyline(ArrayList<LocationBean> data, int color) {

    }

    @Override
    public void addOverlayPolygon(ArrayList<LocationBean> data, int color) {

    }

    @Override
    public Object getMapView() {
        // Callers get null rather than an SDK map view.
        return null;
    }

    @Override
    public void setPresen(JZMapPresenter mapPresenter) {

    }

    @Override
    public void setPoiView(View view) {

    }

    @Override
    public void showPoiView(double lat, double lon, View view) {

    }

    @Override
    public void moveWithAnimate(double latitude, double lontitude) {

    }

    @Override
    public void setMapListener(JZDefaultCallbackListener listener) {

    }

    @Override
    public Context getContext() {
        // Returns null, so any caller needing a Context from this view gets none.
        return null;
    }
}
