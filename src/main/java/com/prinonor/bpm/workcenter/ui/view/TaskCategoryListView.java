package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;

/**
 * Host screen of the task category pages. The pages call scrollToAllTaskCategoryList and
 * refreshAllData on it; the presenter calls the rest.
 */
public interface TaskCategoryListView extends IBaseView {

    BaseActivity context();

    /**
     * @param isEnable whether the personal task assistant is switched on for the tenant
     */
    void initCompleted(Boolean isEnable);

    void scrollToAllTaskCategoryList();

    void refreshAllData();
}
