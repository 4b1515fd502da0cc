/*
 * Looks up a product number from a product's property values and posts it to the view event bus.
 * getData remembers the target field and the ID link list, then sends a
 * getProductNumberByProductProperties request. onSuccess posts a SET event carrying the number
 * found, but only when exactly one match came back and the inherited isSameFormRuning check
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormGetProductNumberByProductProperties extends JZBaseJudgeModel {
    public final String TAG="FormGetProductNumberByProductProperties";
    String productID;
    ArrayList<String>IDLink;
    public FormGetProductNumberByProductProperties(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray dataJsonArray=dtoJsonObject.getJSONArray("data");

        // Exactly one result is required. For example, ["P-1"] sets the field to "P-1", while []
        // or ["P-1","P-2"] leave it unchanged.
        if (dataJsonArray.length() == 1) {
            FormDataItemBean formDataItemBean=new FormDataItemBean();
            formDataItemBean.setValue(dataJsonArray.getString(0));
            formDataItemBean.setId(productID);
            EventOrder eventOrder=new EventOrder("FormGetProductNumberByProductProperties","VIEW","SET",formDataItemBean,productID);
            eventOrder.setIDLink(IDLink);
            // The event is built first but posted only when the check passes; otherwise the reply
            // is dropped.
            if (isSameFormRuning()) {
                EventBusUtil.post(GlobalVariable.ViewEventBus,eventOrder);
            }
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
     * @param value 值
     * @param productNumberFieldId 产品编号ID
     * @param productFormId 关联表单ID
     * @param productID 产品关联ID
     * @param IDLink 关联ID表
     */
    public void getData(String value,String productNumberFieldId,String productFormId,String productID,ArrayList<String> IDLink){
        this.productID=productID;
        this.IDLink=IDLink;
        RequestParams params = new RequestParams();
        params.put("action", "getProductNumberByProductProperties");
        params.put("productProperties",value);
        params.put("productNumberFieldId",productNumberFieldId);
        params.put("productFormId", productFormId);
        getDefaultDate(params);
    }
}
