/*
 * Search screen contract: it exposes its hosting activity and receives the search outcome as a
 * success flag, a message and a list of workflow list cells.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;

import java.util.List;

public interface WFListSearchView extends IBaseView {
    BaseActivity activity();

    void onResult(boolean isSuccess, String message, List<JZWFListCellModel> listCellModels);
}
