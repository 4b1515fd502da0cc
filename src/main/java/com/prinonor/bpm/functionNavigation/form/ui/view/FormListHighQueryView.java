/*
 * Contract for a screen that shows form groups, fills an options picker, toggles a loading
 * indicator, refreshes form data and exposes its Context to whoever drives it.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;

import java.util.ArrayList;
import java.util.List;

public interface FormListHighQueryView {
    void setData(List<JZFormGroupData> dataList);
    void setOptionsPickerViewData(ArrayList<String > dataList);
    void hideLoading();
    void showLoading();
    void upDate(List<JZFormData> formDataList);
    void notifyDataChange();
    Context context();
}
