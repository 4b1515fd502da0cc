/*
 * Carries out the map operations on a view backed by a Baidu MapView. Markers and radius circles
 * are drawn through the view, and route planning goes to a JZMapRoutesPresenterBaiduImpl built
 * over the same MapView. The constructor registers itself on the view, so the view must be ready
 * and must return a Baidu MapView from getMapView. onDestroy drops the view and destroys the
 * routes presenter, after which no other method may be called.
 */
package com.jz.bpm.component.function.map.presenter;

import android.graphics.Color;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.JZMap;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.view.JZMapView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.Observer;

public class JZMapPresenterBaiduImpl implements JZMapPresenter, JZDefaultCallbackListener {

    JZMapView mJZMapView;
    JZMapRoutesPresenterBaiduImpl routesPresenter;

    EventBus uiBus;

    public JZMapPresenterBaiduImpl(JZMapView jzMapView, EventBus uiBus) {
        this.mJZMapView = jzMapView;
        this.uiBus = uiBus;
        mJZMapView.setPresen(this);
        routesPresenter = new JZMapRoutesPresenterBaiduImpl(mJZMapView.getContext(), (MapView) mJZMapView.getMapView(), uiBus);
    }

    @Override
    public void locate() {
        // Places a marker and radius circle at each location fix, using JZMap.RADIUS as the
        // radius; lookup errors are ignored.
        JZApplication.getAppSingletonObjs(mJZMapView.getContext()).getJzMap().currentLocation(false)
                .subscribe(new Observer<LocationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LocationBean locationBean) {
                addMarker(locationBean.getLatitude(), locationBean.getLongitude(), JZMap.RADIUS, R.drawable.icon_gcoding);
            }
        });
    }

    @Override
    public void markLocation(double latitude, double longitude, int radius, int type) {
        // Clears every marker first, so only this location stays marked.
        removeAllMarker();
        addMarker(latitude, longitude, radius, type);
    }

    @Override
    public void addMarker(double latitude, double longitude, int radius, int type) {
        // Uses the view's own location icon and range colour, with radius setting the circle size.
        // getRangeColor must return a string that Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws IllegalArgumentException.
        mJZMapView.addMarkerInTheMap(latitude, longitude, mJZMapView.getLocationRes());
        mJZMapView.addOverlayCircle(latitude, longitude, radius, Color.parseColor(mJZMapView.getRangeColor()));

    }

    @Override
    public void removeAllMarker() {
        mJZMapView.moveAllMarker();
    }

    @Override
    public void onDestroy() {
        uiBus = null;
        mJZMapView = null;
        if (routesPresenter != null) {
            routesPresenter.onDestroy();
        }
        routesPresenter = null;
    }

    @Override
    public void addRoutes(ArrayList<LocationBean> data) {
        // Generates an id, because the routes presenter cannot store a null key.
        addRoutes(data, java.util.UUID.randomUUID().toString());
    }
    public void addRoutes(ArrayList<LocationBean> data, String id){
        addRoutes(data, id, null);
    }

    @Override
    public void addRoutes(ArrayList<LocationBean> data, String id, View poiView) {
        // The POI view is set before the markers are added; both shorter overloads pass null here.
        mJZMapView.setPoiView(poiView);
        // Adds one named marker per location, then the routes presenter plans the driving route
        // through all of them and files it under id.
        for (LocationBean locationBean : data) {
            mJZMapView.addMarkerInTheMap(locationBean.getLatitude(), locationBean.getLongitude(), mJZMapView.getLocationRes(), locationBean.getName());
        }
        routesPresenter.addRoutes(data, id);
    }

    @Override
    public void showPoiView(double latitude, double longitude, View poiView) {
        mJZMapView.showPoiView(latitude, longitude, poiView);
    }

    @Override
    public void setMapListener(JZDefaultCallbackListener listener) {
        mJZMapView.setMapListener(listener);
    }

    @Override
    public double distance(double lon1, double lat1, double lon2, double lat2) {
        // Arguments arrive longitude first, but LatLng takes latitude first, so each pair is
        // swapped when the points are built.
        return DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }
}
