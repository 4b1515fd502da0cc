/*
 * Asks the server for a summary value computed over report columns and posts it to the view event
 * bus. getData remembers the target ID and the ID link list, then sends a getReportColumnSummary
 * request. onSuccess wraps the returned data string in a FormDataItemBean and posts a SET event
 * for that ID when the inherited isSameFormRuning check passes.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FormGetReportColumnSummaryModel extends JZBaseJudgeModel {

    String mData;
    ArrayList<String> IDLink;
    public FormGetReportColumnSummaryModel(Context context) {
        super(context);
    }

    /**
     *
     * @param data ID
     * @param conditionValues 要计算的字段列
     */
    public void getData(String data,String conditionValues,ArrayList<String> IDLink){
        mData=data;
        this.IDLink=IDLink;
        RequestParams params = new RequestParams();
        params.put("action", "getReportColumnSummary");
        params.put("data",data);
        params.put("conditionValue",conditionValues);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        String value=dtoJsonObject.getString("data");
        FormDataItemBean formDataItemBean=new FormDataItemBean();
        formDataItemBean.setValue(value);
        // The bean has no ID of its own; the target is given only by mData as the event's last
        // argument. The source tag used here is "JZBaseModel", not this class's name.
        EventOrder eventOrder=new EventOrder("JZBaseModel","VIEW","SET",formDataItemBean,mData);
        eventOrder.setIDLink(IDLink);
        if (isSameFormRuning()) {
            EventBusUtil.post(GlobalVariable.ViewEventBus,eventOrder);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
