// Stand-in for the Baidu map SDK: the options of a dot (centre, radius in pixels, colour); nothing is drawn, so only the centre is kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class DotOptions extends OverlayOptions {
    private LatLng center;

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public DotOptions radius(int radius) {
        return this;
    }

    public DotOptions color(int color) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Dot(center);
    }
}
