package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;

import java.util.List;

/**
 * Callbacks from TodoListPresenter. taskList is every row loaded so far, not just the newest page.
 */
public interface ToDoListView {

    void showLoading();

    void hideLoading();

    void onGetTodoListCompleted(boolean isSuccess, boolean hasMoreData, List<JZWFListCellModel> taskList, String msg);
}
