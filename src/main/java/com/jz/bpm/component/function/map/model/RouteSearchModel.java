/*
 * Contract for a map model that plans a route through a list of locations, draws it, and can later
 * take it off the map.
 */
package com.jz.bpm.component.function.map.model;

import com.jz.bpm.common.base.JZInterface.JZBaseModelInterface;
import com.jz.bpm.component.function.map.entities.LocationBean;

import java.util.ArrayList;

public interface RouteSearchModel extends JZBaseModelInterface {
    void draw(ArrayList<LocationBean> data);
    void remove();
}
