package com.prinonor.bpm.map.baiduMap.mapview;

import com.baidu.mapapi.map.Overlay;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.io.Serializable;

/**
 * JZMarker on the Baidu map: the position and the look of a marker, plus the Baidu overlay that
 * shows it once it is on the map. A marker built for a list (addMarkers) is given "" or null as
 * its overlay; the overlay class draws it from these values.
 */
public class JZMarkerBaiduImpl implements JZMarker {

    private Object marker;
    private LocationBean position;
    private String title;
    private String text;
    private int iconRes;
    private int backgroundRes;
    private int textColor;
    private int backgroundColor;
    private Serializable markerData;

    public JZMarkerBaiduImpl(Object marker, LocationBean position) {
        this.marker = marker;
        this.position = position;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public LocationBean getPosition() {
        return position;
    }

    @Override
    public Object getMarkerData() {
        return markerData;
    }

    @Override
    public void setMarkerData(Serializable data) {
        this.markerData = data;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public int getBackgroundRes() {
        return backgroundRes;
    }

    @Override
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void destroy() {
        remove();
        marker = null;
    }

    /**
     * Takes the overlay off the map; a marker that was never added has nothing to remove.
     */
    @Override
    public void remove() {
        if (marker instanceof Overlay) {
            ((Overlay) marker).remove();
        }
    }

    @Override
    public Object getMarker() {
        return marker;
    }
}
