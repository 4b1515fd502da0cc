/*
 * Saves a workflow instance, or submits it when isSubmit is true, through the saveWorkflowInstance
 * action. A success reply must carry a data object, which is handed to the listener inside an
 * UPDATA EventOrder after a success toast. A failure shows the server message, or a fixed fallback
 * text when that message is empty.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowSaveInstanceModel extends JZBaseJudgeModel {
    public final String TAG = "WorkflowSaveInstance";
    boolean isSubmit;
    public WorkflowSaveInstanceModel(Context context, JZNetRequestListener mJzNetRequestListener) {
        super(context);
        this.mJzNetRequestListener = mJzNetRequestListener;

    }

    public void getData(String wfTplId, String wfInstanceId, String title, boolean isImportant, boolean isUrgent,
                        String jsonForms, String wfDataObjectInstance, boolean isSubmit, String actorList, String wfCategory) {

        this.isSubmit = isSubmit;
        RequestParams params = new RequestParams();
        params.put("action", "saveWorkflowInstance");
        params.put("wfTplId", wfTplId);
        // A null instance id is replaced by an empty string.
        if (wfInstanceId == null)
            params.put("wfInstanceId", "");
        else
            params.put("wfInstanceId", wfInstanceId);


        params.put("title", title);
        params.put("isImportant", isImportant);
        params.put("isUrgent", isUrgent);
        params.put("jsonForms", jsonForms);
        params.put("wfDataObjectInstance", wfDataObjectInstance);
        params.put("isSubmit", isSubmit);
        params.put("actorList", actorList);
        params.put("wfCategory", wfCategory);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // getJSONObject throws JSONException when data is missing, before any toast or listener
        // call.
        JSONObject object = dtoJsonObject.getJSONObject("data");
        StringUtil.showToast(mContext,"执行成功");
        mJzNetRequestListener.onDownLoadComplete(WorkflowSaveInstanceModel.class.getSimpleName(), new EventOrder("WorkflowSaveInstance", "","UPDATA", object));
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        // The listener is not called on failure; only a toast is shown. getString throws
        // JSONException when the reply has no message field, and then neither toast appears.
        String message = dtoJsonObject.getString("message");
        if (message != null && !message.equals(""))
            StringUtil.showToast(mContext, message);
        else
            StringUtil.showToast(mContext, "执行失败");
    }


    @Override
    protected void getNetDataFinish() {

    }
}
