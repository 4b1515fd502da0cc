/*
 * Loads a report template with a getReportTemplate request and parses its data object twice with
 * Gson: once into a static field shared by all instances, and once into the instance field. Only
 * the instance copy then has each column's style, data format and data link JSON strings decoded
 * into typed fields, and each data link's query mapping decoded into a list. The listener is
 * notified under KEY_GET_TPL_DATA and, when a key was given to the constructor, again under that
 * key. onSuccessByAll keeps the whole response object in tplData.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTemplateModel extends JZBaseJudgeModel {

    public static final String KEY_GET_TPL_DATA = "GET_TPL_DATA";

    public JSONObject tplData;
    public ReportTplDataBean mTplDataBean;
    /**
     * Overwritten on every successful load by any instance, so it holds the most recently loaded
     * template, with its column settings left undecoded.
     */
    public static ReportTplDataBean mReportTplDataBean;
    private ArrayList<ReportTplDataBean.ColumnsEntity> ShowColumns = new ArrayList<ReportTplDataBean.ColumnsEntity>();
    String callKey;

    public ReportTemplateModel(Context context, JZNetRequestListener listener) {
        super(context, listener);
    }

    public ReportTemplateModel(Context context, JZNetRequestListener listener, String key) {
        super(context, listener);
        callKey = key;
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONObject dataJsonObject = dtoJsonObject.getJSONObject("data");
        mReportTplDataBean = GlobalVariable.gson.fromJson(dataJsonObject.toString(), ReportTplDataBean.class);
        mTplDataBean = GlobalVariable.gson.fromJson(dataJsonObject.toString(), ReportTplDataBean.class);
        List<ReportTplDataBean.ColumnsEntity> columnsEntities = mTplDataBean.getColumns();
        for (int i = 0; i < columnsEntities.size(); i++) {
            ReportTplDataBean.ColumnsEntity entity = columnsEntities.get(i);
            // A null string is replaced with an empty one before parsing. Gson returns null for
            // empty input, so the typed field simply ends up null and the null checks in
            // ReportItemModel skip it.
            if (entity.getColumnStyle() == null) entity.setColumnStyle("");
            entity.set_ColumnStyle(GlobalVariable.gson.fromJson(entity.getColumnStyle(), ReportTplDataBean.ColumnsEntity.ColumnStyle.class));
            if (entity.getDataFormat() == null) entity.setDataFormat("");
            entity.set_DataFormat(GlobalVariable.gson.fromJson(entity.getDataFormat(), ReportTplDataBean.ColumnsEntity.DataFormat.class));
            if (entity.getDataLink() == null) entity.setDataLink("");
            entity.set_DataLink(GlobalVariable.gson.fromJson(entity.getDataLink(), ReportTplDataBean.ColumnsEntity.DataLink.class));
            // Query mappings are decoded only when the data link itself parsed to an object.
            if (entity.get_DataLink() != null) {
                if (entity.get_DataLink().getDataLinkQueryMapping() == null)
                    entity.get_DataLink().setDataLinkQueryMapping("");
                entity.get_DataLink().set_DataLinkQueryMapping(GlobalVariable.gson.fromJson(
                        entity.get_DataLink().getDataLinkQueryMapping(), ArrayList.class));
            }
        }
        // Both notifications carry no payload, so the parsed template is available only through
        // this model's fields.
        mJzNetRequestListener.onDownLoadComplete(KEY_GET_TPL_DATA, null);
        if (callKey != null) {
            mJzNetRequestListener.onDownLoadComplete(callKey, null);
        }
    }

    @Override
    protected void onSuccessByAll(JSONObject object) {
        tplData = object;
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) {

    }

    @Override
    protected void getNetDataFinish() {

    }

    public void getDate(String reportTplId) {
        RequestParams params = new RequestParams();
        params.put("action", "getReportTemplate");
        params.put("reportTplId", reportTplId);
        getDefaultDate(params);
    }
}
