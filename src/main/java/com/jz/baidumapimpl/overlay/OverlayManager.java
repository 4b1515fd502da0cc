/*
 * Base for groups of overlays drawn on one BaiduMap. Subclasses supply OverlayOptions, and
 * addToMap turns them into live overlays while keeping both lists, so removeFromMap can take the
 * overlays off again. When a map is set, addToMap first clears the previous set, so repeated calls
 * replace the overlays instead of piling them up. After destroy, the map and both lists are null,
 * and the add and remove calls return at once.
 */
package com.jz.baidumapimpl.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both click listeners, but nothing here registers this object with the map.
 */
public abstract class OverlayManager implements
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener {

    // 为了让Marker支持点击，需要BaiduMap对象与Marker一一对应
    // 将BaiduMap对象传入OverlayManager即完成了这种对应
    protected BaiduMap mBaiduMap = null;

    // 以下两个变量完成OverlayOptions到Marker对象的转换
    protected List<OverlayOptions> mOverlayOptionList = null;  // 存入OverlayOptions用于添加到地图
    /**
     * Holds the overlays returned by addOverlays, so that removeFromMap can remove each one.
     */
    protected List<Overlay> mOverlayList = null; // 存入Marker，并对应到OverlayOptionList

    /**
     * 通过一个BaiduMap 对象构造
     *
     * @param baiduMap
     */
    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        // The field initializers have already set both lists to null, so these checks always
        // create fresh lists.
        if (mOverlayOptionList == null)
            mOverlayOptionList = new ArrayList<OverlayOptions>();
        if (mOverlayList == null)
            mOverlayList = new ArrayList<Overlay>();
    }

    /**
     * 覆写此方法设置要管理的Overlay列表
     *
     * @return 管理的Overlay列表
     */
    public abstract List<OverlayOptions> getOverlayOptions(Context context);

    /**
     * 析构函数。
     * 将处理过的OverlayOptions及地图上的Overlay析构
     */
    public void destroy() {
        // With mBaiduMap null, later addToMap and removeFromMap calls return early and never touch
        // the null lists. Overlays already drawn stay on the map unless removeFromMap ran first.
        mBaiduMap = null;
        if (mOverlayOptionList != null)
            mOverlayOptionList.clear();
        mOverlayOptionList = null;
        if (mOverlayList != null)
            mOverlayList.clear();
        mOverlayList = null;
    }

    /**
     * 将经本OverlayManager处理的要素添加到地图
     */
    public final void addToMap(Context context) {
        if (mBaiduMap == null)
            return;
        // Removes the overlays from any earlier call, so the options list starts empty and
        // addOverlays receives only the new options.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions(context);
        if (options != null) {
            mOverlayOptionList.addAll(options);
            mOverlayList.addAll(mBaiduMap.addOverlays(mOverlayOptionList));
        }
    }

    /**
     * 将经本OverlayManager 添加到地图的要素移除
     */
    public final void removeFromMap() {
        if (mBaiduMap == null)
            return;
        // Takes each overlay off the map before both lists are cleared.
        for (Overlay marker : mOverlayList) {
            marker.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }


    /**
     * 缩放地图，使所有Overlay都在合适的视野内<br>
     * 注： 该方法只对Marker和Polyline类型的Overlay有效
     */
    public void zoomToSpan() {
    }

}
