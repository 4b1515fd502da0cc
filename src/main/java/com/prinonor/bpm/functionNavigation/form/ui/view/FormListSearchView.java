/*
 * Contract for a form-list search screen that receives the finish flag, message and result rows
 * together, and exposes its BaseActivity.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;

import java.util.List;

public interface FormListSearchView extends IBaseView {
    void onResult(boolean isFinish , String message , List<JZFormListCellModel> resultList);
    BaseActivity activity();
}
