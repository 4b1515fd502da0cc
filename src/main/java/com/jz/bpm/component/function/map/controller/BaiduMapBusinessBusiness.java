/*
 * Shows a Baidu map, geocodes the record given through setMapData and marks the device's current
 * location. onCreateView wires the GeoCoder and marker callbacks to this object and sends one of
 * two requests. If data[6] holds coordinates it sends a reverse geocode; otherwise it sends a
 * forward geocode of data[1] to data[5]. It then calls locate. Geocode answers and location fixes
 * each add a marker and recenter the map, and geoLat and geoLon hold whichever point was set last.
 */
package com.jz.bpm.component.function.map.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.util.LocationConverter;
import com.jz.bpm.util.StringUtil;

import rx.Observer;

public class BaiduMapBusinessBusiness extends JZBaseMapBusiness<LatLng> implements
        OnGetGeoCoderResultListener,
        BaiduMap.OnMarkerClickListener {
    /**
     * These three exist only after onCreateView; addMarkerInMap, clearAllMarker and showLocation
     * do nothing while mBaiduMap is null.
     */
    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    private GeoCoder mSearch = null;

    public BaiduMapBusinessBusiness(Context context) {
        super(context);
    }

    @Override
    protected void initLocation() {

    }

    /**
     * Takes its context from mMapView, so onCreateView must run first. Errors are ignored; each
     * location stores its address, is shown as a marker and goes to the listener as
     * "LOCATION_FINISH" with the LocationBean as its value.
     */
    @Override
    public void locate() {
        JZApplication.getAppSingletonObjs(mMapView.getContext()).getJzMap()
                .currentLocation(false)
                .subscribe(new Observer<LocationBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // The address is stored even when showLocation returns early because the
                        // map is not built.
                        address = locationBean.getAddress();
                        showLocation(locationBean);
                        if (mListener != null) {
                            mListener.defaultCallback("LOCATION_FINISH", new EventOrder(getClass().getSimpleName(), "", "LOCATION_FINISH", locationBean));
                        }
                    }
                });
    }

    @Override
    public String getName() {
        return mContext.getResources().getString(R.string.baidumap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, so the caller must attach the returned view.
        mView = inflater.inflate(R.layout.fragment_map_baidu, null);
        mMapView = (MapView) mView.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(this);
        // isLatLon comes from setMapData, so that call must come first. Without it, data is null
        // and the geocode helpers only print the exception they catch.
        if (isLatLon) {
            getFromLocationAsyn();
        } else {
            getFromLocationNameAsyn();
        }

        // Location starts right after the geocode request, so the two markers can arrive in either
        // order and the map centers on the later one.
        locate();
        return mView;
    }

    @Override
    public View createMapView(Context context) {
        MapView mapView = new MapView(context);
        return mapView;
    }

    @Override
    protected void addMarkerInMap(LatLng pt, int resid) {
        if (mBaiduMap != null) {
            mBaiduMap.addOverlay(new MarkerOptions().position(pt).icon
                    (BitmapDescriptorFactory.fromResource(resid)));
            // Nothing is cleared here, so markers pile up and the map recenters on the newest one.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(pt));
        }
    }

    @Override
    protected void clearAllMarker() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    private void getFromLocationNameAsyn() {
        try {
            // At least 7 entries are needed although only data[1] to data[5] are read. For
            // example, city "Beijing" with "Haidian", "Road", "No.1" and "B" sends the address
            // "HaidianRoadNo.1B", since the parts are joined with no separator.
            if (data.length > 6) {
                String city = data[1];
                String addree = data[2] + data[3] + data[4] + data[5];
                mSearch.geocode(new GeoCodeOption()
                        .city(city)
                        .address(addree));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFromLocationAsyn() {
        try {
            if (data.length > 6) {
                // The first part is read as longitude and the second as latitude. So "116.4,39.9"
                // gives geoLon 116.4, geoLat 39.9 and LatLng(39.9, 116.4). A part that is not a
                // number throws, and the exception is caught below.
                String[] latAndLon = StringUtil.analysisStringData(data[6], ",");

                geoLon = Double.valueOf(latAndLon[0]);
                geoLat = Double.valueOf(latAndLon[1]);
                LatLng latLng = new LatLng(geoLat, geoLon);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latLng));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null or failed forward geocode only shows a no-result toast, and geoLat and geoLon
        // keep their earlier values.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            StringUtil.showToast(mContext, mContext.getResources()
                    .getString(R.string.jz_error_view_map_no_result));
            return;
        } else {
            addMarkerInMap(geoCodeResult.getLocation(), R.drawable.icon_gcoding);
            geoLat = geoCodeResult.getLocation().latitude;
            geoLon = geoCodeResult.getLocation().longitude;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            StringUtil.showToast(mContext, mContext.getResources()
                    .getString(R.string.jz_error_view_map_no_result));
            return;
        } else {
            addMarkerInMap(result.getLocation(), R.drawable.icon_gcoding);
            // geoLat and geoLon are not updated here, because they already hold the values parsed
            // from data[6]. The found address is only shown as a toast.
            StringUtil.showToast(mContext, result.getAddress());
        }
    }

    private void showLocation(LocationBean locationBean) {
        if (mBaiduMap == null) {
            return;
        }

        // The fix is converted by LocationConverter for Baidu first. The converted point then
        // becomes geoLat and geoLon and gets the bpush_message_prompt marker, while geocoded
        // points get icon_gcoding.
        LocationBean mLocationBean = LocationConverter.converter(locationBean, "baidu");
        geoLat = mLocationBean.getLatitude();
        geoLon = mLocationBean.getLongitude();
        LatLng point = new LatLng(mLocationBean.getLatitude(), mLocationBean
                .getLongitude());
        addMarkerInMap(point, R.drawable.bpush_message_prompt);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
