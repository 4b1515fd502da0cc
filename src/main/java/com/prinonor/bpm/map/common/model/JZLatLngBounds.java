/*
 * Pair of corner points that describes a rectangular area, with a readable string form.
 */
package com.prinonor.bpm.map.common.model;

public class JZLatLngBounds {
    LocationBean northeastLocationBean;
    LocationBean southwestLocationBean;

    /**
     * The southwest corner comes first and the northeast second; swapping the arguments silently
     * stores the corners reversed.
     */
    public JZLatLngBounds(LocationBean southwestLocationBean, LocationBean northeastLocationBean) {
        this.northeastLocationBean = northeastLocationBean;
        this.southwestLocationBean = southwestLocationBean;
    }

    @Override
    public String toString() {
        // Prints the northeast corner before the southwest one, with Chinese labels.
        return "东北角坐标:" + this.northeastLocationBean + ",西南角坐标" + this.southwestLocationBean;
    }
}
