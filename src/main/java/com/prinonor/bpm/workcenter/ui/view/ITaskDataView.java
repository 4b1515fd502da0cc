package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.common.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * A list of form rows loaded by TaskDataPresenter, such as the projects or the progress statuses.
 */
public interface ITaskDataView extends IBaseView {

    void getDataCompleted(List<Map<String, Object>> results);
}
