/*
 * Declares what a sign-in screen must offer to the logic that drives it: map camera and marker
 * updates, location and address text, date and clock display, loading and message feedback,
 * enabling and showing the sign-in and sign-out controls, the configuration list, and navigation
 * to face detection, another screen, or closing. Callers depend only on these methods, including
 * getContext and isDestroy, and not on a concrete Activity.
 */
package com.prinonor.bpm.signIn.view;

import android.content.Context;

import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.ArrayList;

public interface SignInView {
    Context getContext();

    boolean isDestroy();

    void inSignRange();

    void notInSignRange();

    void showMsg(String msg);

    void showLoading(String msg);

    void hideLoading();

    void finishActivity();

    void onGetConfigInfo();

    void canSignButtonClick(boolean b);

    void showCurrentDate(String date, String week, String day);

    void updateCurrentTime(String time);

    void moveCamera(JZCameraUpdateOptions options);

    void updateLocationMarker(LocationBean info);

    void firstShowSelfMarkAndTragetMark(LocationBean selfInfo, LocationBean targetInfo);

    void setCurrentLocationText(String address, String locationName);

    void showErrorMsg(String errorMsg);

    void showSignButtonText(String text, boolean isSign);

    void submitted(boolean isOut);

    void setSignInEnable(boolean isEnable);

    void setSignOutEnable(boolean isEnable);

    void hideConfigList();

    void setSignInConfigListAdapter(ArrayList<String> configList);

    void showSignInConfigList(ArrayList<String> MapConfigList);

    void toFaceDetect(boolean isRegister);

    void toExtraActivity();

    void updateSelfMaker(LocationBean selfInfo, LocationBean targetInfo);

    void updateMaker(LocationBean selfInfo, LocationBean targetInfo);

    void setSignInLayoutVisible(boolean isVisible);

    void setSignOutLayoutVisible(boolean isVisible);

    void showLastSignInTime(String text);

    void initLocation(JZLocationManager manager);
}
