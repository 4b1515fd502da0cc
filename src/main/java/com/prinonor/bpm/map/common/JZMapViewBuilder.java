/*
 * Fluent display settings handed to JZMapViewBase.onCreate. Instances come only from build(),
 * because the constructor is package-private, and each setter returns the same builder so calls
 * can be chained. The public fields are read directly by the view; by default map type is 1,
 * traffic is off, and zoom controls, scroll gestures and the scale bar are on.
 */
package com.prinonor.bpm.map.common;

public class JZMapViewBuilder {

    public int mapType = 1;//地图类型
    public boolean trafficEnabled = false;//启用/禁用实时路况。true表示启用
    public boolean zoomControlsEnabled = true;//启用/禁用地图缩放控件。true表示启用
    public boolean scrollGesturesEnabled = true;//启用/禁用滚动手势 。true表示启用
    public boolean scaleControlsEnabled = true;//启用/禁用比例尺控件。true表示启用

    JZMapViewBuilder() {

    }

    public static JZMapViewBuilder build() {
        return new JZMapViewBuilder();
    }

    public JZMapViewBuilder setMapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public JZMapViewBuilder setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        return this;
    }

    public JZMapViewBuilder setZoomControlsEnabled(boolean zoomControlsEnabled) {
        this.zoomControlsEnabled = zoomControlsEnabled;
        return this;
    }

    public JZMapViewBuilder setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        return this;
    }

    public JZMapViewBuilder setScaleControlsEnabled(boolean scaleControlsEnabled) {
        this.scaleControlsEnabled = scaleControlsEnabled;
        return this;
    }
}
