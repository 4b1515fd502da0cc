/*
 * Keeps routes drawn on a map under caller-chosen ids, so each one can be removed on its own.
 */
package com.jz.bpm.component.function.map.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.component.function.map.entities.LocationBean;

import java.util.ArrayList;

public interface JZMapRoutesPresenter extends JZBasePresenterInterface {
    void addRoutes(ArrayList<LocationBean> data);
    void addRoutes(ArrayList<LocationBean> data, String id);
    void removeRoutes(String id);
}
