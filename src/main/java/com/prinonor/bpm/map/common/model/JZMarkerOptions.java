/*
 * Chained builder for marker options whose public fields all start non-null: a fresh LocationBean,
 * an empty title and text, not draggable, and a bundled default icon. Each setter assigns its
 * value and returns this for chaining. No setter checks for null, so passing null replaces the
 * non-null default.
 */
package com.prinonor.bpm.map.common.model;

import com.prinonor.bpm.R;

public class JZMarkerOptions {
    public LocationBean locationBean =new LocationBean();
    public String title="";
    public String text="";
    public boolean draggable = false;
    public int iconRes = R.drawable.jz_map_icon_gcoding;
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
