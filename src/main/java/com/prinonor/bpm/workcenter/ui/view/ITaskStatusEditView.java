package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.common.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * Edit screen of one progress status and its steps.
 */
public interface ITaskStatusEditView extends IBaseView {

    void getDataComplete(List<Map<String, Object>> steps);

    /**
     * @param resultId the saved status Id, or "" on failure
     */
    void onSubmitCompleted(boolean isSuccess, String resultId);

    void deleteCompleted();
}
