/*
 * Requests the integrate report template list through the base model's default request, using
 * action getIntegrateReportTplList. On success it rebuilds an in-memory map of report beans keyed
 * by report template id, then notifies the listener with this class's simple name as the key. The
 * failure and finish overrides do nothing here.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.report.entities.IntegrateReportBean;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrateReportTplListModel extends JZBaseJudgeModel {

    /**
     * Keyed by each bean's own report template id, not by the JSON key it arrived under. Two
     * entries with the same template id leave only the one parsed last.
     */
    ConcurrentHashMap<String, IntegrateReportBean> dataList = new ConcurrentHashMap<>();
    public IntegrateReportTplListModel(Context context,JZNetRequestListener JZNetRequestListener) {
        super(context,JZNetRequestListener);
    }

    public void getData(){
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "getIntegrateReportTplList");
        getDefaultDate(loginParams);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // Clearing first makes the map hold only the latest response. Each value under data must
        // itself be a JSON object, or getJSONObject throws before the listener is notified.
        dataList.clear();
        JSONObject data = dtoJsonObject.getJSONObject("data");
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject json = data.getJSONObject(key);
            IntegrateReportBean tempBean = GlobalVariable.gson.fromJson(json.toString(), IntegrateReportBean.class);
            dataList.put(tempBean.getReportTplId(), tempBean);
        }
        //发送完成事件
        mJzNetRequestListener.onDownLoadComplete(this.getClass().getSimpleName(), null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    public ConcurrentHashMap<String, IntegrateReportBean> getDataList() {
        return dataList;
    }

    /**
     * Replaces the map instance, so references taken earlier from getDataList keep pointing at the
     * old map.
     */
    public void setDataList(ConcurrentHashMap<String, IntegrateReportBean> dataList) {
        this.dataList = dataList;
    }
}
