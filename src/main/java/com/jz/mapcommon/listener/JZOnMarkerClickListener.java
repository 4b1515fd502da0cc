/*
 * Callback for a tap on a JZMarker, returning a boolean result to the caller.
 */
package com.jz.mapcommon.listener;

import com.jz.mapcommon.JZMarker;

/**
 * Marker点击监听
 *
 */
public interface JZOnMarkerClickListener {
    boolean onMarkerClick(JZMarker marker);
}
