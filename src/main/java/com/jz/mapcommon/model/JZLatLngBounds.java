/*
 * Rectangle given by its southwest and northeast corner points, stored as passed without any check
 * of their order or null.
 */
package com.jz.mapcommon.model;

/**
 * 矩形
 *
 */
public class JZLatLngBounds{

    LocationBean northeastLocationBean;//东北角
    LocationBean southwestLocationBean;//西南角

    /**
     * Argument order is southwest first, then northeast, which is the reverse of the field order
     * and of toString.
     */
    public JZLatLngBounds(LocationBean southwestLocationBean,LocationBean northeastLocationBean){

        this.northeastLocationBean=northeastLocationBean;
        this.southwestLocationBean=southwestLocationBean;
    }

    @Override
    public String toString() {
        return "东北角坐标:" + northeastLocationBean + ",西南角坐标" + southwestLocationBean ;
    }
}
