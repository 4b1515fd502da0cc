/*
 * Contract for saving a workflow instance's form data. A caller hands over the main form business
 * and the other form businesses, then saves or submits the instance; the required-field check, the
 * title and form packaging are exposed separately.
 */
package com.jz.bpm.module.workflow.interactor;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.form.JZFormBusiness;

import java.util.HashMap;

import org.json.JSONObject;

public interface SavaWFDataInteractor extends JZBasePresenterInterface {
    void saveWFData(String instanceId, boolean isSubmit, boolean isNewBuild, boolean isImportant, boolean isUrgent, String wfDataObjectInstance
            , String originalParentId);

    boolean isNotInputNoNullable();

    String getTitle();

    void setFormBusiness(JZFormBusiness mainFormBusiness, HashMap<String, JZFormBusiness> formBusinessHashMap);

    JSONObject packagFormData(boolean isNew);
}
