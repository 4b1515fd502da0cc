/*
 * Sends a deleteFormDatas request for one form template and a set of record ids, and on success
 * tells the listener with KEY_DELETE_FINISH and a null payload.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFormDatasModel extends JZBaseJudgeModel {

    public final String TAG = "DeleteFormDatasModel";

    public static final String KEY_DELETE_FINISH = "DELETE_FORM_DATA_FINISH";

    public DeleteFormDatasModel(Context c,JZNetRequestListener listener) {
        super(c);
        this.mJzNetRequestListener = listener;
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // The listener is optional; with none set, a success goes unreported.
        if (mJzNetRequestListener != null){
            mJzNetRequestListener.onDownLoadComplete(KEY_DELETE_FINISH, null);
        }
    }

    /**
     * Failure reports nothing to the listener, so callers waiting for KEY_DELETE_FINISH get no
     * signal when the delete fails.
     */
    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    public void getData(String Tpl_id,String ids){
        RequestParams params=new RequestParams();
        params.put("action", "deleteFormDatas");
        params.put("formTplId", Tpl_id);
        params.put("ids", ids);
        getDefaultDate(params);
    }
}
