/*
 * Moves data between a sub-form list field and the live field views registered in
 * GlobalFormVariable.findformViewByID. getListCacheData and saveListLineData read the child views,
 * building a JSON snapshot keyed by field id or a validated row keyed by field name stored at a
 * position. setViewDataByNewBuild and initFormListData write the other way, filling defaults for a
 * new row or loading a row into the views. Every method relies on the child views already being
 * registered, and ids with no registered view are skipped.
 */
package com.jz.bpm.module.form.controller;

import android.content.Context;

import com.tallalix.zxing.ZXingManager;
import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.form.WidgetManage;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 子表单操作帮助类
 */
public class FormListHelper {

    /**
     * Views that are unregistered or have no field bean are left out, as are fields without a
     * field name. For data type 1, an empty value is written as "0", so a blank numeric cell reads
     * as zero rather than missing. A failed put is logged and the loop continues.
     */
    public static JSONObject getListCacheData(Context context, JZListField mListField) {
        JSONObject outObject = new JSONObject();
        ArrayList<String> ids = mListField.getChildIds();
        for (String viewID : ids) {
            JZBaseView view = GlobalFormVariable.findformViewByID.get(viewID);
            if (view == null || view.getmFieldsBean() == null) continue;
            FormTplDataFieldsBean fieldsBean = view.getmFieldsBean();
            Object value = view.getValue();
            if (fieldsBean.getDataType() == 1) {
                if (StringUtil.isNull(value)) {
                    value = "0";
                }
            }
            if (view != null && !view.equals("") && view.getmFieldsBean() != null && view.getmFieldsBean().getFieldName() != null) {
                try {
                    outObject.put(view.getmFieldsBean().getId(), value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return outObject;
    }

    /**
     * Returns false without saving if the list field is null, or as soon as WidgetManage.checkData
     * returns true for any child, so a partly built row is dropped. Otherwise the row is saved at
     * position, and toZXing is called afterwards when ZXingManager.isResolverScan is set.
     */
    public static boolean saveListLineData(Context context, JZListField mListField, int position) {
        boolean saved = false;
        if (mListField != null) {
            LinkedTreeMap<String, Object> newData = new LinkedTreeMap<>();
            ArrayList<String> ids = mListField.getChildIds();
            for (String viewID : ids) {
                JZBaseView view = GlobalFormVariable.findformViewByID.get(viewID);
                if (view == null || view.getmFieldsBean() == null) continue;
                FormTplDataFieldsBean fieldsBean = view.getmFieldsBean();
                if (!WidgetManage.checkData(context, fieldsBean)) {
                    Object value = view.getValue();
                    if (fieldsBean.getDataType() == 1) {
                        if (StringUtil.isNull(value)) {
                            value = "0";
                        }
                    }
                    if (view != null && !view.equals("") && view.getmFieldsBean() != null && view.getmFieldsBean().getFieldName() != null) {
                        newData.put(view.getmFieldsBean().getFieldName(), value);
                    }
                } else {
                    return saved;
                }
            }
            mListField.saveFormListData(newData, position);
            if (ZXingManager.isResolverScan) {
                mListField.toZXing();
            }
            saved = true;
        }
        return saved;
    }

    /**
     * 设置表单默认值
     */
    public static void setViewDataByNewBuild(Context context, JZListField mListField) {
        // Each child view takes its default value when one is set, otherwise its own init
        // auto-fill. An exception from one view is logged and the rest are still filled.
        ArrayList<String> ids = mListField.getChildIds();
        for (String id : ids) {
            try {
                JZBaseView view = GlobalFormVariable.findformViewByID.get(id);
                if (view != null) {
                    if (!StringUtil.isNull(view.getDefaultValue())) {
                        view.setDataByOutside(view.getDefaultValue());
                    } else {
                        view.AutoFillByInit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fields come from the list template, not from getChildIds. Stored rows read each value from
     * the line bean by field name, while a new row only takes values from idValueData keyed by
     * view id.
     */
    public static void initFormListData(Context context, JZListField mListField, int position, boolean isNewBuild, HashMap<String, String> idValueData) {
        ArrayList<FormTplDataFieldsBean> fields = mListField.getmFormListTplDataBean().getFields();
        FormListLineBean lineBean = mListField.getItemData(position);
        String instanceID = lineBean.getId();
        for (FormTplDataFieldsBean fieldsBean : fields) {
            String viewID = fieldsBean.getId();
            JZBaseView view = GlobalFormVariable.findformViewByID.get(viewID);
            if (view != null) {
                view.getmFieldsBean().setEnable(mListField.isEnabled());
                String value = null;
                if (isNewBuild) {
                    if (idValueData != null && idValueData.containsKey(viewID)) {
                        value = idValueData.get(viewID);
                    }
                } else {
                    // A missing entry leaves value null, so the field is emptied.
                    Object itemData = lineBean.getItemData(fieldsBean.getFieldName());
                    // String.valueOf turns whatever the row holds into text, so a Double 12.0
                    // arrives as "12.0".
                    value = itemData == null ? null : String.valueOf(itemData);
                }
                if (value != null) {
                    String order = "";
                    // Stored rows are sent as INIT and new rows as SET, the same order strings
                    // that FormHelper's initData and setData send.
                    if (!isNewBuild) {
                        order = "INIT";
                    } else {
                        order = "SET";
                    }
                    FormDataItemBean formDataItemBean = new FormDataItemBean();
                    formDataItemBean.setInstanceID(instanceID);
                    formDataItemBean.setValid(mListField.isValid());
                    formDataItemBean.setValue(value);
                    formDataItemBean.setMainRoleActionBean(mListField.getmRoleActionBean());
                    EventOrder eventOrder = new EventOrder(FormHelper.class.getSimpleName(), "VIEW", order, formDataItemBean);
                    eventOrder.setID(viewID);
                    eventOrder.setmRoleActionBean(mListField.getmRoleActionBean());
                    // The event goes straight to the view's handler instead of being posted on
                    // ViewEventBus, so each view is updated before the next field is handled.
                    view.onEventMainThread(eventOrder);
                } else {
                    view.setEmptyOnly();
                }
            }
        }
    }
}
