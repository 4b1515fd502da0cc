/*
 * Resolves a display name for a stored value through the server and posts it to the view event
 * bus. getData remembers the value and the ID link list, then sends a getNameByValue request.
 * onSuccess puts the returned data string in a FormDataItemBean and, if the inherited
 * isSameFormRuning check passes, posts a SET event keyed by the original value.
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

public class FormGetNameByValueModel extends JZBaseJudgeModel {
    public final String TAG="FormGetNameByValueModel";

    /**
     * Used twice: it is sent as the data parameter, and on reply it becomes the event's key. A
     * second getData call before the reply arrives therefore redirects the first reply to the new
     * key.
     */
    String mData;
    ArrayList<String> IDLink;
    public FormGetNameByValueModel(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        String data=dtoJsonObject.getString("data");
        if (isSameFormRuning()) {
            FormDataItemBean formDataItemBean=new FormDataItemBean();
            formDataItemBean.setValue(data);
            EventOrder eventOrder=new EventOrder("FormGetNameByValueModel","VIEW","SET",formDataItemBean,mData);
            eventOrder.setIDLink(IDLink);
            EventBusUtil.post(GlobalVariable.ViewEventBus,eventOrder);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    /**
     *
     * @param data Value
     * @param conditionValues 搜索条件列
     */
    public void getData(String data,String conditionValues,ArrayList<String> IDLink){
        mData=data;
        this.IDLink=IDLink;
        RequestParams params = new RequestParams();
        params.put("action", "getNameByValue");
        params.put("data",data);
        params.put("conditionValue",conditionValues);
        getDefaultDate(params);
    }
}
