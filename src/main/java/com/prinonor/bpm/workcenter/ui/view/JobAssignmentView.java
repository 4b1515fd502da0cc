package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;

import java.util.List;

/**
 * Workflow list pages of the job assignment presenters. dataList is the presenter's whole list.
 */
public interface JobAssignmentView extends IBaseView {

    BaseFragment fragment();

    void onGetDataCompleted(boolean isSuccess, boolean moreData, List<JZWFListCellModel> dataList, String msg);

    void onGetMoreDataCompleted(boolean isSuccess, boolean moreData, List<JZWFListCellModel> dataList, String msg);
}
