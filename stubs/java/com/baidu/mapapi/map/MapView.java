// Stand-in for the Baidu map SDK: the map view; a FrameLayout that owns one BaiduMap, shows its zoom controls and info window, and turns taps into map clicks at the camera centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.baidu.mapapi.map.MapView.lat";
    private static final String KEY_LNG = "com.baidu.mapapi.map.MapView.lng";
    private static final String KEY_ZOOM = "com.baidu.mapapi.map.MapView.zoom";

    private final BaiduMap map;
    private final ZoomControls zoomControls;
    private final FrameLayout infoWindowFrame;

    public MapView(Context context) {
        this(context, new BaiduMapOptions());
    }

    /** Inflated from a layout: default options. */
    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new BaiduMapOptions());
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context, null, options);
    }

    private MapView(Context context, AttributeSet attrs, BaiduMapOptions options) {
        super(context, attrs);
        map = new BaiduMap(this);
        setClickable(true);
        setLongClickable(true);

        infoWindowFrame = new FrameLayout(context);
        addView(infoWindowFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomIn()));
        zoomControls.setOnZoomOutClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomOut()));
        zoomControls.setVisibility(options != null && !options.zoomControlsEnabled ? View.GONE : View.VISIBLE);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(target).zoom(savedInstanceState.getFloat(KEY_ZOOM)).build()));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        MapStatus status = map.getMapStatus();
        outState.putDouble(KEY_LAT, status.target.latitude);
        outState.putDouble(KEY_LNG, status.target.longitude);
        outState.putFloat(KEY_ZOOM, status.zoom);
    }

    /**
     * Empty here, while in the SDK these resume and pause the map's rendering with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only the overlays and the info window are cleared, while the SDK's onDestroy also releases
     * the map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showInfoWindow(final InfoWindow infoWindow) {
        infoWindowFrame.removeAllViews();
        if (infoWindow == null) {
            return;
        }
        View content = infoWindow.view;
        if (content == null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(infoWindow.bitmapDescriptor != null ? infoWindow.bitmapDescriptor.bitmap : null);
            image.setOnClickListener(v -> {
                if (infoWindow.listener != null) {
                    infoWindow.listener.onInfoWindowClick();
                }
            });
            content = image;
        } else if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // The window is centred in the map view because InfoWindow drops its position and y
        // offset, whereas the SDK anchors it above that map point.
        infoWindowFrame.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top) {
            map.onLoaded();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        map.mapTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.mapClick(map.getMapStatus().target);
        return true;
    }

    @Override
    public boolean performLongClick() {
        super.performLongClick();
        map.mapLongClick(map.getMapStatus().target);
        return true;
    }
}
