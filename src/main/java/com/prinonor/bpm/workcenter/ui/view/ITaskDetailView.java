package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.workcenter.model.TaskBean;

import java.util.List;

/**
 * Detail screen of one task.
 */
public interface ITaskDetailView extends IBaseView {

    void initData(TaskBean taskData);

    void onPackageDataCompleted();

    void onSubmitCompleted(boolean success);

    void updateTaskTag();

    void refreshSubTaskListComplete(List<TaskBean> children);

    void onDeleteTaskCompleted();
}
