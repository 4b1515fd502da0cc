/*
 * Adapts the Baidu Map SDK to the app's JZMapViewBase interface, so callers work with JZMarker,
 * LocationBean and the other common types instead of Baidu types. onCreate must run first, because
 * it builds the MapView and BaiduMap that every other method uses; the lifecycle methods then
 * forward to that view. Marker lists, lines and circles go through overlay helpers that are
 * created on first use and then reused. Single markers from addMarker carry caller data in a
 * Bundle that the marker click listener reads back. Taps and long presses are reverse-geocoded
 * into LocationBean objects, and the orientation sensor and location fixes both redraw the same
 * my-location layer.
 */
package com.prinonor.bpm.map.baiduMap.mapview;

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
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.prinonor.bpm.R;
import com.prinonor.bpm.map.baiduMap.overlay.CircleOverlay;
import com.prinonor.bpm.map.baiduMap.overlay.DotOverlay;
import com.prinonor.bpm.map.baiduMap.overlay.LineOverlay;
import com.prinonor.bpm.map.baiduMap.overlay.MarkerOverlay;
import com.prinonor.bpm.map.common.CircleOverlayOption;
import com.prinonor.bpm.map.common.JZInfoWindow;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapConstant;
import com.prinonor.bpm.map.common.JZMapViewBase;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.JZSensorEventHelper;
import com.prinonor.bpm.map.common.listener.JZMapClickListener;
import com.prinonor.bpm.map.common.listener.JZMapLongClickListener;
import com.prinonor.bpm.map.common.listener.JZOnMarkerClickListener;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.JZMarkerOptions;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiduMapImpl implements JZMapViewBase {
    /**
     * Created by initLocation and released in onDestroy; its callback redraws the location marker
     * with each new heading.
     */
    private JZSensorEventHelper jzSensorEventHelper;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Created on first use by addMarkers or addMarkersWithText; every later call hands its list to
     * this same instance, which zoomToSpanWithMaker and removeMarkers also work on.
     */
    private MarkPoiOverlay markPoiOverlay;
    /**
     * Created on first use by addLines and reused by zoomToSpanWithLine and removeAllLine.
     */
    private LinePoiOverlay linePoiOverlay;
    /**
     * One circle overlay is kept, and addCircleOverlay passes each new option to it.
     */
    private CircleOverlay circleOverlay;
    /**
     * Last fix passed to updateLocationMarker. The orientation callback redraws it, so heading
     * changes show only after a first fix has arrived.
     */
    private BDLocation currentLocation;
    private DotPoiOverlay dotPoiOverlay;
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Last sensor heading, starting at 0 until the sensor reports; updateLocationMarker draws each
     * new fix with it.
     */
    private float orientation = 0;

    /**
     * 初始化地图 在map使用之前调用
     *
     * @param savedInstanceState
     */
    @Override
    public View onCreate(Context context, Bundle savedInstanceState, JZMapViewBuilder mapViewBuilder) {
        //预先声明mapview的参数
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions()
                .zoomControlsEnabled(mapViewBuilder.zoomControlsEnabled)
                .scaleControlEnabled(mapViewBuilder.scaleControlsEnabled);

        // The options are fixed when the MapView is built, so zoom and scale controls must be
        // chosen before construction.
        mapView = new MapView(context, baiduMapOptions);
        baiduMap = mapView.getMap();
        // Only mapType 1 gives the normal map; any other value, for example 0 or 2, gives
        // satellite.
        if (mapViewBuilder.mapType == 1) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        } else {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
        baiduMap.setTrafficEnabled(mapViewBuilder.trafficEnabled);

        // Placeholder listener that ignores taps and leaves POI taps unconsumed;
        // setOnMapClickListener replaces it.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // Forwarded after the map is configured; the returned view is what the caller places in
        // its layout.
        mapView.onCreate(context, savedInstanceState);
        return mapView;
    }

    @Override
    public void onDestroy() {
        isFirstLoc = true;
        // Nulling the helper afterwards means a later initLocation builds a new one, and a
        // repeated onDestroy skips it.
        if (jzSensorEventHelper != null) {
            jzSensorEventHelper.onDestroy();
        }
        jzSensorEventHelper = null;
        // Turned off while baiduMap is still usable, before the MapView is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        // Makes the view visible again when the host resumes.
        mapView.setVisibility(View.VISIBLE);
        isFirstLoc = true;
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public JZMarker addMarker(JZMarkerOptions markerOptions, Serializable data) {

        // Icon comes from a resource id, so iconRes must name a drawable.
        LatLng latLng = new LatLng(markerOptions.locationBean.getLatitude(), markerOptions.locationBean.getLongitude());
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(markerOptions.iconRes);
        //在地图上添加Marker，并显示
        String title = markerOptions.title;
        // Example: title "Gate" with text "Open 9-5" gives the marker title "Gate\nOpen 9-5"; with
        // null or empty text the title stays "Gate".
        if (markerOptions.text != null && !markerOptions.text.equals("")) {
            title = markerOptions.title + "\n" + markerOptions.text;
        }
        MarkerOptions markerOptions1 = new MarkerOptions().position(latLng).title(title).draggable(markerOptions.draggable).icon(bitmapDescriptor);
        // Adding MarkerOptions yields a Marker, which is why the overlay is cast to Marker below.
        Overlay overlay = baiduMap.addOverlay(markerOptions1);
        Bundle bundle = new Bundle();
        // Stored under the key "data"; the marker click listener reads the same key back into
        // setMarkerData.
        bundle.putSerializable("data", data);
        overlay.setExtraInfo(bundle);
        // Converts the Baidu LatLng back into the app's own LatLng type so the returned marker
        // holds no Baidu coordinates.
        com.prinonor.bpm.map.common.model.LatLng latLng1 = new com.prinonor.bpm.map.common.model.LatLng(latLng.latitude, latLng.longitude);
        LocationBean locationBean = new LocationBean(latLng1);
        JZMarkerBaiduImpl markerBaiduImpl = new JZMarkerBaiduImpl(overlay, locationBean);
        // The wrapper's text is the combined title, so it can include the "\n" and the extra text.
        markerBaiduImpl.setText(((Marker) overlay).getTitle());
        return markerBaiduImpl;
    }


    @Override
    public void addMarkers(ArrayList<JZMarker> markerList) {
        if (markPoiOverlay == null) {
            markPoiOverlay = new MarkPoiOverlay(baiduMap);
        }
        markPoiOverlay.setData(markerList);
        // Passing null as context is what sets this apart from addMarkersWithText, which hands the
        // overlay a Context.
        markPoiOverlay.addToMap(null);
    }

    @Override
    public void addMarkersWithText(ArrayList<JZMarker> markerList, Context context) {
        if (markPoiOverlay == null) {
            markPoiOverlay = new MarkPoiOverlay(baiduMap);
        }
        markPoiOverlay.setData(markerList);
        markPoiOverlay.addToMap(context);
    }

    @Override
    public void addLines(ArrayList<JZMarker> lineList) {
        if (linePoiOverlay == null) {
            linePoiOverlay = new LinePoiOverlay(baiduMap);
        }
        linePoiOverlay.setData(lineList);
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


    /**
     * Zooms so the markers in markPoiOverlay fit on screen; does nothing before addMarkers or
     * addMarkersWithText has created the overlay.
     */
    @Override
    public void zoomToSpanWithMaker() {
        if (markPoiOverlay != null) {
            // If the map is still loading, the immediate zoom below may not hold, so it is
            // repeated once loading ends.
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
        // Same zoom as for markers, but fitted to the line overlay.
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
            // The info window is hidden before the markers are removed.
            baiduMap.hideInfoWindow();
            // The overlay object is kept, so a later addMarkers refills it.
            markPoiOverlay.removeFromMap();
        }
    }


    @Override
    public void removeAllLine() {
        // The info window is hidden before the lines are removed, as in removeMarkers.
        if (linePoiOverlay != null) {
            baiduMap.hideInfoWindow();
            linePoiOverlay.removeFromMap();
        }
        if (dotPoiOverlay != null)
            dotPoiOverlay.removeFromMap();
    }

    @Override
    public void removeCircleOverlay() {
        if (circleOverlay != null) {
            circleOverlay.removeFromMap();
        }
    }

    @Override
    public void addMarkersByLocationData(ArrayList<LocationBean> locationData) {
        ArrayList<JZMarker> markerList = new ArrayList<>();
        // Each point gets an empty title, so showDefaultInfoWindow returns early for these
        // markers. An empty list still reaches addMarkers.
        for (LocationBean o :
                locationData) {
            JZMarkerBaiduImpl markerBaidu = new JZMarkerBaiduImpl("", o);
            markerList.add(markerBaidu);
        }
        this.addMarkers(markerList);
    }

    @Override
    public void showZoomControl(boolean show) {
        mapView.showZoomControls(show);
    }

    @Override
    public void setOnMarkerClickListener(JZOnMarkerClickListener listener) {
        // Each call replaces the previous marker listener. The listener's boolean goes back to the
        // SDK unchanged.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                com.prinonor.bpm.map.common.model.LatLng latLng = new com.prinonor.bpm.map.common.model.LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                LocationBean locationBean = new LocationBean(latLng);
                // A new wrapper is built on every click, so its title and data come from the
                // Marker and its extra Bundle, not from the object addMarker returned.
                JZMarkerBaiduImpl markerBaiduImpl = new JZMarkerBaiduImpl(marker, locationBean);
                markerBaiduImpl.setTitle(marker.getTitle());
                // Reads the object stored by addMarker under "data".
                markerBaiduImpl.setMarkerData(marker.getExtraInfo().getSerializable("data"));
                return listener.onMarkerClick(markerBaiduImpl);
            }
        });


        // Polyline taps are not consumed, so the SDK's default handling applies.
        baiduMap.setOnPolylineClickListener(new BaiduMap.OnPolylineClickListener() {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        });
    }

    @Override
    public void showDefaultInfoWindow(JZMarker jzMarker) {
        // With no title there is nothing to show, so no window opens. Markers from
        // addMarkersByLocationData always stop here.
        if (jzMarker.getTitle() == null || jzMarker.getTitle().equals("")) {
            return;
        }
        LatLng ll = new LatLng(jzMarker.getPosition().getLatitude(), jzMarker.getPosition().getLongitude());

        View view = LayoutInflater.from(mapView.getContext()).inflate(R.layout.view_info_window, null);
        int backgroundRes = jzMarker.getBackgroundRes();
        // A resource id of 0 keeps the layout's own background.
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvText = (TextView) view.findViewById(R.id.tv_text);
        tvTitle.setText(jzMarker.getTitle());
        // The text colour goes on the text line when there is one and on the title otherwise.
        // Example: title "Shop" with empty text shows only the title, drawn in the text colour.
        if (jzMarker.getText() != null && !jzMarker.getText().equals("")) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setTextColor(jzMarker.getTextColor());
            tvText.setText(jzMarker.getText());
        } else {
            tvTitle.setTextColor(jzMarker.getTextColor());
        }

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -100, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                // Tapping the window only closes it.
                baiduMap.hideInfoWindow();
            }
        });
        //显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);
    }

    public void setValue(ArrayList<String> fontContent) {

    }

    @Override
    public void showLineReportInfoWindow(JZMarker jzMarker, ArrayList<String> content) {
        // Same early return as showDefaultInfoWindow: no title, no window.
        if (jzMarker.getTitle() == null || jzMarker.getTitle().equals("")) {
            return;
        }
        LatLng ll = new LatLng(jzMarker.getPosition().getLatitude(), jzMarker.getPosition().getLongitude());

        View view = LayoutInflater.from(mapView.getContext()).inflate(R.layout.line_report_info_window, null);
        int backgroundRes = jzMarker.getBackgroundRes();
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        final TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        final TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        final TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
        final TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);

        // All three rows start hidden, and each is shown only if its entry exists and is not
        // empty.
        tv_1.setVisibility(View.GONE);
        tv_2.setVisibility(View.GONE);
        tv_3.setVisibility(View.GONE);
        if (content != null) {
            // Example: content ["a", "", "c"] shows tv_1 with "a", keeps tv_2 hidden and shows
            // tv_3 with "c". Entries past the third are ignored, and a null list hides all three
            // rows.
            if (content.size() > 0 && content.get(0).length() > 0) {
                tv_1.setText(content.get(0));
                tv_1.setVisibility(View.VISIBLE);
            }
            if (content.size() > 1 && content.get(1).length() > 0) {
                tv_2.setText(content.get(1));
                tv_2.setVisibility(View.VISIBLE);
            }
            if (content.size() > 2 && content.get(2).length() > 0) {
                tv_3.setText(content.get(2));
                tv_3.setVisibility(View.VISIBLE);
            }

        }

        // The title goes in tv_text in the marker's text colour.
        if (jzMarker.getTitle() != null && !jzMarker.getTitle().equals("")) {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setTextColor(jzMarker.getTextColor());
            tv_text.setText(jzMarker.getTitle());
        }

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -100, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        //显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);
    }


    @Override
    public void showInfoWindow(JZInfoWindow jzInfoWindow) {

    }

    @Override
    public void hideInfoWindow() {
        baiduMap.hideInfoWindow();
    }


    @Override
    public void initLocation(final JZLocationManager jzLocationManager) {

        // The helper is built from the MapView's context, so onCreate must have run before this.
        jzSensorEventHelper = new JZSensorEventHelper(mapView.getContext());
        jzSensorEventHelper.registerSensorListener();
        jzSensorEventHelper.setOnOrientationListener(new JZSensorEventHelper.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float degree) {
                // Each heading is kept even without a fix, so the first fix is drawn with the
                // latest direction.
                orientation = degree;
                if (currentLocation != null) {
                    updateLocation(currentLocation, orientation);
                }

            }
        });
        // NORMAL mode leaves the camera where it is. The true argument makes the icon follow the
        // direction set in updateLocation.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.jz_map_icon_location_marker);

        // These colours fill and outline the accuracy circle drawn from the fix radius.
        int fillColor = JZMapConstant.COLOR_FILL;
        int strokeColor = JZMapConstant.COLOR_STROKE;

        // The layer must be enabled before any location data is set; onDestroy turns it off again.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, bitmapDescriptor, fillColor, strokeColor));
    }


    @Override
    public void updateLocationMarker(LocationBean location) {
        // Returns quietly if onCreate has not run or no location is given.
        if (baiduMap == null || mapView == null || location == null) {
            return;
        }
        // Only Baidu fixes can be drawn; a LocationBean carrying any other data type is ignored
        // and currentLocation stays as it was.
        if (location.getData() instanceof BDLocation) {
            currentLocation = (BDLocation) location.getData();
            updateLocation(currentLocation, orientation);
        }
    }

    @Override
    public void moveCamera(JZCameraUpdateOptions cameraUpdateOptions) {
        LocationBean latLngbean = cameraUpdateOptions.getCenterLocationBean();
        LatLng latLng = new LatLng(latLngbean.getLatitude(), latLngbean.getLongitude());

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        // A zoom of -1 keeps the current zoom. Example: zoom 15 moves to the centre at level 15,
        // while -1 only moves the centre.
        if (cameraUpdateOptions.getZoom() != -1) {
            builder.zoom(cameraUpdateOptions.getZoom());
        }
        MapStatus mapStatus = builder.build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        // Animated, so the camera moves smoothly rather than jumping.
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }

    @Override
    public void setOnMapClickListener(final JZMapClickListener mapClickListener) {
        // Passing null removes map tap handling, including the placeholder set in onCreate.
        if (mapClickListener == null) {
            baiduMap.setOnMapClickListener(null);
            return;
        }
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A new GeoCoder is made for each tap and destroyed in the result callback, so no
                // geocoder is shared between taps.
                final GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(latLng);
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        LocationBean locationBean = new LocationBean();
                        // An incomplete result is dropped: the geocoder is destroyed and the
                        // listener is not called.
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                                || reverseGeoCodeResult.getLocation() == null) {
                            mSearch.destroy();
                            return;
                        }
                        // The country is a fixed string. Coordinates come from the geocoder
                        // result, not straight from the tapped point.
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
                        if (mSearch != null) {
                            mSearch.destroy();
                        }
                    }
                });
                // The lookup is asynchronous, so the listener runs later, from the result callback
                // above.
                mSearch.reverseGeoCode(reverseGeoCodeOption);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                if (mapClickListener == null) {
                    return false;
                }
                // Same lookup as for a plain tap, but started from the POI's position.
                final GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(mapPoi.getPosition());
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        LocationBean locationBean = new LocationBean();
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                                || reverseGeoCodeResult.getLocation() == null) {
                            mSearch.destroy();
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
                        // Unlike a plain tap, a POI tap also names the place, using the first POI
                        // the geocoder returns.
                        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                        if (poiList != null && poiList.size() > 0) {
                            locationBean.setName(poiList.get(0).name);
                        }
                        if (mapClickListener != null) {
                            mapClickListener.onMapClick(locationBean);
                        }
                        if (mSearch != null) {
                            mSearch.destroy();
                        }
                    }
                });
                mSearch.reverseGeoCode(reverseGeoCodeOption);
                // Returning true marks the POI tap as handled once the lookup has started, before
                // any result comes back.
                return true;

            }
        });
    }

    @Override
    public void setOnMapLongClickListener(final JZMapLongClickListener mapLongClickListener) {
        // No null check here, so a null listener still starts a lookup on each long press; the
        // null check in the callback then skips delivery.
        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // A new GeoCoder per long press, destroyed in the callback, as for taps.
                final GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(latLng);
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        LocationBean locationBean = new LocationBean();
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                                || reverseGeoCodeResult.getLocation() == null) {
                            mSearch.destroy();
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
                        // As with POI taps, the first POI found, if any, names the location.
                        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                        if(poiList!=null&&poiList.size()>0){
                            locationBean.setName(poiList.get(0).name);
                        }
                        if(mapLongClickListener!=null){
                            mapLongClickListener.onMapLongClick(locationBean);
                        }
                        if(mSearch!=null){
                            mSearch.destroy();
                        }
                    }
                });
                mSearch.reverseGeoCode(reverseGeoCodeOption);
            }
        });
    }

    @Override
    public void setMaxAndMinZoomLevel(float zoomLevelMax, float zoomLevelMin) {
        // Arguments are passed as max then min, in the same order as the SDK method.
        baiduMap.setMaxAndMinZoomLevel(zoomLevelMax, zoomLevelMin);
    }


    private void updateLocation(BDLocation location, float orientation) {

        // The fix radius is drawn as the accuracy circle. Speed and satellite count are copied
        // from the same BDLocation.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(orientation)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .speed(location.getSpeed())
                .satellitesNum(location.getSatelliteNumber())
                .build();
        // Each call replaces the drawn position, so the sensor callback and updateLocationMarker
        // both redraw the same icon.
        baiduMap.setMyLocationData(locData);
    }

    /**
     * Marker overlay whose POI clicks are always reported as handled.
     */
    private class MarkPoiOverlay extends MarkerOverlay {
        public MarkPoiOverlay(BaiduMap aMap) {
            super(aMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            // The base handling still runs, but its result is ignored and true is returned.
            super.onPoiClick(i);
            return true;
        }
    }

    /**
     * Line overlay whose POI clicks are always reported as handled.
     */
    private class LinePoiOverlay extends LineOverlay {
        public LinePoiOverlay(BaiduMap aMap) {
            super(aMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            // As in MarkPoiOverlay, the base result is replaced by true.
            super.onPoiClick(i);
            return true;
        }
    }


    /**
     * Dot overlay that reports POI clicks as handled, like the other two inner overlays.
     */
    private class DotPoiOverlay extends DotOverlay {
        public DotPoiOverlay(BaiduMap aMap) {
            super(aMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            // The base handling runs, then true is returned whatever it gave.
            super.onPoiClick(i);
            return true;
        }
    }
}
