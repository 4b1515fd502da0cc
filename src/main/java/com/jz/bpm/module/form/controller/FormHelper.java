/*
 * Pushes form values to field views by wrapping them in EventOrder messages tagged "VIEW" and
 * posting them on GlobalVariable.ViewEventBus. The public methods differ only in the order string
 * they send: "INIT" or "SET" for whole item lists, "SET" for one id, and "SET_ONLY" for each key
 * of a JSON object. List calls go through updateViewData, which first stamps each item with the
 * instance id, validity and role bean. Single values go through updateItemViewData, which builds a
 * fresh item from the id and value.
 */
package com.jz.bpm.module.form.controller;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.util.EventBusUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 通过EventBus动态或者设置表单数据的工具类
 */
public class FormHelper {
    static public void initData(ArrayList<FormDataItemBean> datalist, String mInstanceId, boolean isValid, RoleActionBean mFormRoleActionBean) {
        updateViewData("INIT", datalist, mInstanceId, isValid, mFormRoleActionBean);
    }

    static public void setData(ArrayList<FormDataItemBean> datalist, String mInstanceId, boolean isValid, RoleActionBean mFormRoleActionBean) {
        updateViewData("SET", datalist, mInstanceId, isValid, mFormRoleActionBean);
    }

    /**
     * Each key is handled on its own: a key whose value getString cannot read is logged and
     * skipped, and the remaining keys are still posted.
     */
    static public void setData(JSONObject object) {
        Iterator<?> keys = object.keys();
        while (keys.hasNext()) {
            try {
                String key = (String) keys.next();
                String value = object.getString(key);
                updateItemViewData("SET_ONLY", key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static public void setData(String id, String value) {
        updateItemViewData("SET", id, value);
    }

    /**
     * One event is posted per item, in list order, and an empty list posts nothing. The items are
     * changed in place, so the caller's beans keep the instance id, validity and role bean
     * afterwards.
     */
    static void updateViewData(String order, ArrayList<FormDataItemBean> datalist, String mInstanceId, boolean isValid, RoleActionBean mFormRoleActionBean) {
        for (int i = 0; i < datalist.size(); i++) {
            FormDataItemBean formDataItemBean = datalist.get(i);
            formDataItemBean.setInstanceID(mInstanceId);
            formDataItemBean.setValid(isValid);
            formDataItemBean.setMainRoleActionBean(mFormRoleActionBean);
            EventOrder eventOrder = new EventOrder(FormHelper.class.getSimpleName(), "VIEW", order, formDataItemBean);
            eventOrder.setID(formDataItemBean.getId());
            eventOrder.setmRoleActionBean(mFormRoleActionBean);
            EventBusUtil.post(GlobalVariable.ViewEventBus, eventOrder);
        }
    }

    static FormDataItemBean getItemViewData(String id, String value) {
        FormDataItemBean formDataItemBean = new FormDataItemBean();
        formDataItemBean.setValue(value);
        formDataItemBean.setId(id);
        return formDataItemBean;
    }

    static void updateItemViewData(String order, String id, String value) {
        FormDataItemBean formDataItemBean = getItemViewData(id, value);
        formDataItemBean.setValue(value);
        formDataItemBean.setId(id);
        EventOrder eventOrder = new EventOrder(FormHelper.class.getSimpleName(), "VIEW", order, formDataItemBean);
        eventOrder.setID(formDataItemBean.getId());
        EventBusUtil.post(GlobalVariable.ViewEventBus, eventOrder);
    }
}
