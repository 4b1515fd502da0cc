/*
 * Extends JZBaseJudgeModel with a single context constructor. getData takes a report template id,
 * and it, the success and failure hooks and the finish hook all have empty bodies.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDataSourceReportColumnsModel extends JZBaseJudgeModel {
    public FormDataSourceReportColumnsModel(Context context) {

        super(context);
    }

    public void getData(String reportTplId) {

    }

    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }
}
