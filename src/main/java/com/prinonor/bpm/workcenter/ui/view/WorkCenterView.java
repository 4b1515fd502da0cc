package com.prinonor.bpm.workcenter.ui.view;

import android.content.Context;

import com.prinonor.bpm.workcenter.model.WorkCenterDataModel;

import java.util.List;

/**
 * Callbacks from WorkCenterPresenter. getSystemMenuCompleted gets null when the menu request
 * failed.
 */
public interface WorkCenterView {

    void showLoading(String msg);

    void hideLoading();

    Context context();

    void getSystemMenuCompleted(List<WorkCenterDataModel> dataList);

    void refreshTodoCount(int newTodoCount);
}
