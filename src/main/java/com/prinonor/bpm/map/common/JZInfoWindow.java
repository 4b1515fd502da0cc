/*
 * Marker type for info windows with a shared vertical offset of -100.
 */
package com.prinonor.bpm.map.common;

public interface JZInfoWindow {
    int yOffset = -100;
}
