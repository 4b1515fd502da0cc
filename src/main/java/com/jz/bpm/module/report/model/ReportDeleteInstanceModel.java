/*
 * Sends a deleteReportInstance request carrying the given ids through the base model's default
 * request. On success it shows a toast saying the data has been cleared, then notifies the
 * listener with KEY_DELETE_FINISH. The failure and finish overrides are empty here.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDeleteInstanceModel extends JZBaseJudgeModel {
    public static final String KEY_DELETE_FINISH = "delete_finish";
    public ReportDeleteInstanceModel(Context context) {
        super(context);
    }

    public ReportDeleteInstanceModel(Context context, JZNetRequestListener netRequestListener) {
        super(context,netRequestListener );
    }

    /**
     * The ids string is sent as one parameter exactly as given.
     */
    public void getDate(String ids){
        RequestParams requeseParams = new RequestParams();
        requeseParams.put("action","deleteReportInstance");
        requeseParams.put("ids",ids);
        getDefaultDate(requeseParams);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // The toast appears before the listener is told. The public constant gives listeners a
        // fixed key to match on.
        StringUtil.showToast(mContext,"数据清除完成");
        mJzNetRequestListener.onDownLoadComplete(KEY_DELETE_FINISH,null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }


}
