package com.jz.mapcommon.listener;

import com.jz.mapcommon.model.LocationBean;

/**
 * 地图点击信息
 *
 */
public interface JZMapClickListener {
    /**
     * Called when map is tapped.
     *
     * @param point The location that was tapped.
     */
    void onMapClick(LocationBean point);
}
