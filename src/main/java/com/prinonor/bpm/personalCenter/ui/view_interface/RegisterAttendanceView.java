/*
 * Declares what an attendance sign-in screen must provide. It covers loading and error display,
 * map camera and marker updates, and date and time text. It also covers a function-choice list
 * that can be shown, hidden and titled, the sign-in address, and whether signing out is enabled
 * along with its time text.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.app.Application;
import android.content.Context;

import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.ArrayList;
import java.util.Map;

public interface RegisterAttendanceView {

    void showLoading(String title);

    void hideLoading();

    void showMessage(String message);

    void initLocation(JZLocationManager manager);

    void showErrorMsg(String errorTitle, String errorMsg);

    Context context();

    Application getApplication();

    void moveCamera(JZCameraUpdateOptions options);

    void updateMaker(LocationBean bean);

    void updateLocationMarker(LocationBean locationBean);

    /**
     * Takes the date as three separate strings, so the caller does the formatting and splitting
     * and the screen only places them.
     */
    void showCurrentDate(String dateMsg1, String dateMsg2, String dateMsg3);

    void upCurrentTime(String time);

    /**
     * Each row arrives as a String-to-String map, so implementers read the values by key;
     * hideFunctionChoose is the matching close call.
     */
    void showFunctionChoose(ArrayList<Map<String,String>> dataList);

    void hideFunctionChoose();

    void setFunctionChooseTitle(String time);

    void upRegisterPlace(String address);

    /**
     * Carries both the enabled state and the time text in one call, so the screen updates the
     * button and its label together.
     */
    void setSignOutStatus(boolean enable,String time);
}
