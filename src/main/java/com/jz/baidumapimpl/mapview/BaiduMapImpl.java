/*
 * Adapts the Baidu Map SDK to the JZMapViewBase interface. onCreate builds the MapView and its
 * BaiduMap, and nearly every other method works through those two fields, so onCreate must run
 * before anything else. Markers, lines and circles go through overlay objects that are created on
 * first use, kept in fields and reused. initLocation starts a compass helper whose heading,
 * together with the last BDLocation from updateLocationMarker, is pushed to the map by
 * updateLocation. Click, POI-click and long-click events are reverse-geocoded with a GeoCoder made
 * for that event, and the result reaches the caller's listener as a LocationBean.
 */
package com.jz.baidumapimpl.mapview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jz.baidumapimpl.R;
import com.jz.baidumapimpl.overlay.CircleOverlay;
import com.jz.baidumapimpl.overlay.DotOverlay;
import com.jz.baidumapimpl.overlay.LineOverlay;
import com.jz.baidumapimpl.overlay.MarkerOverlay;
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
import com.jz.mapcommon.model.JZMarkerOptions;
import com.jz.mapcommon.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiduMapImpl implements JZMapViewBase {
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Created by the first addMarkers or addMarkersWithText call and reused after that;
     * removeMarkers and zoomToSpanWithMaker do nothing while it is still null.
     */
    private MarkPoiOverlay markPoiOverlay;
    /**
     * Created by the first addLines call and reused after that; removeAllLine and
     * zoomToSpanWithLine do nothing while it is null.
     */
    private LinePoiOverlay linePoiOverlay;
    private DotPoiOverlay dotPoiOverlay;
    /**
     * Created and registered by initLocation; onDestroy releases it and sets it back to null, so a
     * new map needs another initLocation call to get compass updates.
     */
    private JZSensorEventHelper jzSensorEventHelper;
    /**
     * Created by the first addCircleOverlay call; each later call sets a new option on this same
     * object before adding it to the map again.
     */
    private CircleOverlay circleOverlay;
    private boolean isFirstLoc = true;
    /**
     * Last fix taken from updateLocationMarker. It stays null until the first fix arrives, and
     * until then the orientation callback only records the heading.
     */
    private BDLocation currentLocation;
    /**
     * Latest compass heading from the sensor callback, starting at 0. updateLocation sends it as
     * the direction of the location marker.
     */
    private float orientation = 0;

    //生命周期相关
    @Override
    public View onCreate(Context context, Bundle bundle, JZMapViewBuilder jzMapViewBuilder) {
        // Zoom and scale controls are set through BaiduMapOptions, so they take effect when the
        // MapView is built.
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions()
                .zoomControlsEnabled(jzMapViewBuilder.zoomControlsEnabled)
                .scaleControlEnabled(jzMapViewBuilder.scaleControlsEnabled);
        mapView = new MapView(context, baiduMapOptions);
        baiduMap = mapView.getMap();
        // A mapType of 1 gives the normal map. Any other value, 0 included, gives satellite.
        baiduMap.setMapType(jzMapViewBuilder.mapType == 1 ? BaiduMap.MAP_TYPE_NORMAL : BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setTrafficEnabled(jzMapViewBuilder.trafficEnabled);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // The bundle passed here is the one the host filled through onSaveInstanceState, so the
        // MapView can restore its state.
        mapView.onCreate(context, bundle);
        return mapView;
    }

    @Override
    public void onDestroy() {
        // The sensor helper is released before the MapView is destroyed. After this the map field
        // still points at the destroyed view, so only a fresh onCreate makes the other methods
        // usable again.
        isFirstLoc = true;
        if (jzSensorEventHelper != null) {
            jzSensorEventHelper.onDestroy();
        }
        jzSensorEventHelper = null;
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        // The MapView's own onResume runs first, and then the view is made visible again.
        mapView.onResume();
        mapView.setVisibility(View.VISIBLE);
        isFirstLoc = true;
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        mapView.onSaveInstanceState(bundle);
    }


    @Override
    public JZMarker addMarker(JZMarkerOptions jzMarkerOptions, Serializable serializable) {
        // Adds one marker straight to baiduMap rather than through markPoiOverlay. It returns a
        // wrapper whose position is copied from the Baidu coordinates.
        LatLng latLng = new LatLng(jzMarkerOptions.locationBean.getLatitude(), jzMarkerOptions.locationBean.getLongitude());
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromResource(jzMarkerOptions.iconRes);
        // The title merges title and text when text is non-empty. For example, title "Gate" and
        // text "Open" give "Gate\nOpen". When text is null or "", the title is used alone.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(jzMarkerOptions.text != null && !jzMarkerOptions.text.equals("") ? jzMarkerOptions.title + "\n" + jzMarkerOptions.text : jzMarkerOptions.title)
                .draggable(jzMarkerOptions.draggable)
                .icon(descriptor);
        Overlay marker = baiduMap.addOverlay(markerOptions);
        // The payload is stored under the key "data". The marker-click wrapper in
        // setOnMarkerClickListener reads it back with the same key, so the two keys must stay
        // equal.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", serializable);
        marker.setExtraInfo(bundle);
        com.jz.mapcommon.model.LatLng latLng1 = new com.jz.mapcommon.model.LatLng(latLng.latitude,
                latLng.longitude);
        LocationBean locationBean = new LocationBean(latLng1);
        JZMarkerBaiduImpl jzMarkerBaidu = new JZMarkerBaiduImpl(marker, locationBean);
        // The cast relies on addOverlay returning a Marker for MarkerOptions. The wrapper's text
        // becomes the merged title built above.
        jzMarkerBaidu.setText(((Marker) marker).getTitle());
        return jzMarkerBaidu;
    }

    /**
     * Each of the three overlay subclasses runs the base POI-click handling and then returns true,
     * which reports every overlay item click as handled.
     */
    private class MarkPoiOverlay extends MarkerOverlay {

        public MarkPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            return true;
        }

    }

    private class LinePoiOverlay extends LineOverlay {

        public LinePoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            return true;
        }

    }

    private class DotPoiOverlay extends DotOverlay {

        public DotPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            return true;
        }

    }

    public void setValue(ArrayList<String> values) {

    }

    @Override
    public void addMarkers(ArrayList<JZMarker> markerList) {
        // The overlay is built once and then reused. Each call sets the list again and adds it to
        // the map, passing no context, unlike addMarkersWithText.
        if (markPoiOverlay == null) {
            markPoiOverlay = new MarkPoiOverlay(baiduMap);
        }
        markPoiOverlay.setData(markerList);
        markPoiOverlay.addToMap(null);

    }

    @Override
    public void addMarkersWithText(ArrayList<JZMarker> markerList, Context context) {
        // Same flow as addMarkers, except that the caller's Context is passed to addToMap.
        if (markPoiOverlay == null) {
            markPoiOverlay = new MarkPoiOverlay(baiduMap);
        }
        markPoiOverlay.setData(markerList);
        markPoiOverlay.addToMap(context);
    }

    @Override
    public void addLines(ArrayList<JZMarker> markerList) {
        // The line overlay is created on first use and reused. The marker list supplies its data,
        // and no context is passed.
        if (linePoiOverlay == null) {
            linePoiOverlay = new LinePoiOverlay(baiduMap);
        }
        linePoiOverlay.setData(markerList);
        linePoiOverlay.addToMap(null);
    }

    @Override
    public void addCircleOverlay(CircleOverlayOption circleOverlayOption) {
        if (circleOverlay == null) {
            circleOverlay = new CircleOverlay(baiduMap);
        }
        circleOverlay.setCircleOverlayOption(circleOverlayOption);
        circleOverlay.addToMap(null);
    }

    @Override
    public void zoomToSpanWithMaker() {
        // Zooms at once and also registers a map-loaded callback that zooms again when the map
        // finishes loading. A later call to this method or to zoomToSpanWithLine sets its own
        // callback in place of this one. Nothing happens if no markers have been added.
        if (markPoiOverlay != null) {
            mapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    markPoiOverlay.zoomToSpan();
                }
            });
            markPoiOverlay.zoomToSpan();
        }
    }

    @Override
    public void zoomToSpanWithLine() {
        // Same double zoom as zoomToSpanWithMaker, using the line overlay. It does nothing before
        // the first addLines call.
        if (linePoiOverlay != null) {
            mapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    linePoiOverlay.zoomToSpan();
                }
            });
            linePoiOverlay.zoomToSpan();
        }
    }

    @Override
    public void removeMarkers() {
        if (markPoiOverlay != null) {
            // Any open info window is hidden before the overlay is removed, so no popup is left
            // pointing at a marker that is gone.
            baiduMap.hideInfoWindow();
            markPoiOverlay.removeFromMap();
        }
    }

    @Override
    public void removeAllLine() {
        // Removes the line overlay and, when it is present, the dot overlay too. The info window
        // is hidden only when the line overlay exists.
        if (linePoiOverlay != null) {
            baiduMap.hideInfoWindow();
            linePoiOverlay.removeFromMap();
        }
        if (dotPoiOverlay != null) {
            dotPoiOverlay.removeFromMap();
        }
    }

    @Override
    public void removeCircleOverlay() {
        if (circleOverlay != null) {
            circleOverlay.removeFromMap();
        }
    }


    @Override
    public void addMarkersByLocationData(ArrayList<LocationBean> markerData) {
        // Wraps each LocationBean in a marker with an empty title and hands the list to
        // addMarkers. An empty input passes an empty list on.
        ArrayList<JZMarker> markerList = new ArrayList<>();
        for (LocationBean locationBean : markerData) {
            JZMarkerBaiduImpl jzMarkerBaidu = new JZMarkerBaiduImpl("", locationBean);
            markerList.add(jzMarkerBaidu);
        }
        addMarkers(markerList);
    }

    @Override
    public void showZoomControl(boolean show) {
        mapView.showZoomControls(show);
    }

    //监听相关
    @Override
    public void setOnMarkerClickListener(final JZOnMarkerClickListener listener) {
        // Each click builds a new wrapper from the Baidu marker, copying its position, title and
        // the "data" payload stored by addMarker. The caller's boolean is returned to Baidu as the
        // handled flag.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker baiduMarker) {
                com.jz.mapcommon.model.LatLng latLng1 = new com.jz.mapcommon.model.LatLng(baiduMarker.getPosition().latitude,
                        baiduMarker.getPosition().longitude);
                LocationBean locationBean = new LocationBean(latLng1);
                JZMarkerBaiduImpl jzMarkerBaidu = new JZMarkerBaiduImpl(baiduMarker, locationBean);
                jzMarkerBaidu.setTitle(baiduMarker.getTitle());
                jzMarkerBaidu.setMarkerData(baiduMarker.getExtraInfo().getSerializable("data"));
                return listener.onMarkerClick(jzMarkerBaidu);
            }
        });
        // Polyline clicks return false, so they are reported as not handled.
        baiduMap.setOnPolylineClickListener(new BaiduMap.OnPolylineClickListener() {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        });
    }


    @Override
    public void showDefaultInfoWindow(JZMarker jzMarker) {
        // A null or empty title returns early, and no window is shown.
        if (jzMarker.getTitle() != null) {
            if (jzMarker.getTitle().equals("")) {
                return;
            }
        } else {
            return;
        }
        LatLng ll = new LatLng(jzMarker.getPosition().getLatitude(), jzMarker.getPosition().getLongitude());

        // The layout is inflated with no parent, because it is only rendered to a bitmap and never
        // attached to a view tree.
        final View view = LayoutInflater.from(mapView.getContext()).inflate(R.layout.view_info_window, null);

        int bgResid;
        // A background resource of 0 keeps the layout's own background.
        if ((bgResid = jzMarker.getBackgroundRes()) != 0) {
            view.setBackgroundResource(bgResid);
        }
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mSubTitle = (TextView) view.findViewById(R.id.tv_text);
        mTitle.setText(jzMarker.getTitle());

        // With non-empty text, the subtitle is shown in the marker's text colour. Without it, the
        // title takes that colour instead. For example, title "Gate" with text "" colours "Gate"
        // and leaves tv_text as the layout defines it.
        if (jzMarker.getText() != null && !jzMarker.getText().equals("")) {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setTextColor(jzMarker.getTextColor());
            mSubTitle.setText(jzMarker.getText());
        } else {
            mTitle.setTextColor(jzMarker.getTextColor());
        }

        // 将弹窗视图转换成图片
        final BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromView(view);

        // 为弹出的popWindow添加点击事件
        InfoWindow infoWindow = new InfoWindow(mBitmap, ll, -100, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.showInfoWindow(infoWindow);
    }

    @Override
    public void showLineReportInfoWindow(JZMarker jzMarker, ArrayList<String> data) {
        // Same title guard as showDefaultInfoWindow. Because of it, the title check further down
        // always passes.
        if (jzMarker.getTitle() != null) {
            if (jzMarker.getTitle().equals("")) {
                return;
            }
        } else {
            return;
        }
        LatLng ll = new LatLng(jzMarker.getPosition().getLatitude(), jzMarker.getPosition().getLongitude());

        final View view = LayoutInflater.from(mapView.getContext()).inflate(R.layout.line_report_info_window, null);

        int bgResid;
        if ((bgResid = jzMarker.getBackgroundRes()) != 0) {
            view.setBackgroundResource(bgResid);
        }
        TextView mTitle = (TextView) view.findViewById(R.id.tv_text);
        TextView mText1 = (TextView) view.findViewById(R.id.tv_1);
        TextView mText2 = (TextView) view.findViewById(R.id.tv_2);
        TextView mText3 = (TextView) view.findViewById(R.id.tv_3);
        // All three detail lines start hidden. Each of the first three entries is then shown only
        // if it exists and is non-empty. For example, ["A", "", "C"] shows tv_1 "A" and tv_3 "C"
        // and leaves tv_2 hidden. Entries past the third are ignored, and null data shows none.
        mText1.setVisibility(View.GONE);
        mText2.setVisibility(View.GONE);
        mText3.setVisibility(View.GONE);
        if (data != null) {
            if (data.size() > 0 && data.get(0).length() > 0) {
                mText1.setText(data.get(0));
                mText1.setVisibility(View.VISIBLE);
            }
            if (data.size() > 1 && data.get(1).length() > 0) {
                mText2.setText(data.get(1));
                mText2.setVisibility(View.VISIBLE);
            }
            if (data.size() > 2 && data.get(2).length() > 0) {
                mText3.setText(data.get(2));
                mText3.setVisibility(View.VISIBLE);
            }
        }
        if (jzMarker.getTitle() != null && !jzMarker.getTitle().equals("")) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setTextColor(jzMarker.getTextColor());
            mTitle.setText(jzMarker.getTitle());
        }

        // 将弹窗视图转换成图片
        final BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromView(view);

        // 为弹出的popWindow添加点击事件
        InfoWindow infoWindow = new InfoWindow(mBitmap, ll, -100, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.showInfoWindow(infoWindow);
    }

    @Override
    public void hideInfoWindow() {
        baiduMap.hideInfoWindow();
    }

    @Override
    public void showInfoWindow(JZInfoWindow infoWindow) {

    }


    @Override
    public void initLocation(JZLocationManager jzLocationManager) {
        // Each heading change is stored and then re-sent with the last fix, so the location arrow
        // turns even when no new fix has arrived.
        jzSensorEventHelper = new JZSensorEventHelper(mapView.getContext());
        jzSensorEventHelper.registerSensorListener();
        jzSensorEventHelper.setOnOrientationListener(
                new JZSensorEventHelper.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        orientation = x;
                        if (currentLocation != null) {
                            updateLocation(currentLocation, orientation);
                        }
                    }
                });
        // NORMAL mode leaves the camera where it is when the location moves. The true argument
        // turns on the direction arrow. The icon and accuracy-circle colours come from
        // JZMapConstant.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(JZMapConstant.ICON_LOCATION);
        int accuracyCircleFillColor = JZMapConstant.COLOR_FILL;
        int accuracyCircleStrokeColor = JZMapConstant.COLOR_STROKE;

        // The my-location layer has to be enabled for the data passed to setMyLocationData in
        // updateLocation to be drawn.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, mCurrentMarker,
                accuracyCircleFillColor, accuracyCircleStrokeColor));
    }

    @Override
    public void updateLocationMarker(LocationBean location) {
        // The call is ignored when the map is not built, when the location is null, or when its
        // payload is not a BDLocation; in those cases currentLocation is left unchanged.
        if (baiduMap == null || mapView == null || location == null) {
            return;
        }
        if (!(location.getData() instanceof BDLocation)) {
            return;
        }
        currentLocation = (BDLocation) location.getData();
        updateLocation(currentLocation, orientation);
    }

    @Override
    public void moveCamera(JZCameraUpdateOptions jzCameraUpdateOptions) {
        // The camera animates to the centre point. A zoom of -1 keeps the current zoom level, and
        // any other value is applied.
        LocationBean centerBean = jzCameraUpdateOptions.getCenterLocationBean();
        LatLng latLng = new LatLng(centerBean.getLatitude(),
                centerBean.getLongitude());
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
        mapStatusBuilder.target(latLng);
        if (jzCameraUpdateOptions.getZoom() != -1) {
            mapStatusBuilder.zoom(jzCameraUpdateOptions.getZoom());
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
    }


    @Override
    public void setOnMapClickListener(final JZMapClickListener mapClickListener) {
        // A null listener clears Baidu's click listener completely, including the one installed in
        // onCreate.
        if (mapClickListener == null) {
            baiduMap.setOnMapClickListener(null);
        } else {
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(final LatLng latLng) {
                    // A new GeoCoder is made for each tap and destroyed inside its result callback
                    // on both paths. The listener is called later, from that callback, not during
                    // the tap.
                    final GeoCoder geoCoder = GeoCoder.newInstance();
                    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                    reverseGeoCodeOption.location(latLng);
                    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                            LocationBean locationBean = new LocationBean();
                            // When the result, its address detail or its location is missing, the
                            // geocoder is released and the listener is not called.
                            if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                                    || reverseGeoCodeResult.getLocation() == null) {
                                geoCoder.destroy();
                                return;
                            }
                            // The country is always set to the same fixed value, while the other
                            // address fields come from the geocode result. A plain map tap leaves
                            // the name unset.
                            locationBean.setCountry("中国");
                            locationBean.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                            locationBean.setCity(reverseGeoCodeResult.getAddressDetail().city);
                            locationBean.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                            locationBean.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                            locationBean.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                            locationBean.setLongitude(reverseGeoCodeResult.getLocation().longitude);
                            locationBean.setAddress(reverseGeoCodeResult.getAddress());
                            locationBean.setLocationForm("baidu");
                            if (mapClickListener != null) {
                                mapClickListener.onMapClick(locationBean);
                            }
                            if (geoCoder != null) {
                                geoCoder.destroy();
                            }
                        }
                    });
                    geoCoder.reverseGeoCode(reverseGeoCodeOption);
                }

                @Override
                public boolean onMapPoiClick(final MapPoi mapPoi) {
                    // POI taps are geocoded from the POI's position and then return true, so Baidu
                    // treats them as handled.
                    if (mapClickListener == null) {
                        return false;
                    } else {
                        final GeoCoder geoCoder = GeoCoder.newInstance();
                        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                        reverseGeoCodeOption.location(mapPoi.getPosition());
                        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                LocationBean locationBean = new LocationBean();
                                if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                                        || reverseGeoCodeResult.getLocation() == null) {
                                    geoCoder.destroy();
                                    return;
                                }
                                locationBean.setCountry("中国");
                                locationBean.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                                locationBean.setCity(reverseGeoCodeResult.getAddressDetail().city);
                                locationBean.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                                locationBean.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                                locationBean.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                                locationBean.setLongitude(reverseGeoCodeResult.getLocation().longitude);
                                locationBean.setAddress(reverseGeoCodeResult.getAddress());
                                locationBean.setLocationForm("baidu");
                                // Only POI taps fill the name, taking it from the first POI in the
                                // result when the list is non-empty.
                                List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                                if (poiInfoList != null && poiInfoList.size() > 0) {
                                    locationBean.setName(poiInfoList.get(0).name);
                                }
                                if (mapClickListener != null) {
                                    mapClickListener.onMapClick(locationBean);
                                }
                                if (geoCoder != null) {
                                    geoCoder.destroy();
                                }
                            }
                        });
                        geoCoder.reverseGeoCode(reverseGeoCodeOption);
                        return true;
                    }
                }
            });
        }
    }

    @Override
    public void setOnMapLongClickListener(final JZMapLongClickListener mapLongClickListener) {
        // A wrapper is installed even when the listener is null. In that case the geocode still
        // runs, but its result is dropped.
        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Uses the same per-event GeoCoder, null-result handling and field mapping as the
                // tap path. It also takes the name from the first result POI.
                final GeoCoder geoCoder = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(latLng);
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        LocationBean locationBean = new LocationBean();
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                                || reverseGeoCodeResult.getLocation() == null) {
                            geoCoder.destroy();
                            return;
                        }
                        locationBean.setCountry("中国");
                        locationBean.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                        locationBean.setCity(reverseGeoCodeResult.getAddressDetail().city);
                        locationBean.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                        locationBean.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                        locationBean.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                        locationBean.setLongitude(reverseGeoCodeResult.getLocation().longitude);
                        locationBean.setAddress(reverseGeoCodeResult.getAddress());
                        locationBean.setLocationForm("baidu");
                        List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                        if (poiInfoList != null && poiInfoList.size() > 0) {
                            locationBean.setName(poiInfoList.get(0).name);
                        }
                        if (mapLongClickListener != null) {
                            mapLongClickListener.onMapLongClick(locationBean);
                        }
                        if (geoCoder != null) {
                            geoCoder.destroy();
                        }
                    }
                });
                geoCoder.reverseGeoCode(reverseGeoCodeOption);
            }
        });
    }

    /**
     * Builds the location data from the fix: the accuracy circle uses the fix radius, and the
     * direction uses the compass heading. It is called both for a new fix from
     * updateLocationMarker and for a heading change with the stored fix.
     */
    private void updateLocation(BDLocation bdLocation, float orientation) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(orientation)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .speed(bdLocation.getSpeed())
                .satellitesNum(bdLocation.getSatelliteNumber())
                .build();
        baiduMap.setMyLocationData(locData);
    }


}
