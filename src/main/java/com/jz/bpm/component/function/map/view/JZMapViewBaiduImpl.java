/*
 * Drives a Baidu MapView behind the JZMapView contract. The constructor takes the view and an
 * event bus, registers on the bus, and sets the zoom and listeners; "LOCATION" orders from the bus
 * then move the my-location dot and recenter the camera. Marker, POI and touch events from the map
 * go to the listener set through setMapListener, and titled markers also open the view from
 * setPoiView as an info window. Only the bean-based addMarkerInTheMap converts to Baidu
 * coordinates; the methods taking plain latitude and longitude expect Baidu coordinates already.
 */
package com.jz.bpm.component.function.map.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.component.function.map.util.LocationConverter;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.SystemUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JZMapViewBaiduImpl implements JZMapView, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener {

    MapView mMapView;
    /**
     * Taken from mMapView once in the constructor; every overlay, camera and listener call goes
     * through it.
     */
    BaiduMap mBaiduMap;
    /**
     * May be null, in which case register and unregister skip the bus and no LOCATION orders
     * arrive.
     */
    EventBus uiBus;
    JZDefaultCallbackListener mListener;
    JZMapPresenter mapPresenter;
    MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    View poiView;
    /**
     * Starting zoom level, applied once in init.
     */
    float zoom = 17.0f;

    public JZMapViewBaiduImpl(MapView mMapView, EventBus uiBus) {
        this.mMapView = mMapView;
        this.mBaiduMap = mMapView.getMap();
        this.uiBus = uiBus;
        // Ties the bus subscription to this object's life; onDestroy unregisters it.
        this.register();
        init();
    }

    @Override
    public void onDestroy() {
        // setPresen must have been called before this, since mapPresenter is used without a null
        // check.
        mapPresenter.onDestroy();
        mMapView.onDestroy();
        this.unregister();
    }

    private void init() {
        //放大百度地图
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
        // The zoom is set without animation, so the map opens at level 17 directly; the listener
        // registrations that follow send clicks, marker taps and touches to this class.
        mBaiduMap.setMapStatus(msu);
        //点击监听
        mBaiduMap.setOnMapClickListener(this);
        //标记点监听
        mBaiduMap.setOnMarkerClickListener(this);
        // 设置地图手势监听
        mBaiduMap.setOnMapTouchListener(this);
        //显示定位点
        mBaiduMap.setMyLocationEnabled(true);
        //设置定位显示信息
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
    }

    @Override
    public void addMarkerInTheMap(LocationBean locationBean, int res) {
        // Converts the caller's bean in place to Baidu form; a bean without a location form makes
        // the converter return null, so the bean must have one set.
        locationBean = LocationConverter.converter(locationBean, "baidu");
        this.addMarkerInTheMap(locationBean.getLatitude(), locationBean.getLongitude(), res);
    }

    @Override
    public void addMarkerInTheMap(double latitude, double lontitude, int res) {
        // A null key leaves the marker untitled, and onMarkerClick passes over untitled markers.
        this.addMarkerInTheMap(latitude, lontitude, res, null);
    }

    @Override
    public void addMarkerInTheMap(double latitude, double lontitude, int res, String key) {
        try {
            LatLng latLng = new LatLng(latitude, lontitude);
            // addOverlay returns an Overlay, cast to Marker because MarkerOptions were passed; the
            // title set next tells onMarkerClick whether to react.
            Marker marker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(res))));
            marker.setTitle(key);

            // 显示的地图状态
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            // 改变地图状态
            mBaiduMap.setMapStatus(update);
            this.moveWithAnimate(latitude, lontitude);
        } catch (Exception e) {
            // Any exception from building or placing the marker is logged and swallowed, so
            // callers never see it.
            LoggerUtil.e(e);
        }
    }

    @Override
    public void updataMarkerInTheMap(double lontitude, double latitude) {

    }

    @Override
    public void moveAllMarker() {
        // clear removes every overlay, circles and polylines included, not just markers.
        if (mBaiduMap != null)
            mBaiduMap.clear();
    }

    @Override
    public int getLocationRes() {
        return R.drawable.icon_gcoding;
    }

    @Override
    public String getRangeColor() {
        return "#317baf8e";
    }


    @Override
    public void addOverlayCircle(double from, double to, int radius, int color) {
        // from is used as latitude and to as longitude; radius is in metres, as CircleOptions
        // expects.
        LatLng llCircle = new LatLng(from, to);
        OverlayOptions ooCircle = new CircleOptions().center(llCircle).radius(radius).fillColor(color);
        mBaiduMap.addOverlay(ooCircle);
    }

    @Override
    public void addOverlayPolyline(ArrayList<LocationBean> data, int color) {
        //构建折线的Option对象
        List<LatLng> pts = new ArrayList<LatLng>();
        // Bean coordinates are used as given, with no conversion to Baidu form, so callers must
        // pass Baidu coordinates.
        for (LocationBean bean : data) {
            LatLng pt = new LatLng(bean.getLatitude(), bean.getLongitude());
            pts.add(pt);
        }

        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(color).points(pts);
        //在地图上添加折线Option，用于显示
        mBaiduMap.addOverlay(ooPolyline);
    }

    @Override
    public void addOverlayPolygon(ArrayList<LocationBean> data, int color) {

    }

    @Override
    public Object getMapView() {
        return mMapView;
    }

    @Override
    public void setPresen(JZMapPresenter mapPresenter) {
        this.mapPresenter = mapPresenter;
    }

    @Override
    public void setPoiView(View view) {
        this.poiView = view;
    }

    @Override
    public void showPoiView(double lat, double lon, View view) {
        LatLng ll = new LatLng(lat, lon);
        // The view is shown at the given point; a later tap on the map hides it through
        // onMapClick.
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -47);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public Context getContext() {
        return mMapView.getContext();
    }

    @Override
    public void register() {
        if (this.uiBus != null)
            EventBusUtil.register(uiBus, JZMapViewBaiduImpl.this, null);
    }

    @Override
    public void unregister() {
        if (this.uiBus != null)
            EventBusUtil.unregister(uiBus, JZMapViewBaiduImpl.this);
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Only "LOCATION" orders act; the value must be a LocationBean, and its coordinates are
        // passed on without conversion.
        if (event.getOrder().equals("LOCATION")) {
            LocationBean locationBean = (LocationBean) event.getValue();
            this.setLocation(locationBean.getLatitude(), locationBean.getLongitude(), locationBean.getDirection());
        }
    }

    /**
     * Each update replaces the location dot data and then pans the camera to it, so the map
     * follows every location it is given.
     */
    private void setLocation(double lat, double lon, float direction) {
        MyLocationData locData = new MyLocationData.Builder().accuracy(500)// 设置定位数据的精度信息，单位：米
                .direction(direction)// 此处设置开发者获取到的方向信息，顺时针0-360
                .latitude(lat).longitude(lon).build();
        mBaiduMap.setMyLocationData(locData);

        this.moveWithAnimate(lat, lon);
    }

    /**
     * Parameters arrive as (to, from) but the LatLng is built as (from, to), so from is the
     * latitude.
     */
    private void addOverlayDot(double to, double from, int radius, int color) {
        // 定义圆点坐标
        LatLng llDot = new LatLng(from, to);
        // 构建DotOptions对象
        OverlayOptions ooDot = new DotOptions().center(llDot).radius(radius)
                .color(color);
        // 在地图上显示圆点
        mBaiduMap.addOverlay(ooDot);
    }


    private void perfomZoom(float zoomLevel) {
        // Only NumberFormatException is caught; other exceptions from the SDK propagate.
        try {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
            mBaiduMap.animateMapStatus(u);
        } catch (NumberFormatException e) {
            LoggerUtil.e(e);
            return;
        }

    }


    @Override
    public void moveWithAnimate(double latitude, double lontitude) {
        LatLng ll = new LatLng(latitude, lontitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void setMapListener(JZDefaultCallbackListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        String title = marker.getTitle();
        // Markers added without a key have a null title and are passed over, yet the method still
        // returns true, consuming the tap.
        if (title != null) {

            //回调这个监听
            if (mListener != null) {
                // The Marker itself travels as the EventOrder value, so the listener can read its
                // title and position.
                mListener.defaultCallback("onMarkerClick", new EventOrder(getClass().getSimpleName(), "", "onMarkerClick", marker));
            }


            // The bubble reuses the single poiView for every marker, placed at the tapped marker's
            // position.
            if (poiView != null) {
                //展示地图泡泡
                //定义用于显示该InfoWindow的坐标点
                LatLng ll = marker.getPosition();
                InfoWindow mInfoWindow = new InfoWindow(poiView, ll, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
        }
        return true;
    }

    /**
     * 是否显示百度地图缩放控件
     *
     * @param isShow true 显示
     */
    @Deprecated
    private void isShowZoomControls(boolean isShow) {
        // Scans the MapView's direct children for the first ZoomControls and shows or hides only
        // that one; nothing happens if none is found.
        int childCount = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null)
            zoom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Logs the tapped point, then hides any open info window, so a tap on empty map closes the
        // bubble.
        SystemUtil.out("点击坐标: 纬度_" + latLng.latitude + " ,经度_" + latLng.longitude);
        //隐藏泡泡
        mBaiduMap.hideInfoWindow();

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        if (mListener != null) {
            // The POI is forwarded as the event value; returning true consumes the click.
            mListener.defaultCallback("onMapPoiClick", new EventOrder(getClass().getSimpleName(), "", "onMarkerClick", mapPoi));
        }
        return true;
    }

    /**
     * 手势拖动地图时触发事件
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Every touch event is forwarded, so the listener receives many calls during a single
        // drag.
        if (mListener != null) {
            mListener.defaultCallback("onTouch", new EventOrder(getClass().getSimpleName(), "", "onTouch", motionEvent));
        }
    }


}
