/*
 * Drives an AMap 2D MapView behind the shared JZMapViewBase interface. It builds the view from a
 * JZMapViewBuilder, forwards page lifecycle calls to it, and adds markers, marker overlays and
 * circles, wrapping the AMap objects in JZMarkerAmapImpl. For the user's position it acts as the
 * map's LocationSource: it takes fixes from the AMapLocationManager client and passes successful
 * ones to the map's own location layer. Separately, updateLocationMarker draws its own marker and
 * accuracy circle, and a compass sensor rotates that marker. onCreate must run first, because the
 * other methods use aMap or mapView, and initLocation must run before any location feature.
 */
package com.jz.amapimpl.mapview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.jz.amapimpl.location.AMapLocationManager;
import com.jz.amapimpl.overlay.MarkerOverlay;
import com.jz.mapcommon.CircleOverlayOption;
import com.jz.mapcommon.JZInfoWindow;
import com.jz.mapcommon.JZLocationManager;
import com.jz.mapcommon.JZMapConstant;
import com.jz.mapcommon.JZMapViewBase;
import com.jz.mapcommon.JZMapViewBuilder;
import com.jz.mapcommon.JZMarker;
import com.jz.mapcommon.JZSensorEventHelper;
import com.jz.mapcommon.listener.JZMapClickListener;
import com.jz.mapcommon.listener.JZMapLongClickListener;
import com.jz.mapcommon.listener.JZOnMarkerClickListener;
import com.jz.mapcommon.model.JZCameraUpdateOptions;
import com.jz.mapcommon.model.JZCircleOptions;
import com.jz.mapcommon.model.JZMarkerOptions;
import com.jz.mapcommon.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: Amap的地图操作实现类，实现了{@link JZMapViewBase}接口，抽象了地图的各类操作，网格类，定位类等功能
 *               实现{@link LocationSource}，接收Amap定位数据源的接口，需要实现的方法activate和deactivate实际上是实现小蓝点的逻辑
 *               实现{@link AMapLocationListener}，获取定位信息的回调接口
 */

public class AMapImpl implements JZMapViewBase, LocationSource, AMapLocationListener {
    //高德地图需要的地图控制器
    AMap aMap;
    //高德地图组件
    MapView mapView;
    //地图位置信息数据源
    JZLocationManager mLocationManager;
    //地图数据源监听
    LocationSource.OnLocationChangedListener mListener;
    //地图转角传感数据源
    JZSensorEventHelper jzSensorEventHelper;
    //当前地图Marker的旋转角度
    float angle = 0;
    //地图的定位Marker
    JZMarker locationMarker;
    //地图定位的Circle
    JZMarker locationCircle;
    //地图定位是否初始化成功
    boolean locationInited = false;
    //地图网格点类
    private MyPoiOverlay poiOverlay;

    /**
     * 在页面生命周期的onCreate中调用地图组件相关初始化，设置相关参数
     * @param context   产生地图组件实例的上下文
     * @param savedInstanceState    地图还原的数据，可以为空
     * @param builder   地图相关参数
     * @return
     */
    @Override
    public View onCreate(Context context, Bundle savedInstanceState, JZMapViewBuilder builder) {
        AMapOptions options = new AMapOptions();
        //设置是否显示缩放按钮
        options.zoomControlsEnabled(builder.zoomControlsEnabled);
        //设置地图是否可以滑动
        options.scrollGesturesEnabled(builder.scrollGesturesEnabled);
        //设置地图是否有比例尺
        options.scaleControlsEnabled(builder.scaleControlsEnabled);
        //设置地图显示
        mapView = new MapView(context,options);
        aMap = mapView.getMap();
        // A mapType of 1 selects the normal map; any other value, such as 0 or 2, selects
        // satellite.
        aMap.setMapType(builder.mapType == 1 ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
        //设置是否显示路况信息
        aMap.setTrafficEnabled(builder.trafficEnabled);

        //调用地图组件的onCreate
        mapView.onCreate(savedInstanceState);
        // mapView.onCreate has already received the saved state, which may be null, and the view
        // is returned for the caller to place in its layout.
        return mapView;
    }

    /**
     * 在页面生命周期的onDestroy中调用地图组件相关的销毁，释放内存
     */
    @Override
    public void onDestroy() {
        //释放地图定位的相关数据源，监听
        deactivate();
        this.mLocationManager = null;
        this.mListener = null;
        //销毁地图角度传感数据源
        jzSensorEventHelper.onDestroy();
        // jzSensorEventHelper is created only in initLocation, so this teardown relies on
        // initLocation having run.
        jzSensorEventHelper = null;

        // Clearing the map removes its markers, circles and overlays before the references are
        // dropped. Afterwards updateLocationMarker returns early, because it checks both aMap and
        // mapView for null.
        aMap.clear();
        aMap = null;

        //销毁地图组件
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * 在页面生命周期的onResume中调用
     */
    @Override
    public void onResume() {
        mapView.onResume();
    }

    /**
     * 在页面生命周期的onPause中调用
     */
    @Override
    public void onPause() {
        mapView.onPause();
    }

    /**
     * 在页面生命周期的onSaveInstanceState中调用
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        mapView.onSaveInstanceState(bundle);
    }

    /**
     * 地图添加网格，设置网格位置，位置信息
     * @param options   添加网格的参数，地图的经纬度等
     * @param onMarkerClickListener 未使用的附加参数
     * @return  返回添加的网格，用做点击回调的参数
     */
    @Override
    public JZMarker addMarker(JZMarkerOptions options, Serializable onMarkerClickListener) {
        // A null options argument yields null instead of a marker.
        if (options == null) {
            return null;
        }
        //将Percenter中的LatLng转成Amap中的LatLng
        LatLng latlng = new LatLng(options.locationBean.getLatitude(), options.locationBean.getLongitude());
        //设置网格的图片资源
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(options.iconRes);

        //将Amap中的网格数据归并
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latlng)
                .title(options.title)
                .snippet(options.text)
                .draggable(options.draggable)
                .icon(icon);
        // The anchor at 0.5, 0.5 centres the icon on the point, so the location marker turns
        // around its centre when updateLocationAmapMarker rotates it.
        final Marker marker = aMap.addMarker(markerOptions);
        //将LatLng数据转成Percenter中的数据
        LatLng latLng = marker.getPosition();
        // The returned wrapper reads its position, title and text back from the Marker that was
        // added. It keeps that native Marker as its marker object, which updateLocationAmapMarker
        // and showDefaultInfoWindow later cast back to Marker.
        com.jz.mapcommon.model.LatLng amapLatLng = new com.jz.mapcommon.model.LatLng(latLng.latitude, latLng.longitude);
        LocationBean bean = new LocationBean(amapLatLng);

        //返回设置完成的网格Percenter业务相关参数
        JZMarkerAmapImpl amap = new JZMarkerAmapImpl(marker, bean);
        amap.setText(marker.getSnippet());
        amap.setTitle(marker.getTitle());
        return amap;
    }

    /**
     * 添加网格点类网格集合
     * @param markerList
     */
    @Override
    public void addMarkers(ArrayList<JZMarker> markerList) {
        // Each call builds a new overlay and keeps only that one in poiOverlay, so
        // zoomToSpanWithMaker and removeMarkers act on the most recently added set.
        MyPoiOverlay myPoiOverlay = new MyPoiOverlay(aMap);
        myPoiOverlay.setData(markerList);
        myPoiOverlay.addToMap();
        poiOverlay = myPoiOverlay;
    }
    @Override
    public void addMarkersWithText(ArrayList<JZMarker> markerList, Context context) {
        // Builds and stores the overlay exactly as addMarkers does.
        MyPoiOverlay myPoiOverlay = new MyPoiOverlay(aMap);
        myPoiOverlay.setData(markerList);
        myPoiOverlay.addToMap();
        poiOverlay = myPoiOverlay;
    }

    /**
     * 将全部的网格点类网格进行缩放
     */
    @Override
    public void zoomToSpanWithMaker() {
        // Nothing happens until addMarkers or addMarkersWithText has run at least once.
        if (poiOverlay != null) {
            poiOverlay.zoomToSpan();
        }
    }

    /**
     *  移除网格点类网格集
     */
    @Override
    public void removeMarkers() {
        // Only the most recent overlay is removed; the reference is kept.
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
    }

    /**
     * 通过位置信息集合添加网格集合
     * @param locationBeenList  需要添加网格集合的经纬度信息
     */
    @Override
    public void addMarkersByLocationData(ArrayList<LocationBean> locationBeenList) {
        // Each bean is wrapped in a JZMarkerAmapImpl, and the list goes through addMarkers, so it
        // becomes the current overlay.
        ArrayList<JZMarker> markers = new ArrayList<>();
        for(LocationBean bean : locationBeenList) {
            JZMarkerAmapImpl marker = new JZMarkerAmapImpl("",bean);
            markers.add(marker);
        }

        addMarkers(markers);
    }

    @Override
    public void addLines(ArrayList<JZMarker> lines) {

    }

    @Override
    public void addCircleOverlay(CircleOverlayOption option) {

    }

    @Override
    public void removeCircleOverlay() {

    }

    @Override
    public void removeAllLine() {

    }

    /**
     * 设置是否显示地图缩放的控制按钮
     * @param show  否显示地图缩放的控制按钮
     */
    @Override
    public void showZoomControl(boolean show) {
        // Changes the zoom buttons after creation, overriding the zoomControlsEnabled value
        // applied in onCreate.
        aMap.getUiSettings().setZoomControlsEnabled(show);
    }

    @Override
    public void showLineReportInfoWindow(JZMarker marker, ArrayList<String> lines) {

    }

    /**
     * 在地图中添加一个定位小圆点, 返回值用于后续修改
     * @param option    小圆球的相关参数
     * @return  添加成功的元素
     */
    private JZMarker addCircle(JZCircleOptions option){
        //通过Percenter中的LatLng获取Amap的LatLng
        LatLng latlng = new LatLng(option.locationBean.getLatitude(), option.locationBean.getLongitude());
        //创建Amap的Circle的Options
        CircleOptions circleOptions = new CircleOptions();
        //Amap的小圆形的相关值设置
        circleOptions.strokeWidth(option.strokeWidth);
        circleOptions.fillColor(option.fillColor);
        circleOptions.strokeColor(option.strokeColor);
        circleOptions.center(latlng);
        circleOptions.radius(option.radius);
        //将小圆形点需要的LatLng值转成Percenter中需要的类型
        com.jz.mapcommon.model.LatLng amapLatLng = new com.jz.mapcommon.model.LatLng(latlng.latitude, latlng.longitude);
        // The wrapper keeps the native Circle returned by aMap.addCircle as its marker object,
        // which updateLocationCircle casts back to Circle.
        LocationBean bean = new LocationBean(amapLatLng);
        //返回Amap小圆形的相关参数整合数据
        return new JZMarkerAmapImpl(aMap.addCircle(circleOptions),bean);
    }

    @Override
    public void setOnMapClickListener(JZMapClickListener listener) {

    }

    @Override
    public void setOnMapLongClickListener(JZMapLongClickListener listener) {

    }

    /**
     * 设置Amap中细节的点击回调
     * @param listener  点击回调接口
     */
    @Override
    public void setOnMarkerClickListener(final JZOnMarkerClickListener listener) {
        // Every click builds a new wrapper around the clicked Marker, so it is not the same object
        // that addMarker returned. The listener's boolean is handed back to AMap as the click
        // result.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //将Amap中使用的LatLng数据转换成Percenter中使用的点数据
                LatLng latLngtemp = marker.getPosition();
                com.jz.mapcommon.model.LatLng latLng = new com.jz.mapcommon.model.LatLng(latLngtemp.latitude, latLngtemp.longitude);
                LocationBean bean = new LocationBean(latLng);
                JZMarkerAmapImpl impl = new JZMarkerAmapImpl(marker, bean);
                impl.setTitle(marker.getTitle());
                impl.setText(marker.getSnippet());

                //设置点击回调在其他页面操作
                return listener.onMarkerClick(impl);
            }
        });
    }

    /**
     * 在Amap中设置默认的数据弹框，设置对应的点击事件
     * @param jzMarker 需要显示默认信息框的marker
     */
    @Override
    public void showDefaultInfoWindow(JZMarker jzMarker) {
        // A null or empty title shows nothing.
        if (jzMarker.getTitle() == null) {
            return;
        }
        if (jzMarker.getTitle().equals("")) {
            return;
        }
        //显示InfoWindow
        final Marker marker = (Marker) jzMarker.getMarker();
        if (marker!= null) {
            marker.showInfoWindow();

            // Each call installs one map-wide info window click listener, replacing the previous
            // one; clicking any info window hides it.
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                //点击InfoWindow时将其隐藏
                @Override
                public void onInfoWindowClick(Marker marker) {
                    marker.hideInfoWindow();
                }
            });
        }
    }

    @Override
    public void showInfoWindow(JZInfoWindow infoWindow) {

    }

    @Override
    public void hideInfoWindow() {

    }

    /**
     * 调用系统的定位管理类，返回设置好的布局样式，具体的定位参数设置
     * @param manager
     */
    @Override
    public void initLocation(JZLocationManager manager) {
        // The manager must be an AMapLocationManager, because activate casts it. This must also
        // run after onCreate, since it uses mapView and aMap.
        this.mLocationManager = manager;

        //设置地图转角传感数据源，用于后期转角角度显示
        jzSensorEventHelper = new JZSensorEventHelper(mapView.getContext());
        jzSensorEventHelper.registerSensorListener();
        jzSensorEventHelper.setOnOrientationListener(new JZSensorEventHelper.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // For example, a sensor reading of 90 gives an angle of 270. Once a location
                // marker exists, it is re-placed at its current position with the new angle on
                // every sensor change.
                angle = 360-x;
                if (locationMarker != null && locationMarker.getPosition() != null) {
                    updateLocationAmapMarker(locationMarker.getPosition());
                }
            }
        });

        //设置小蓝点的显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置小蓝点的图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(JZMapConstant.ICON_LOCATION));
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(JZMapConstant.COLOR_STROKE);
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(JZMapConstant.COLOR_FILL);
        // Registering this object as the location source lets AMap call its activate and
        // deactivate when the location layer is turned on and off by setMyLocationEnabled.
        aMap.setLocationSource(this);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 更新定位中的小蓝点，根据位置信息的经纬度维度值改变圆形位置的改变
     * @param bean  需要更新的定位信息
     */
    @Override
    public void updateLocationMarker(LocationBean bean) {
        // Returns quietly before onCreate, after onDestroy, or for a null bean.
        if(aMap == null || mapView == null || bean == null) {
            return;
        }

        // Only beans whose data is an AMapLocation are used, such as those built by
        // AMapLocationManager.startLocation; beans from other sources are ignored.
        if(!(bean.getData() instanceof AMapLocation)) {
            return;
        }

        //获取定位数据
        AMapLocation location = (AMapLocation)bean.getData();
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        // A failed fix changes nothing. On the first successful fix, the circle is drawn with a
        // fixed radius of 100, the marker is added, and the camera jumps to the fix at zoom 18.
        // Later fixes only move the existing circle and marker.
        if (location.getErrorCode() == 0) {
            if (!locationInited) {
                locationInited = true;
                addLocationCircle(bean);
                addLocationMarker(bean);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            } else {
                updateLocationCircle(bean);
                updateLocationAmapMarker(bean);
            }
        }

    }

    /**
     * 第一次初始化地图定位小蓝点
     * @param bean  经位置信息
     */
    private void addLocationCircle(LocationBean bean){

        JZCircleOptions circleOptions = new JZCircleOptions()
                .setStrokeWidth(5)
                .setFillColor(JZMapConstant.COLOR_FILL)
                .setStrokeColor(JZMapConstant.COLOR_STROKE)
                .setLocationBean(bean)
                .setRadius(100);

        locationCircle = addCircle(circleOptions);
    }

    /**
     * 设置定位marker的显示，数据更新
     * @param bean  位置信息
     */
    private void addLocationMarker(LocationBean bean) {
        JZMarkerOptions markerOptions = new JZMarkerOptions()
                .setIconRes(JZMapConstant.ICON_LOCATION)
                .setLocationBean(bean);

        locationMarker = addMarker(markerOptions, null);
    }

    /**
     * 更新定位的小圆点
     * @param bean
     */
    private void updateLocationCircle(LocationBean bean) {
        // On updates the radius follows the fix accuracy; for example, an accuracy of 35 gives a
        // radius of 35, replacing the fixed 100 used on the first draw.
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        final AMapLocation location = (AMapLocation) bean.getData();
        Circle amapCircle = (Circle) locationCircle.getMarker();
        if (amapCircle != null) {
            amapCircle.setCenter(latLng);
            amapCircle.setRadius(location.getAccuracy());
        }
    }

    /**
     * 更新定位
     * @param bean
     */
    private void updateLocationAmapMarker(LocationBean bean) {
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        // The last sensor heading in angle is applied here, so the marker keeps its rotation when
        // the update comes from a location fix rather than from the sensor.
        Marker amapMarker = (Marker) locationMarker.getMarker();
        if(amapMarker != null){
            amapMarker.setRotateAngle(angle);
            amapMarker.setPosition(latLng);
        }
    }

    /**
     * 激活地图位置变化监听
     * @param onLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The AMap listener is stored, and this object becomes the client's location listener, so
        // fixes reach onLocationChanged below.
        mListener = onLocationChangedListener;
        if (mLocationManager != null) {
            AMapLocationManager amapLocationManager = (AMapLocationManager)mLocationManager;
            amapLocationManager.getaMapLocationClient().setLocationListener(this);
        }
    }

    /**
     * 地图位置变化清除操作
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationManager != null) {
            // Destroying the manager here releases its client. Location cannot restart after AMap
            // deactivates unless initLocation is given a new manager.
            mLocationManager.destroy();
        }
        mLocationManager = null;
    }

    /**
     * 地图位置变化时的回调信息
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are forwarded only while activated and while a manager is held; null and failed
        // fixes are dropped.
        if (mListener != null && mLocationManager != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
            }
        }
    }

    /**
     * 放大路径
     */
    @Override
    public void zoomToSpanWithLine() {
    }

    @Override
    public void moveCamera(JZCameraUpdateOptions options) {

    }

    /**
     * 地图中网格点类的扩展实现
     */
    private class MyPoiOverlay extends MarkerOverlay {

        /**
         * All overlay behaviour (setData, addToMap, zoomToSpan, removeFromMap) comes from
         * MarkerOverlay.
         */
        public MyPoiOverlay(AMap amap) {
            super(amap);
        }
    }
}
