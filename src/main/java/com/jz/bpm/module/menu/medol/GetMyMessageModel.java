/*
 * Loads the user's messages on channel 3, either with the current status filter (getData) or with
 * status "1" (getAllData). Whichever call is made sets isRead. isRead is copied onto every parsed
 * MessageBean and passed to the listener in an EventOrder, so the caller can tell which request
 * finished. Underscores in the content become spaces, and the reply's total count is kept in
 * total.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.menu.entity.MessageBean;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMessageModel extends JZBaseJudgeModel {

    public ArrayList<MessageBean> dataList = new ArrayList<MessageBean>();
    /**
     * The status filter sent by getData; nothing in this class changes it from "0".
     */
    String status = "0";
    /**
     * Set before each request and read in onSuccess; getData and getAllData share this flag, so
     * the value from the latest call applies to any reply that arrives.
     */
    boolean isRead;
    int total;

    public GetMyMessageModel(Context context) {
        super(context);
    }

    public GetMyMessageModel(Context context, JZNetRequestListener jzNetRequestListener) {
        // Uses the one-argument base constructor and then assigns the listener directly.
        super(context);
        mJzNetRequestListener = jzNetRequestListener;
    }

    public void getData() {
        isRead = false;
        RequestParams params = new RequestParams();
        params.put("action", "getMyMessage");
        params.put("channel", "3");
        params.put("status", status);

        getDefaultDate(params);
    }

    public void getAllData() {
        isRead = true;
        RequestParams params = new RequestParams();
        params.put("action", "getMyMessage");
        params.put("channel", "3");
        params.put("status", "1");

        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        JSONArray datajsonReturnBoolean = dtoJsonObject.getJSONArray("data");
        dataList.clear();
        for (int i = 0; i < datajsonReturnBoolean.length(); i++) {
            JSONObject jsonObject = datajsonReturnBoolean.getJSONObject(i);
            MessageBean item = GlobalVariable.gson.fromJson(jsonObject.toString(), MessageBean.class);
            item.setIsRead(isRead);
            String c=item.getContent();
            item.setContent(StringUtil.replaceAll(c, "_", " "));
            dataList.add(item);
        }
        // Read from the dto object itself, not from "data".
        total = dtoJsonObject.getInt("total");
        mJzNetRequestListener.onDownLoadComplete("GetMyMessageModel", new EventOrder(null,null,null,isRead));
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {

    }


    @Override
    protected void getNetDataFinish() {

    }
}
