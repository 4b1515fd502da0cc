package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.workcenter.model.ProjectCategoryModel;
import com.prinonor.bpm.workcenter.model.ProjectListModel;

import java.util.List;

/**
 * Host screen of the project assistant pages.
 */
public interface IProjectAssistantView extends IBaseView {

    BaseActivity context();

    /**
     * Shown when the feature is switched off or the start data cannot be loaded.
     */
    void showDisableDialog(String msg);

    void onInitCompleted(boolean success, String msg, List<ProjectCategoryModel> categoryList, List<ProjectListModel> projectList);
}
