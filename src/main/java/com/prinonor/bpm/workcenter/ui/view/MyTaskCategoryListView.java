package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.workcenter.model.TaskCategory;

import java.util.List;

/**
 * The user's own task categories. On failure data is null and errorInfo holds the message.
 */
public interface MyTaskCategoryListView extends IBaseView {

    BaseFragment fragment();

    void onGetDataCompleted(boolean isSuccess, List<TaskCategory> data, String errorInfo);
}
