/*
 * Declares the save flow for a form: checking required fields, packaging widget values into JSON,
 * and uploading them under a template id and instance id, with the template given by id or by a
 * FormTplDataBean.
 */
package com.jz.bpm.module.form.interactor;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.form.entity.FormTplDataBean;

import org.json.JSONObject;

public interface SaveFormDataInteractor extends JZBasePresenterInterface {
    public void saveFormData(String instanceId, boolean isSubmit,  boolean isNewBuild);
    public String getTitle();
    public boolean isNotInputNoNullable();
    public JSONObject packagFormData(boolean isNewBuild);
    public void upload(String tplid, String instanceId, boolean isSubmit, JSONObject data);
    /**
     * Same as the four-argument upload, but takes the template id from the implementation, set
     * with setmTplId.
     */
    public void upload(String instanceId, boolean isSubmit, JSONObject data);
    public void setmTplId(String mTplId);
    public void setmFormTplDataBean(FormTplDataBean mFormTplDataBean);
    public JSONObject getFormData();
    public void setShowToast(boolean isShow);
}
