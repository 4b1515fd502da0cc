/*
 * Chainable settings for drawing a circle on the map, kept in public fields with defaults a caller
 * may override. Each setter returns this, so for example new
 * JZCircleOptions().setLocationBean(p).setRadius(500) keeps the default black 10-pixel stroke and
 * white fill.
 */
package com.jz.mapcommon.model;

import android.graphics.Color;

/**
 * Circle 圆形对象
 *
 */
public class JZCircleOptions {

    /**
     * Null by default, so a center must be set before the circle has a position.
     */
    public LocationBean locationBean; //将圆的中心位置设置为给定的 LatLng。
    public int strokeWidth = 10; //设置圆圈线的宽度（以像素为单位）。
    public int strokeColor = Color.BLACK; //设置圆形轮廓的颜色。
    public int fillColor = Color.WHITE; //设置圆形中填充的颜色。
    public int radius = 200; //设置圆圈的半径(以米为单位)。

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
