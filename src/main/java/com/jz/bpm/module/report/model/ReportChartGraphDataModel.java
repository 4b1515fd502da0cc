/*
 * Requests chart data for a report template and saved query through the base model's flow, started
 * by getDefaultDate. onSuccessByAll keeps the whole response object. onSuccess receives the dto
 * part, fills in total when it is missing and notifies the listener. The failure and finish hooks
 * are empty here.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表的图表数据（getGraphData）。整个响应保存在 data 中交给图表页面绘制，完成后以 "getGraph" 通知监听者；
 * getTotal 为图表数据的条数。
 */
public class ReportChartGraphDataModel extends JZBaseJudgeModel {

    public static final String KEY_GET_GRAPH = "getGraph";

    /**
     * Public and mutable; it holds the last full response and is null until onSuccessByAll has
     * run.
     */
    public JSONObject data;

    public ReportChartGraphDataModel(Context context, JZNetRequestListener listener) {
        super(context, listener);
    }

    public void getData(String reportTplId, String queryString) {
        RequestParams params = new RequestParams();
        params.put("action", "getGraphData");
        params.put("reportTplId", reportTplId);
        params.put("queryString", queryString);
        getDefaultDate(params);
    }

    @Override
    protected void onSuccessByAll(JSONObject object) {
        data = object;
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // The server sends no total for graph data; the number of data rows stands in for it.
        if (!dtoJsonObject.has("total") && dtoJsonObject.optJSONArray("data") != null) {
            // For example, a dto of {"data":[{},{},{}]} with no "total" sets total to 3; a dto
            // that has "total" leaves whatever total already holds.
            total = dtoJsonObject.optJSONArray("data").length();
        }
        if (mJzNetRequestListener != null) {
            mJzNetRequestListener.onDownLoadComplete(KEY_GET_GRAPH, null);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    protected void getNetDataFinish() {
    }
}
