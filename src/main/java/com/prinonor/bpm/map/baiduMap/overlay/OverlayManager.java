/*
 * Base for overlays that are drawn on a BaiduMap as one group and removed together. Subclasses
 * supply options through getOverlayOptions. addToMap clears the previous group, adds the new
 * options to the map and keeps the returned Overlay objects in mOverlayList. removeFromMap and the
 * subclass versions of zoomToSpan read that list. After destroy, add and remove calls return
 * without effect.
 */
package com.prinonor.bpm.map.baiduMap.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理覆盖物，BaiduMap 同时只能有一个OnMarkerClickListener OnPolylineClickListener
 * 所以将覆盖物的监听器放到一个manager中，提供覆盖物点击事件，定义多个OverlayManager，
 * 需要展示时，覆盖物添加到地图上，监听器中就可以处理多个覆盖物的点击事件了。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap mBaiduMap = null;
    /**
     * Holds only the options of the current group and is cleared on each removeFromMap.
     */
    protected List<OverlayOptions> mOverlayOptionList = null;
    protected List<Overlay> mOverlayList = null;

    /**
     * 通过BaiduMap对象构造
     *
     * @param baiduMap 该OverlayManager所管理的地图对象
     */
    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        mOverlayOptionList = new ArrayList<>();
        if (null == mOverlayList) {
            mOverlayList = new ArrayList<>();
        }
    }

    /**
     * 清理资源，子类复写时注意仍需要调用super.destroy()
     */
    public void destroy() {
        mBaiduMap = null;
        if (mOverlayOptionList != null) {
            mOverlayOptionList.clear();
        }
        mOverlayOptionList = null;

        if (mOverlayList != null) {
            mOverlayList.clear();
        }
        mOverlayList = null;
    }

    /**
     * 覆写此方法以设置覆盖物
     *
     * @return 覆盖物选项集合
     */
    public abstract List<OverlayOptions> getOverlayOptions(Context context);

    /**
     * 添加覆盖物到mBaiduMap
     */
    public final void addToMap(Context context) {
        if (mBaiduMap == null) return;
        // Removing first keeps repeated calls from stacking copies of the same overlays.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions(context);
        if (options != null) {
            mOverlayOptionList.addAll(options);
            // The map returns the created Overlay objects; keeping them lets removeFromMap and
            // zoomToSpan reach them later.
            mOverlayList.addAll(mBaiduMap.addOverlays(mOverlayOptionList));
        }
    }

    /**
     * 将覆盖物从BaiduMap中移除
     */
    public final void removeFromMap() {
        // After destroy the lists are null as well, so this check also keeps the loop below from
        // using them.
        if (mBaiduMap == null) return;
        for (Overlay marker : mOverlayList) {
            marker.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     */
    public void zoomToSpan() {

    }

}
