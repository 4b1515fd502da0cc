package com.jz.mapcommon.listener;

import com.jz.mapcommon.model.LocationBean;

/**
 * 长按地图回调
 *
 */
public interface JZMapLongClickListener {

    /**
     * 当地图被长按
     *
     * @param point 触摸的地址
     */
    void onMapLongClick(LocationBean point);

}
