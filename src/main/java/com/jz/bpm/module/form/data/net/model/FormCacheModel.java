/*
 * Keeps form data in a local JSON file through the JZBaseModel file helpers, with the path type
 * set to CACHE and the file named after TAG. setFormData reads the current file, sets its
 * "form_data" entry and saves the whole object back, so other keys in the file survive.
 * setmInstanceId renames the file for each instance id, so it must be called before reads or
 * writes meant for that instance.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FormCacheModel extends JZBaseModel implements JZDefaultCallbackListener {

    public static final String TAG = "FormCacheModel";

    public static final String FORMDATA = "form_data";

    /**
     * 回调 接口
     */
    JZDefaultCallbackListener mListener;

    String mInstanceId = "";

    public FormCacheModel(Context c, JZDefaultCallbackListener mListener) {
        super(c);
        this.mListener = mListener;

        setmPathType(EPathType.CACHE);
        setRunType(4);
        setFileName(TAG);

    }

    public JSONObject getFormData() {
        return getLocalData();
    }

    public void setFormData(JSONObject formDataObj) {
        JSONObject jsonObject = getLocalData(getFilePath(), getFileName());
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(FORMDATA, formDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.toSaveLocalFile(jsonObject);
    }

    @Override
    protected void callback(JSONObject data) throws JSONException {

    }


    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void defaultCallback(String mark, EventOrder mOrder) {

    }

    public void setmInstanceId(String mInstanceId) {
        this.mInstanceId = mInstanceId;
        // For example, the id "42" gives the file name "FormCacheModel42", while an empty id keeps
        // the plain TAG name.
        setFileName(TAG + mInstanceId);
    }

}
