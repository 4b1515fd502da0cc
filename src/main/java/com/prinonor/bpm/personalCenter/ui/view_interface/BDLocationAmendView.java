/*
 * Declares the callbacks that a map-based location screen must provide. The screen shows and hides
 * a loading state, messages and errors, and exposes its Context and Application. It accepts a
 * JZLocationManager to start location with, and receives camera moves, marker updates and a list
 * of LocationBean results.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.app.Application;
import android.content.Context;

import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.List;

public interface BDLocationAmendView {

    void showLoading(String title);

    void hideLoading();

    void showMessage(String message);

    /**
     * Hands the screen a ready JZLocationManager, so the implementer decides how to start or
     * attach location updates with it.
     */
    void initLocation(JZLocationManager manager);

    void showErrorMsg(String errorTitle,String errorMsg);

    Context context();

    Application getApplication();

    void moveCamera(JZCameraUpdateOptions options);

    /**
     * Two separate marker callbacks exist, so an implementer can keep a chosen-point marker apart
     * from the current-location marker.
     */
    void updateMaker(LocationBean bean);

    void updateLocationMarker(LocationBean locationBean);

    void setData(List<LocationBean> list);


}
