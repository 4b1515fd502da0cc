/*
 * Hosts whichever map provider the caller names inside this FrameLayout. onCreate must come first:
 * it picks an AMap or Baidu implementation of JZMapViewBase from the mapType string and adds the
 * View returned by that implementation's onCreate as a child. The lifecycle, zoom-control and
 * getMap calls are then forwarded to that implementation. Each forwarded call does nothing while
 * no implementation is held, that is before onCreate, after an unrecognised type, or after
 * onDestroy.
 */
package com.jz.jzmap.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.jz.amapimpl.mapview.AMapImpl;
import com.jz.baidumapimpl.mapview.BaiduMapImpl;
import com.jz.mapcommon.JZMapConstant;
import com.jz.mapcommon.JZMapViewBase;
import com.jz.mapcommon.JZMapViewBuilder;

/**
 * 1. jzMapViewBase生命周期
 * 2. jzMapViewBase初始化
 * 3. 创建jzMapViewBase实例
 */

public class JZMapView extends FrameLayout {

    /**
     * Set only by initView and cleared by onDestroy; null means there is no map to forward to.
     */
    JZMapViewBase jzMapViewBase;
    private String TAG = "JZMapViewBase";

    public JZMapView(Context context) {
        super(context);
    }

    public JZMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JZMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //onCreat和默认加载在一起
    public void onCreate(Context context, Bundle savedInstanceState, String mapType, JZMapViewBuilder builder) {
        //初始化界面（jzMapViewBase）
        initView(mapType);
        // Null here when initView did not recognise mapType, so no child view is added.
        if (jzMapViewBase != null) {
            addView(jzMapViewBase.onCreate(context, savedInstanceState, builder));
        }
    }

    public void onDestroy() {
        if (jzMapViewBase != null) {
            jzMapViewBase.onDestroy();
        }
        // Cleared so that later lifecycle calls do nothing and getMap returns null.
        jzMapViewBase = null;
    }

    public void onResume() {
        if (jzMapViewBase != null) {
            jzMapViewBase.onResume();
        }
    }

    public void onPause() {
        if (jzMapViewBase != null) {
            jzMapViewBase.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (jzMapViewBase != null) {
            jzMapViewBase.onSaveInstanceState(outState);
        }
    }

    public void showZoomControl(boolean visible) {
        if (jzMapViewBase != null) {
            jzMapViewBase.showZoomControl(visible);
        }
    }

    private void initView(String mapType) {
        if (mapType != null) {
            switch (mapType) {
                case JZMapConstant.MAP_AMAP:
                    jzMapViewBase = new AMapImpl();
                    break;
                case JZMapConstant.MAP_BAIDU:
                    jzMapViewBase = new BaiduMapImpl();
                    break;
                default:
                    // Any other string, including MAP_GPS, leaves jzMapViewBase unchanged and only
                    // logs an error.
                    Log.e(TAG, "请输入正确的地图类型");
            }
        } else {
            Log.e(TAG, "请输入正确的地图类型");
        }

    }

    /**
     * Returns null until onCreate has succeeded with a known map type, and again after onDestroy.
     */
    public JZMapViewBase getMap() {
        return jzMapViewBase;
    }
}
