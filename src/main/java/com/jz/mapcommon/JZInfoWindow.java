/*
 * Info-window marker type with a shared vertical offset of -100.
 */
package com.jz.mapcommon;

public interface JZInfoWindow {
    int yOffset = -100;
}
