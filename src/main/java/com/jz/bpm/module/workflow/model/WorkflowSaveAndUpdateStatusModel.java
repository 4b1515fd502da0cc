/*
 * Sends a workflow instance's forms, together with a node action, its result and a memo, to the
 * saveAndUpdateWFStatus action. On success it shows a success toast and tells the listener under
 * this class's simple name. It then posts an UPDATA_ITEM event addressed to MyWorkFragment that
 * carries the instance id.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.menu.controller.fragment.MyWorkFragment;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowSaveAndUpdateStatusModel extends JZBaseJudgeModel {
    public final String TAG = "WorkflowSaveAndUpdateStatusModel";
    public static final String KEY_RUN_FINISH="WF_RUN_FINISH";
    /**
     * Kept from the last getData call so the success event can name the instance that was updated.
     */
    String wfInstanceId;
    public WorkflowSaveAndUpdateStatusModel(Context context,JZNetRequestListener mJzNetRequestListener) {
        super(context);
        this.mJzNetRequestListener = mJzNetRequestListener;
    }

    public void getData(String wfTplId, String wfInstanceId, String title, boolean isImportant, boolean isUrgent,
                        String jsonForms, String wfDataObjectInstance, String nodeId, int actionResult, String actionMemo,
                        String actorList, String wfCategory) {
        this.wfInstanceId=wfInstanceId;
        RequestParams params = new RequestParams();
        params.put("action", "saveAndUpdateWFStatus");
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
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

        StringUtil.showToast(mContext, "执行成功");
        mJzNetRequestListener.onDownLoadComplete(WorkflowSaveAndUpdateStatusModel.class.getSimpleName(), null);

        // The event is posted after the listener has run, and null is passed as the bus argument
        // to EventBusUtil.post.
        EventBusUtil.post(null, new EventOrder(getClass().getSimpleName(), MyWorkFragment.class.getSimpleName(), "UPDATA_ITEM", wfInstanceId));

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }


    @Override
    protected void getNetDataFinish() {

    }
}
