/*
 * Callback interface that receives the tapped map position as a LocationBean.
 */
package com.prinonor.bpm.map.common.listener;

import com.prinonor.bpm.map.common.model.LocationBean;

public interface JZMapClickListener {
    void onMapClick(LocationBean touchLoactionBean);
}
