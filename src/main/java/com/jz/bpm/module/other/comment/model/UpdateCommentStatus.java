/*
 * Sends an "updateCommentStatus" request for one workflow template and instance; success and
 * failure responses are both ignored, and no listener is passed to the base class.
 */
package com.jz.bpm.module.other.comment.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCommentStatus extends JZBaseJudgeModel {
    public UpdateCommentStatus(Context context) {
        super(context);
    }
    /**
     * Both ids are sent as the objTplId and objInstanceId parameters, the same keys under which
     * comments are stored by object.
     */
    public void getData(String wfTempleteID,String wfInstanceID){
        RequestParams params = new RequestParams();
        params.put("action", "updateCommentStatus");
        params.put("objTplId", wfTempleteID);
        params.put("objInstanceId", wfInstanceID);
        getDefaultDate(params);
    }
    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
