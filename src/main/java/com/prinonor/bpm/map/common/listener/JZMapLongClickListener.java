/*
 * Callback interface that receives a long-pressed map position as a LocationBean.
 */
package com.prinonor.bpm.map.common.listener;

import com.prinonor.bpm.map.common.model.LocationBean;

public interface JZMapLongClickListener {
    void onMapLongClick(LocationBean touchLoactionBean);
}
