package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.workcenter.model.TaskBean;

/**
 * Create or edit screen of a subtask.
 */
public interface ISubTaskVIew extends IBaseView {

    void refresh(TaskBean data);

    void updateTaskTag(TaskBean taskData);

    void onSubmitCompleted(boolean result);

    void onDeleteTaskCompleted();
}
