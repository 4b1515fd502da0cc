/*
 * Callbacks a presenter uses to toggle a loading indicator and deliver each page of focused
 * positions or a failure message.
 */
package com.prinonor.bpm.myFocus.fragment.view_interface;

import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;

import java.util.List;

public interface MyFocusView {

    void showLoading();
    void hideLoading();
    void onGetDataCompleted(boolean success, boolean isHasMoreData,
                            List<JZPositionFocusModel> dataList, String failureMsg);

}
