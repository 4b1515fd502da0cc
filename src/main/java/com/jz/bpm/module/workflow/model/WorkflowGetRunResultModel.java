/*
 * Fetches the run results of one workflow instance and keeps them as WFRunResultBean items, each
 * stamped with the approve and reject texts set beforehand. The listener hears GETDATA_FINISH
 * after both success and failure, so a caller can stop waiting either way and then read
 * getDataList.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.workflow.entity.WFRunResultBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowGetRunResultModel extends JZBaseJudgeModel {
    public final String TAG = "WorkflowGetRunResultModel";
    private ArrayList<WFRunResultBean> dataList = new ArrayList<>();
    String ApproveText;
    String RejectText;

    public WorkflowGetRunResultModel(Context context, JZNetRequestListener mJzNetRequestListener) {
        super(context);
        this.mJzNetRequestListener = mJzNetRequestListener;
    }

    public void getData(String wfTplId, String wfInstanceId) {
        RequestParams params = new RequestParams();
        params.put("action", "getWFRunResult");
        params.put("wfTplId", wfTplId);
        params.put("wfInstanceId", wfInstanceId);
        getDefaultDate(params);
    }

    /**
     * Returns the live list, which the next successful reply with a data array clears and refills.
     */
    public ArrayList<WFRunResultBean> getDataList() {
        return dataList;
    }

    /**
     * Must be called before the reply arrives; beans parsed earlier keep the old texts, which are
     * null if never set.
     */
    public void setTextByYserDefined(String ApproveText, String RejectText) {
        this.ApproveText = ApproveText;
        this.RejectText = RejectText;
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray dataJsonArray = dtoJsonObject.optJSONArray("data");
        // Without a data array the previous results are kept, yet the listener is still told the
        // load finished.
        if (dataJsonArray != null) {
            dataList.clear();
            JSONObject jsonObject;
            for (int i = 0; i < dataJsonArray.length(); i++) {
                jsonObject = dataJsonArray.optJSONObject(i);
                // Each array entry is turned back into text and parsed by the shared gson
                // instance.
                WFRunResultBean baseBean = GlobalVariable.gson.fromJson(jsonObject.toString(), WFRunResultBean.class);
                baseBean.setApproveText(ApproveText);
                baseBean.setRejectText(RejectText);
                dataList.add(baseBean);
            }

        }
        mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);

    }

    @Override
    protected void getNetDataFinish() {

    }

}
