/*
 * Callback for marker taps; implementations return a boolean result to whoever dispatches the tap.
 */
package com.prinonor.bpm.map.common.listener;

import com.prinonor.bpm.map.common.JZMarker;

public interface JZOnMarkerClickListener {
    boolean onMarkerClick(JZMarker jzMarker);
}
