package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.workcenter.model.ProjectTaskModel;

import java.util.List;

/**
 * One page of project tasks in the project assistant.
 */
public interface IProjectAssistantPageView extends IBaseView {

    BaseFragment fragment();

    void onGetDataCompleted(boolean success, String msg, List<ProjectTaskModel> list, boolean canLoadMore);

    void onGetMoreDataCompleted(boolean success, String msg, List<ProjectTaskModel> list, boolean canLoadMore);

    /**
     * Asks the host to reload every page, after a change that can move tasks between pages.
     */
    void refreshAllPage();
}
