/*
 * Resolves form field ids, captions, group names and values through shared global tables.
 * GlobalVariable.ControlNameHash maps a form id to a table from field name or caption to control
 * id. GlobalFormVariable.findformViewByID maps a control id to its view.
 * findFormIDBySubEntityFormID maps a detail (list) entity form id to its parent form id. Most
 * lookups return an empty string when input is null or empty or nothing is found. It also turns a
 * summary type such as sum or max into a result string.
 */
package com.jz.bpm.util;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 字段工具类
 *
 * 取得相应的已有的一些字段的对应值或id
 *
 */
public class FieldsUtil {

    /**
     * 明细的表单id 找到所属主表单的id
     */
    public static String getFormIdByListField(FormTplDataFieldsBean mFieldsBean) {
        String formID = "";
        if (mFieldsBean == null) {
            return formID;
        }
        // The field's entity form id is the key, and the parent form id found under it is returned
        // as a string.
        return DataUtil.hashMapGet(GlobalFormVariable.findFormIDBySubEntityFormID, mFieldsBean.getEntityFormId()).toString();
    }

    /**
     * 通过明细下字段找到父明细ID记
     */
    public static String getListFieldIDByChild(FormTplDataFieldsBean mFieldsBean) {
        try {
            String id = "";
            if (mFieldsBean == null) return id;
            // The parent form id is found first, because group names are looked up in that form's
            // name table and not in the detail form's own table.
            String formID = getFormIdByListField(mFieldsBean);
            // The field's group name is used as a key in the parent form's name-to-id table. A
            // missing form table throws here, and the catch below turns that into an empty string.
            Object ida = GlobalVariable.ControlNameHash.get(formID).get(mFieldsBean.getGroupName());
            if (ida == null) return id;
            id = ida.toString();
            return id;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return "";
            } catch (Exception e1) {
                return "";
            }
        }
    }

    public static Object getValueByID(String id) {
        // Both an empty id and a null result from DataUtil.getViewData give an empty string, so
        // callers never get null.
        Object obj = "";
        if (id == null || id.equals("")) {
            return obj;
        }
        obj = DataUtil.getViewData(id);
        if (obj == null) {
            obj = "";
        }
        return obj;
    }

    /**
     * 通过字段中文名获得对应ID
     */
    public static String getIdByCaption(String text, String formID) {
        String id = "";
        if (text == null || text.equals("")) {
            return id;
        }
        try {
            // The caption is looked up in the name-to-id table of the given form. A form id with
            // no table throws, and the catch returns an empty string.
            Object ida = GlobalVariable.ControlNameHash.get(formID).get(text);
            if (ida == null) return id;
            id = ida.toString();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return id;
        }
    }

    /**
     * 获得明细控件字段名称，格式为明细名称-字段名称，以上只是针对在主表中的明细，在子对应的字段没有去获取相应的名称
     *
     * @return JZ-客户名称
     */
    public static String getNameByListFieldName(String fieldName, String controlID) {
        String name = "";
        if (fieldName == null || fieldName.equals("")) {
            return name;
        }
        if (controlID == null || controlID.equals("")) {
            return name;
        }
        // The control id must belong to a detail view, since the stored view is cast to
        // JZListField. The view's own field-id-to-bean table then gives the field bean.
        JZListField view = (JZListField) DataUtil.hashMapGet(GlobalFormVariable.findformViewByID, controlID);
        if (view == null) return name;
        FormTplDataFieldsBean field = (FormTplDataFieldsBean) DataUtil.hashMapGet(view.getFindViewFieldsBeanByFieldIdHashMap(), fieldName);
        if (field == null) return name;
        // Joins group name and caption with a hyphen, for example group "Contacts" and caption
        // "Customer name" give "Contacts-Customer name".
        name = field.getGroupName() + "-" + field.getCaption();
        return name;
    }

    /**
     * 根据字段的名称获取所属明细表的名称，如：客户名称的所属表的名称为 联系人，名称为“联系人”
     */
    public static String getGroupNameByName(String fieldName, String formID) {
        String groupName = "";
        if (fieldName == null || fieldName.equals("")) {
            return groupName;
        }
        if (formID == null || formID.equals("")) {
            return groupName;
        }
        // Two steps are needed: field name to control id in the form's table, then control id to
        // view, whose field bean holds the group name.
        String id = GlobalVariable.ControlNameHash.get(formID).get(fieldName);
        if (id == null || id.equals("")) {
            return groupName;
        }
        JZBaseView view = GlobalFormVariable.findformViewByID.get(id);
        if (view == null) return groupName;
        return view.getmFieldsBean().getGroupName();
    }


    /**
     * Linear scan that returns the first template whose id equals the given id, or null if none
     * matches or an argument is null or empty.
     */
    public static FormTplDataBean getTplInListById(ArrayList<FormTplDataBean> bean, String id) {
        if (bean == null || id == null || id.equals("")) {
            return null;
        }
        Iterator<FormTplDataBean> iterator = bean.iterator();
        while (iterator.hasNext()) {
            FormTplDataBean ft = iterator.next();
            if (ft.getId().equals(id)) {
                return ft;
            }
        }
        return null;
    }

    /**
     * Each type string is compared in turn, and only a matching branch sets the result. An unknown
     * type gives an empty string. Numeric results from MathUtil become strings through
     * DataUtil.doubleToString. For vand and vor, MathUtil already returns a string.
     */
    public static String getSummaryValue(String type, String fieldsID, ArrayList<LinkedTreeMap<String, Object>> joints) {
        String retval = "";

        if (type.equals("sum")) {
            retval = DataUtil.doubleToString(MathUtil.mathSum(fieldsID, joints));
        }
        if (type.equals("count")) {
            retval = DataUtil.doubleToString(MathUtil.mathCount(joints));
        }
        if (type.equals("max")) {
            retval = DataUtil.doubleToString(MathUtil.mathMax(fieldsID, joints));
        }
        if (type.equals("min")) {
            retval = DataUtil.doubleToString(MathUtil.mathMin(fieldsID, joints));
        }
        if (type.equals("average")) {
            retval = DataUtil.doubleToString(MathUtil.mathAverage(fieldsID, joints));
        }
        if (type.equals("vand")) {
            retval = MathUtil.mathAnd(fieldsID, joints);
        }
        if (type.equals("vor")) {
            retval = MathUtil.mathOr(fieldsID, joints);
        }
        // Any result containing a decimal point, including vand and vor results, is passed to
        // DataUtil.get4Out5InNum with precision argument 2.
        if (retval.contains(".")) {
            retval = DataUtil.get4Out5InNum(retval, 2);
        }
        return retval;
    }
}
