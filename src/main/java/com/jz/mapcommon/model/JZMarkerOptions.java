/*
 * Settings for placing a marker, kept in public fields with chainable setters that each return
 * this.
 */
package com.jz.mapcommon.model;

import com.jz.mapcommon.JZMapConstant;

/**
 * 覆盖物Marker 配置类
 *
 */
public class JZMarkerOptions {

    public LocationBean locationBean;
    public String title;
    public String text;
    public boolean draggable = false;
    public int iconRes;

    /**
     * Starts every field non-null: an empty location, empty title and text, and the shared default
     * marker icon, with dragging off. The setters overwrite these as given, including with null.
     */
    public JZMarkerOptions() {
        locationBean = new LocationBean();
        title = "";
        text = "";
        iconRes = JZMapConstant.ICON_MARKER;
    }

    public JZMarkerOptions setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
        return this;
    }

    public JZMarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public JZMarkerOptions setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public JZMarkerOptions setText(String text) {
        this.text = text;
        return this;
    }

    public JZMarkerOptions setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }
}
