// Stand-in for the Baidu map SDK: options read when a MapView is built.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    boolean zoomControlsEnabled = true;

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    /** There is no scale bar. */
    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }
}
