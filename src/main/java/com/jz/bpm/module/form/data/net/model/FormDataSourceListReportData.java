/*
 * Sends a getListReportData request through the inherited list-inquiry getData(RequestParams),
 * with the action as its only parameter; the field bean passed in is stored but adds nothing to
 * the request, and the response hooks here have empty bodies.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDataSourceListReportData extends JZListInquiryModel {


    FormTplDataFieldsBean formTplDataFieldsBean;


    public FormDataSourceListReportData(Context c) {
        super(c);
    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean) {
        this.formTplDataFieldsBean = formTplDataFieldsBean;

        RequestParams params = new RequestParams();
        params.put("action", "getListReportData");
        getData(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
