package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * All task categories, one form row per map. On failure data is null and errorInfo holds the
 * message.
 */
public interface AllTaskCategoryListView extends IBaseView {

    BaseFragment fragment();

    void onGetDataCompleted(boolean isSuccess, List<Map<String, Object>> data, String errorInfo);
}
