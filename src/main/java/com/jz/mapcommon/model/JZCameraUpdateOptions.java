/*
 * Mutable holder describing where a map camera should move: a center point, a bounding rectangle
 * with a pixel width and height, and a zoom level. Fields are package-private, so code in this
 * package can read them directly as well as through the getters. Nothing checks which of center or
 * bounds is set, and both may be left null.
 */
package com.jz.mapcommon.model;

/**
 * 镜头移动选择
 *
 */
public class JZCameraUpdateOptions {

    LocationBean centerLocationBean;//中心点定位点

    JZLatLngBounds latLngBounds;//矩形

    /**
     * Width and height start at 0 and are kept beside the bounds rectangle.
     */
    int latLngBoundWidth=0;//宽

    int latLngBoundHeight=0;//高

    /**
     * Defaults to 18 when no zoom is set.
     */
    float zoom = 18f;//缩放

    public JZCameraUpdateOptions() {
    }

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
}
