/*
 * Contract for a screen that shows workflow form data: it supplies a Context, shows and hides
 * loading, receives grouped form data and a focus flag, shows plain or titled messages, and is
 * told when a submission finishes.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;

import java.util.List;

public interface WorkFlowDataView {
    Context context();
    void showLoading();
    void hideLoading();
    void setData(List<JZFormGroupData> data);
    void setFocus(boolean isFocus);
    void showMessage(String message);
    void showErrorMessage(String title,String message);
    void submitFinish();
    void upData();
}
