/*
 * Holds the settings for a circle overlay, passed to JZMapViewBase.addCircleOverlay. Each setter
 * returns this, so calls can be chained.
 */
package com.jz.mapcommon;

public class CircleOverlayOption {
    /**
     * The boxed Integer and Double fields stay null until they are set, so their getters can
     * return null.
     */
    private Integer fillColor;
    private Integer strokeWidth;
    private Integer strokeColor;
    private Double lat;
    private Double lng;
    /**
     * A primitive field, so it defaults to 0 when setRadius is never called.
     */
    private long radius;

    public CircleOverlayOption setFillColor(Integer fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOverlayOption setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOverlayOption setStrokeColor(Integer strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOverlayOption setLat(Double lat) {
        this.lat = lat;
        return this;
    }

    public CircleOverlayOption setLng(Double lng) {
        this.lng = lng;
        return this;
    }

    public CircleOverlayOption setRadius(long radius) {
        this.radius = radius;
        return this;
    }

    public Integer getFillColor() {
        return fillColor;
    }

    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public long getRadius() {
        return radius;
    }
}
