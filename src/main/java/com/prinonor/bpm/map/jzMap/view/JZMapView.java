/*
 * FrameLayout that hosts the map implementation chosen by a type string and forwards lifecycle
 * calls to it. onCreate must come first: it picks the implementation, asks it for a view and adds
 * that view as a child. The later lifecycle methods act only while jzMapViewBase is non-null, so
 * they do nothing before onCreate or after onDestroy.
 */
package com.prinonor.bpm.map.jzMap.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonor.bpm.map.baiduMap.mapview.BaiduMapImpl;
import com.prinonor.bpm.map.common.JZMapViewBase;
import com.prinonor.bpm.map.common.JZMapViewBuilder;

public class JZMapView extends FrameLayout {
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

    JZMapViewBase jzMapViewBase;

    /**
     * Only "baidu" assigns jzMapViewBase; any other type leaves it as it was, and the next line
     * calls it directly. So mapType must be "baidu" on the first call.
     */
    public void onCreate(Context context, Bundle savedInstanceState, String mapType, JZMapViewBuilder builder){
        initView(mapType);
        View view = jzMapViewBase.onCreate(context, savedInstanceState, builder);
        addView(view);
    }

    public void onDestroy() {
        if (jzMapViewBase != null) {
            jzMapViewBase.onDestroy();
        }
        // Cleared so that later lifecycle calls and getMap see null.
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
    public void showZoomControl(boolean enable) {
        if (jzMapViewBase != null) {
            jzMapViewBase.showZoomControl(enable);
        }
    }
    /**
     * For a null or unknown type, it logs an error and returns without assigning anything.
     */
    private void initView(String mapType){

        if (mapType == null) {
            Log.e(TAG, "请输入正确的地图类型");
            return;
        }
        switch (mapType) {
            case "baidu":
                jzMapViewBase = new BaiduMapImpl();
                return;
        }
        Log.e(TAG, "请输入正确的地图类型");
    }
    /**
     * Returns null before onCreate and after onDestroy.
     */
    public JZMapViewBase getMap(){
        return jzMapViewBase;
    }
}
