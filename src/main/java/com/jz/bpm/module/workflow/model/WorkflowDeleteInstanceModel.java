/*
 * Sends a deleteWFInstance request for one or more instance ids through the base model's flow,
 * started by getDefaultDate. On success it shows a toast, then notifies the listener with
 * KEY_DELETE_FINISH and no payload. The failure and finish hooks are empty.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除流程实例（deleteWFInstance），成功后以 "DELETE_FINISH" 通知监听者
 */
public class WorkflowDeleteInstanceModel extends JZBaseJudgeModel {

    public static final String KEY_DELETE_FINISH = "DELETE_FINISH";

    public WorkflowDeleteInstanceModel(Context context, JZNetRequestListener netRequestListener) {
        super(context, netRequestListener);
    }

    /**
     * @param ids 要删除的流程实例 id，以逗号分隔
     */
    public void getData(String ids) {
        RequestParams params = new RequestParams();
        params.put("action", "deleteWFInstance");
        // The ids string is sent as given, e.g. "a1,b2" asks for two deletions in one request;
        // nothing here splits or checks it.
        params.put("ids", ids);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        StringUtil.showToast(mContext, "删除成功");
        if (mJzNetRequestListener != null) {
            mJzNetRequestListener.onDownLoadComplete(KEY_DELETE_FINISH, null);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    protected void getNetDataFinish() {
    }
}
