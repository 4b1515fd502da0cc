/*
 * Loads product field definitions from the server into the public formProductFields list. getData
 * sends a getProductFields request. onSuccess accepts data as either one object or an array of
 * objects and builds a FormProductFields for each. It then notifies the listener, if one was
 * supplied through the two-argument constructor.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormProductFields;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormGetProductFieldsModel extends JZBaseJudgeModel {

    public static final String TAG="FormGetProductFieldsModel";


    public FormGetProductFieldsModel(Context context) {
        super(context);
    }

    /**
     * Each successful response appends to this list, and nothing here clears it, so repeated
     * getData calls build up entries.
     */
    public  ArrayList<FormProductFields>formProductFields = new ArrayList<FormProductFields>();

    public FormGetProductFieldsModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context);
        this.mJzNetRequestListener=jzNetRequestListener;
    }

    public  void  getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getProductFields");

        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

        // get throws JSONException when data is absent. A value that is present but is neither an
        // object nor an array, such as a string, adds nothing, yet the listener below is still
        // told the download finished.
        Object data = dtoJsonObject.get("data");
        if (data instanceof JSONObject) {
            JSONObject dataObject=dtoJsonObject.getJSONObject("data");
            FormProductFields formProductField=new FormProductFields();
            // Missing keys give an empty string from optString and null from optJSONArray, so a
            // field object without ProductPropertieFieldIds still produces an entry.
            formProductField.setProductFormId(dataObject.optString("ProductFormId"));
            formProductField.setProductNumberFieldId(dataObject.optString("ProductNumberFieldId"));
            formProductField.setProductPropertieFieldIds(dataObject.optJSONArray("ProductPropertieFieldIds"));
            formProductFields.add(formProductField);
        }
        else if (data instanceof JSONArray) {
            JSONArray dataJsonArray=dtoJsonObject.getJSONArray("data");

            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject dataObject=dataJsonArray.getJSONObject(i);
                FormProductFields formProductField=new FormProductFields();
                formProductField.setProductFormId(dataObject.optString("ProductFormId"));
                formProductField.setProductNumberFieldId(dataObject.optString("ProductNumberFieldId"));
                formProductField.setProductPropertieFieldIds(dataObject.optJSONArray("ProductPropertieFieldIds"));

                formProductFields.add(formProductField);
            }
        }

        // Only the two-argument constructor assigns a listener here, hence the check.
        if (mJzNetRequestListener != null){
            mJzNetRequestListener.onDownLoadComplete("ProductFieldsModel",null);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
