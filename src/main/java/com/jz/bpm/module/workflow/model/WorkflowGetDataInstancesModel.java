/*
 * Asks the service for a workflow's data instances at one node and keeps two views of the reply: a
 * map from ObjTplId to the parsed bean and the raw JSON array. onSuccess builds a fresh map and
 * then swaps it in whole, so a reader holding the old map never sees one half filled. The listener
 * is told with TAG only after both fields are set, and callers then read them through the getters.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.workflow.entity.WFDataInstanceBean;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 流程实例在当前节点的数据对象实例（getWFDataInstances）。结果按表单/报表模板 id（ObjTplId）存入 dataHashMap，
 * 原始数组保存在 WfDataObjectInstanceArray，完成后以 "WorkflowGetDataInstances" 通知监听者。
 */
public class WorkflowGetDataInstancesModel extends JZBaseJudgeModel {

    public static final String TAG = "WorkflowGetDataInstances";

    private ConcurrentHashMap<String, WFDataInstanceBean> dataHashMap = new ConcurrentHashMap<String, WFDataInstanceBean>();
    private JSONArray WfDataObjectInstanceArray = new JSONArray();

    public WorkflowGetDataInstancesModel(Context context, JZNetRequestListener listener) {
        super(context, listener);
    }

    /**
     * A null instance or node id is sent as "", as for a workflow that is being created.
     */
    public void getData(String wfTplId, String wfInstanceId, String currentNodeId) {
        RequestParams params = new RequestParams();
        params.put("action", "getWFDataInstances");
        params.put("wfTplId", wfTplId);
        params.put("wfInstanceId", wfInstanceId == null ? "" : wfInstanceId);
        params.put("currentNodeId", currentNodeId == null ? "" : currentNodeId);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray array = dtoJsonObject.optJSONArray("data");
        ConcurrentHashMap<String, WFDataInstanceBean> map = new ConcurrentHashMap<String, WFDataInstanceBean>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element makes getJSONObject throw before the swap, so both fields
                // keep the earlier result.
                WFDataInstanceBean bean = GlobalVariable.gson.fromJson(array.getJSONObject(i).toString(), WFDataInstanceBean.class);
                // Beans without an ObjTplId stay out of the map but remain in the raw array; when
                // two beans share an ObjTplId, the later one replaces the earlier.
                if (bean.getObjTplId() != null) {
                    map.put(bean.getObjTplId(), bean);
                }
            }
            // The array is replaced only when data is present; a reply without data empties the
            // map but keeps the previous array.
            WfDataObjectInstanceArray = array;
        }
        dataHashMap = map;
        if (mJzNetRequestListener != null) {
            mJzNetRequestListener.onDownLoadComplete(TAG, null);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    protected void getNetDataFinish() {
    }

    public ConcurrentHashMap<String, WFDataInstanceBean> getDataHashMap() {
        return dataHashMap;
    }

    public JSONArray getWfDataObjectInstanceArray() {
        return WfDataObjectInstanceArray;
    }
}
