/*
 * Sends a workflow status update that also carries split form data, through the
 * splitAndUpdateWFStatus action. splitFormData is a public field that must be assigned before
 * getData, because it is read when the request is built. After a success toast the listener
 * receives KEY_RUN_FINISH with no EventOrder; failures are not reported to it.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowSplitAndUpdateWFStatusModel extends JZBaseJudgeModel {
    public final String TAG = "WorkflowSaveAndUpdateStatusModel";
    public static final String KEY_RUN_FINISH="WF_RUN_FINISH";
    /**
     * Null until the caller assigns it; its current value is sent with every following request.
     */
    public String splitFormData ;
    public WorkflowSplitAndUpdateWFStatusModel(Context context, JZNetRequestListener mJzNetRequestListener) {
        super(context);
        this.mJzNetRequestListener = mJzNetRequestListener;

    }

    public void getData(String wfTplId, String wfInstanceId, String title, boolean isImportant, boolean isUrgent,
                        String jsonForms, String wfDataObjectInstance, String nodeId, int actionResult, String actionMemo,
                        String actorList, String wfCategory) {

        RequestParams params = new RequestParams();
        params.put("action", "splitAndUpdateWFStatus");
        params.put("wfTplId", wfTplId);
        params.put("wfInstanceId", wfInstanceId);
        params.put("title", title);
        params.put("isImportant", isImportant);
        params.put("isUrgent", isUrgent);
        params.put("jsonForms", jsonForms);
        params.put("wfDataObjectInstance", wfDataObjectInstance);
        params.put("nodeId", nodeId);
        params.put("actionResult", actionResult);
        params.put("actionMemo", actionMemo);
        params.put("actorList", actorList);
        params.put("wfCategory", wfCategory);
        params.put("splitFormData", splitFormData);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

        StringUtil.showToast(mContext, "执行成功");
        // Completion is signalled under KEY_RUN_FINISH, not under the class name.
        mJzNetRequestListener.onDownLoadComplete(KEY_RUN_FINISH, null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }


    @Override
    protected void getNetDataFinish() {

    }
}
