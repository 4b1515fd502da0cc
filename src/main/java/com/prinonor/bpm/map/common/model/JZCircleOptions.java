/*
 * Chained builder for circle drawing options whose fields are also public, so callers may read or
 * write them directly.
 */
package com.prinonor.bpm.map.common.model;

public class JZCircleOptions {
    public int strokeWidth = 10;
    /**
     * Android ARGB color ints: the stroke defaults to opaque black and the fill to opaque white.
     */
    public int strokeColor = 0xFF000000;
    public int fillColor = 0xFFFFFFFF;
    public int radius = 200;
    public LocationBean locationBean;

    /**
     * Each setter stores its value and returns this same instance, which lets calls be chained.
     */
    public JZCircleOptions setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public JZCircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public JZCircleOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public JZCircleOptions setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public JZCircleOptions setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
        return this;
    }
}
