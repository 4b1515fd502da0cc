/*
 * Chainable map display options, created only through build() because the constructor is
 * package-private. The implementation's onCreate reads the public fields directly.
 */
package com.jz.mapcommon;

public class JZMapViewBuilder {
    /**
     * Default 1; what each number selects is up to the implementation.
     */
    public int mapType = 1;
    public boolean trafficEnabled = false;
    /**
     * The zoom, scroll and scale options start enabled, and traffic starts disabled.
     */
    public boolean zoomControlsEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean scaleControlsEnabled = true;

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
