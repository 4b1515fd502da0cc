/*
 * Saves or submits a workflow instance built from one main form. setFormBusiness stores the main
 * form, which saveWFData later reads to check required fields, take the title and package the form
 * data into a JSON array string. The result goes to a WorkflowSaveInstanceModel, whose replies
 * reach the listener passed to the constructor. setFormBusiness must run before saveWFData;
 * otherwise the request carries an empty jsonForms string and a null title.
 */
package com.jz.bpm.module.workflow.interactor;

import android.content.Context;

import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.form.WidgetManage;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.workflow.model.WorkflowSaveInstanceModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavaWFDataInteractorImpl implements SavaWFDataInteractor {
    public JZFormBusiness mMainFormBusiness;
    public WorkflowSaveInstanceModel mWorkflowSaveInstanceModel;
    HashMap<String, JZFormBusiness> formBusinessHashMap = new HashMap<>();
    String wfTpl;
    Context mContext;
    public SavaWFDataInteractorImpl(Context context, String wfTpl, JZNetRequestListener listener) {
        this.wfTpl = wfTpl;
        this.mContext = context;
        // The save model is created once here and reused for every saveWFData call.
        mWorkflowSaveInstanceModel = new WorkflowSaveInstanceModel(context, listener);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void saveWFData(String instanceId, boolean isSubmit, boolean isNewBuild, boolean isImportant, boolean isUrgent, String
            wfDataObjectInstance, String originalParentId) {
        // a submit is blocked while required fields are still empty
        if (isSubmit&&isNotInputNoNullable())
            return;
        String jsonForms = getMainFormData(instanceId,isSubmit,isNewBuild);

        // An empty string is sent as actorList, and originalParentId fills the model's wfCategory
        // parameter.
        mWorkflowSaveInstanceModel.getData(wfTpl, instanceId, getTitle(), isImportant, isUrgent, jsonForms,
                wfDataObjectInstance, isSubmit, "", originalParentId);
    }
    /**
     * Returns "" when no main form is set. Otherwise it returns a JSON array holding at most one
     * form object, for example "[]" when packagFormData yields an empty object.
     */
    private String getMainFormData(String wfInstanceId,boolean isSubmit,boolean isNew) {
        JSONArray
                jsonArray = new JSONArray();
        JSONObject formObject = new JSONObject();
        try {
            if (mMainFormBusiness == null)
                return "";
            formObject.put("formTplId", mMainFormBusiness.getmTplId());
            formObject.put("formInstanceId", mMainFormBusiness.getmInstanceId());
            formObject.put("wfInstanceId", wfInstanceId);
            formObject.put("isSubmit", isSubmit);
            formObject.put("refListDataParams", "[]");

            JSONObject jsonForms = mMainFormBusiness.getSaveFormDataInteractor().packagFormData(isNew);
            if (jsonForms.length() > 0) {
                // The packaged data is stored as JSON text inside the form object, not as a nested
                // object.
                formObject.put("JsonFormData", jsonForms.toString());
                jsonArray.put(formObject);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isNotInputNoNullable() {
        // With no context or no main form the check reports false, so a submit is not blocked.
        if (mContext !=null&&mMainFormBusiness!=null)
        return WidgetManage.isNotInputNoNullable(mContext,mMainFormBusiness.getmTplId());
        return false;

    }

    @Override
    public String getTitle() {
        return mMainFormBusiness==null?null: mMainFormBusiness.getTitle();
    }

    @Override
    public JSONObject packagFormData(boolean isNew) {
        return null;
    }

    @Override
    public void setFormBusiness(JZFormBusiness mainFormBusiness, HashMap<String, JZFormBusiness> formBusinessHashMap) {
        this.mMainFormBusiness = mainFormBusiness;
        this.formBusinessHashMap = formBusinessHashMap;

    }

}
