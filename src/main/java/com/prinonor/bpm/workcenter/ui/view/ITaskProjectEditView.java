package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.common.IBaseView;

import java.util.Map;

/**
 * Edit screen of one personal project.
 */
public interface ITaskProjectEditView extends IBaseView {

    void getDataComplete(Map<String, Object> projectData);

    /**
     * @param resultId the id the server returned for the saved project
     */
    void onSubmitCompleted(boolean isSuccess, String resultId);

    void deleteCompleted();
}
