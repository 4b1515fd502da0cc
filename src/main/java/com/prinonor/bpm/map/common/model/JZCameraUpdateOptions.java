/*
 * Mutable settings holder for a camera move: a center point, a bounds box with an int width and
 * height, and a zoom level. Every field has a plain getter and setter, and nothing here checks or
 * combines them, so the code that reads these options decides which ones apply. Unset references
 * stay null, width and height default to 0, and zoom defaults to 18.
 */
package com.prinonor.bpm.map.common.model;

public class JZCameraUpdateOptions {
    LocationBean centerLocationBean;

    public LocationBean getCenterLocationBean() {
        return centerLocationBean;
    }

    public void setCenterLocationBean(LocationBean centerLocationBean) {
        this.centerLocationBean = centerLocationBean;
    }

    public JZLatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public void setLatLngBounds(JZLatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    public int getLatLngBoundWidth() {
        return latLngBoundWidth;
    }

    public void setLatLngBoundWidth(int latLngBoundWidth) {
        this.latLngBoundWidth = latLngBoundWidth;
    }

    public int getLatLngBoundHeight() {
        return latLngBoundHeight;
    }

    public void setLatLngBoundHeight(int latLngBoundHeight) {
        this.latLngBoundHeight = latLngBoundHeight;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    JZLatLngBounds latLngBounds;
    int latLngBoundWidth = 0;
    int latLngBoundHeight = 0;
    float zoom = 18;
}
