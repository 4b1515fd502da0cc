/*
 * Asks the server for the current user's message count on channel 3 with status "0". It forwards
 * the reply's "data" object unchanged to the listener, inside an EventOrder tagged with the class
 * name and "GET_DATA".
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCountModel extends JZBaseJudgeModel {

    /**
     * Never changed here, so every request sends "0".
     */
    String status = "0";

    public MessageCountModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context, jzNetRequestListener);

    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getMyMessageCount");
        params.put("channel", "3");
        params.put("status", status);
        getDefaultDate(params);
    }


    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        JSONObject object = dtoJsonObject.getJSONObject("data");
        // The raw JSONObject is passed on as is; reading the counts from it is left to the
        // receiver.
        mJzNetRequestListener.onDownLoadComplete(this.getClass().getSimpleName(), new EventOrder(this.getClass().getSimpleName(),null, "GET_DATA", object));
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {

    }


    @Override
    protected void getNetDataFinish() {

    }
}
