/*
 * Asks the server for the referenced value of one form field and pushes it onto the view event
 * bus. getData stores the field ID, the list position and the ID link list, then sends a
 * getDataRefference request. onSuccess wraps the returned data string in a FormDataItemBean and
 * posts it as a SET event for that field, but only while the inherited isSameFormRuning check
 * passes.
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

public class FormGetDataRefferenceModel extends JZBaseJudgeModel {

    String viewID;
    /**
     * -1 means no list position; the four-argument getData passes it.
     */
    int position=-1;

    public FormGetDataRefferenceModel(Context context) {
        super(context);
    }

    /**
     * @param formTplId 表单模板ID
     * @param viewID 绑定的代码
     * @param conditionValues 字印的列值等
     * @param IDLink 关联ID表
     * @param position 位置
     */
    public void getData(String formTplId,String viewID,String conditionValues,ArrayList<String> IDLink,int position){
        this.viewID=viewID;
        this.position=position;
        this.IDLink=IDLink;
        RequestParams params = new RequestParams();
        params.put("action", "getDataRefference");
        params.put("formTplId", formTplId);
        params.put("fieldId",viewID);
        params.put("conditionValues",conditionValues);

        getDefaultDate(params);
    }

    /**
     * Stored as the caller's own list object and attached unchanged to the posted event.
     */
    ArrayList<String>IDLink;
    /**
     * @param formTplId 表单模板ID
     * @param viewID 绑定的代码
     * @param conditionValues 字印的列值等
     * @param IDLink 关联ID表
     */
    public void getData(String formTplId,String viewID,String conditionValues,ArrayList<String> IDLink){
        getData(formTplId,viewID,conditionValues,IDLink,-1);
    }



    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        String data = dtoJsonObject.getString("data");
        FormDataItemBean itemBean=new FormDataItemBean();
        itemBean.setValue(data);
        itemBean.setId(viewID);

        // When the check fails, the fetched value is dropped: no event is posted and nothing is
        // retried.
        if (isSameFormRuning()) {
            EventOrder eventOrder = new EventOrder(this.getClass().getSimpleName(), "View", "SET", itemBean, viewID);
            eventOrder.setPosition(position);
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
}
