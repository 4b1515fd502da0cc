/*
 * Fills a product's property fields from its product number. getData records the product form in
 * the shared ID link list and requests getProductPropertiesByProductNumber. onSuccess walks the
 * returned data object and maps each outside key to a view ID through DataUtil. It then posts one
 * SET event per mapped field to the view event bus.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FormGetProductPropertiesByProductNumber extends JZBaseJudgeModel {
    public final String TAG="FormGetProductPropertiesByProductNumber";
    ArrayList<String>IDLink;
    public FormGetProductPropertiesByProductNumber(Context context) {
        super(context);
    }


    /**
     *
     * @param value 值
     * @param productNumberFieldId 产品编号ID
     * @param productFormId 关联表单ID
     * @param IDLink 关联ID表
     */
    public void getData(String value,String productNumberFieldId,String productFormId,ArrayList<String> IDLink){
        this.IDLink=IDLink;//计算ID链表

        // The list is the caller's object and is changed in place. With IDLink ["A"] and
        // productFormId "B", "B" is appended and the request is sent; a later call with the same
        // list and "B" sends nothing.
        if (!IDLink.contains(productFormId)) {
            IDLink.add(productFormId);
            RequestParams params = new RequestParams();
            params.put("action", "getProductPropertiesByProductNumber");
            params.put("productNumber",value);
            params.put("productNumberFieldId",productNumberFieldId);
            params.put("productFormId", productFormId);
            getDefaultDate(params);
        }
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONObject dataJsonObject = dtoJsonObject.getJSONObject("data");

        Iterator<String>iterators=dataJsonObject.keys();

        while(iterators.hasNext()){
            String key=iterators.next();
            // getString also turns numeric or boolean values into their string form.
            String value=dataJsonObject.getString(key);
            String viewID=null;
            try {
                // A lookup that throws leaves viewID null, so the check below skips that key and
                // the loop keeps going.
                viewID=DataUtil.findInSideIDByOutSide(key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //如果 ViewID为空则跳过
            if (StringUtil.isNull(viewID)) {
                continue;
            }
            FormDataItemBean formDataItemBean=new FormDataItemBean();
            formDataItemBean.setValue(value);
            formDataItemBean.setId(viewID);

            EventOrder eventOrder=new EventOrder("FormGetProductPropertiesByProductNumber","VIEW","SET",formDataItemBean,viewID);
            eventOrder.setIDLink(IDLink);
            if (isSameFormRuning()) {
                EventBusUtil.post(GlobalVariable.ViewEventBus,eventOrder);
            }
            else {
                // Once the check fails, none of the remaining keys are processed.
                break;
            }
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
