/*
 * Asks the server to delete the given attachments of a form template. The response body is
 * ignored. When the request finishes, "GETDATA_FINISH" is signalled to the request listener.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDeleteFileAttatchmentsModel extends JZBaseJudgeModel {

    public FormDeleteFileAttatchmentsModel(Context context) {
        super(context);
    }

    public FormDeleteFileAttatchmentsModel(Context context, JZNetRequestListener netRequestListener) {
        super(context, netRequestListener);
    }

    /**
     * ids goes out as one string, in whatever format the caller built it.
     */
    public void getData(String formTplId,String ids) {
        RequestParams params=new RequestParams();
        params.put("action","deleteFileAttatchments");
        params.put("formTplId",formTplId);
        params.put("ids",ids);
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
        // This dereferences mJzNetRequestListener without a check, so a non-null listener, as set
        // by the two-argument constructor, is required.
        mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH",null);
    }
}
