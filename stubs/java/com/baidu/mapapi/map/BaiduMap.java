// Stand-in for the Baidu map SDK: the map model behind a MapView; keeps overlays, camera and listeners (nothing is rendered).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private float maxZoom = 21;
    private float minZoom = 4;
    private boolean loaded;

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMapLoadedCallback onMapLoadedCallback;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** The overlays now on the map, in the order they were added. */
    public final List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            removeOverlay(overlay);
        }
        hideInfoWindow();
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        MapStatus next = update.apply(mapStatus, width, height);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        mapStatus = new MapStatus.Builder(next).zoom(zoom).build();
    }

    /** Without a renderer there is no animation: the camera takes its end state at once. */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom));
    }

    /**
     * The map type is ignored because nothing is drawn, whereas the Baidu SDK switches between the
     * normal and satellite base map.
     */
    public final void setMapType(int mapType) {
    }

    /**
     * Ignored here; the SDK draws a live traffic layer when this is on.
     */
    public final void setTrafficEnabled(boolean enabled) {
    }

    /**
     * The location-layer calls here and below do nothing, while the SDK draws the current position
     * with the configured icon.
     */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public final void setMyLocationData(MyLocationData data) {
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        mapView.showInfoWindow(infoWindow);
    }

    public final void hideInfoWindow() {
        mapView.showInfoWindow(null);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    /**
     * The listener is dropped, so no marker tap ever reaches it, unlike the SDK, which calls it
     * when a marker is tapped.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * Also dropped; the SDK calls this listener when a polyline is tapped.
     */
    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
    }

    /** Called once the map view has been laid out; right away (posted) when that has already happened. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded) {
            postLoaded();
        }
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    private void postLoaded() {
        final OnMapLoadedCallback callback = onMapLoadedCallback;
        if (callback != null) {
            handler.post(() -> {
                if (onMapLoadedCallback == callback) {
                    callback.onMapLoaded();
                }
            });
        }
    }

    void mapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    void mapLongClick(LatLng point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(point);
        }
    }

    void mapTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
