/*
 * Contract for a workflow list query screen: it takes grouped form data, supplies a Context, shows
 * a titled loading state and is told to refresh once its data changes.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;

import java.util.List;

public interface WorkFlowListQueryView {
    void setData(List<JZFormGroupData> data);
    Context context();
    void showLoading(String title);
    void hideLoading();
    void notifyDataChange();
}
