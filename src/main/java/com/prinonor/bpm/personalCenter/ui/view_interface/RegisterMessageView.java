/*
 * Declares the callbacks for a form-based registration message screen. It covers loading, message
 * and error display and the Context. It also takes grouped form data through setData, a refresh
 * through upData, and a completion signal through submitFinish.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;

import java.util.List;

public interface RegisterMessageView {

    void showLoading(String title);

    void hideLoading();

    void showMessage(String message);

    void showErrorMsg(String errorTitle,String errorMsg);

    Context context();

    /**
     * Supplies the grouped form content as JZFormGroupData entries, while upData takes no
     * arguments, so a refresh has to work from state the screen already holds.
     */
    void setData(List<JZFormGroupData> data);

    void upData();

    void submitFinish();
}
