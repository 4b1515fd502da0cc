/*
 * Indexes a form template and its data so the UI can look up field definitions and values. The
 * constructor prunes the template's fields, then maps the remaining top-level fields by caption
 * and by id, and maps data items by field name and by id. Lookups join the two sides, by field
 * name in getOriginalFormData and by id in getOriginalFormDataByCaption. Each setter rebuilds only
 * its own pair of maps. onDestroy clears the maps and sets them to null, so lookups need a fresh
 * init afterwards.
 */
package com.jz.bpm.module.form.data.net.model.helper;

import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 界面显示表单数据的辅助类
 */
public class FormDataModelHelper {

    FormTplDataBean mFormTplDataBean;
    ArrayList<FormDataItemBean> mFormData;
    /**
     * For duplicate captions or ids, the later field overwrites the earlier one in these maps.
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findFieldsBeanByCaption;
    ConcurrentHashMap<String, FormTplDataFieldsBean> findFieldsBeanById;
    ConcurrentHashMap<String, FormDataItemBean> findOriginalFormDataByFieldName;
    ConcurrentHashMap<String, FormDataItemBean> findOriginalFormDataById;

    public FormDataModelHelper(FormTplDataBean formTplData, ArrayList<FormDataItemBean> formData) {
        this.mFormTplDataBean = formTplData;
        this.mFormData = formData;
        init();
    }

    /**
     * Template indexing runs before data indexing, but the two do not depend on each other.
     */
    public void init() {
        initTplData();
        initOriginalFormData();
    }

    /**
     * 初始化formtpl数据
     */
    private void initTplData() {

        // Any exception, such as ConcurrentHashMap rejecting a null caption or id, is logged and
        // stops indexing, leaving the maps partly filled.
        try {
            // 加载模板数据
            if (mFormTplDataBean != null) {

                findFieldsBeanByCaption = new ConcurrentHashMap<String, FormTplDataFieldsBean>();
                findFieldsBeanById = new ConcurrentHashMap<String, FormTplDataFieldsBean>();

                // Pruning recurses into subforms, but only the top-level fields that survive it
                // are indexed below.
                removeUnnecessaryFormTplData(mFormTplDataBean);

                ArrayList<FormTplDataFieldsBean> fields = mFormTplDataBean.getFields();

                for (FormTplDataFieldsBean fieldsBean : fields) {
                    findFieldsBeanByCaption.put(fieldsBean.getCaption(), fieldsBean);
                    findFieldsBeanById.put(fieldsBean.getId(), fieldsBean);
                }
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }


    private void initOriginalFormData() {
        // originalForm 的Hash表
        if (mFormData != null) {
            String fieldName;
            String id;//table Fields表 的Id
            findOriginalFormDataByFieldName = new ConcurrentHashMap<String, FormDataItemBean>();
            findOriginalFormDataById = new ConcurrentHashMap<String, FormDataItemBean>();
            for (FormDataItemBean formDataItemBean : mFormData) {
                fieldName = formDataItemBean.getFieldName();
                id = formDataItemBean.getId();

                // ConcurrentHashMap rejects null keys, so items without a name or id are skipped
                // in that map instead of throwing.
                if (fieldName != null) {
                    findOriginalFormDataByFieldName.put(fieldName, formDataItemBean);
                }

                if (id != null) {
                    findOriginalFormDataById.put(id, formDataItemBean);
                }
            }
        }

    }


    /**
     * 移除没有用到的映射layoutview模板数据
     */
    private void removeUnnecessaryFormTplData(FormTplDataBean formTplDataBean) throws Exception {

        removeFieldsBean(formTplDataBean);

        ArrayList<FormTplDataBean> subEntityForm = formTplDataBean.getSubEntityForm();

        //递归 子表单不为空 即移除子表单的属性
        if (subEntityForm != null && subEntityForm.size() > 0) {
            //递归子表单
            for (FormTplDataBean subFormTplDataBean : subEntityForm) {
                //递归
                removeUnnecessaryFormTplData(subFormTplDataBean);
            }
        }

    }

    /**
     * Matching fields are collected first and removed after the loop, so the indexes and size used
     * during the loop stay valid.
     */
    private void removeFieldsBean(FormTplDataBean listFormTplDataBean) throws Exception {
        ArrayList<FormTplDataFieldsBean> fieldslist = listFormTplDataBean.getFields();

        ArrayList<FormTplDataFieldsBean> deleteList = new ArrayList<FormTplDataFieldsBean>();
        int size = fieldslist.size();

        for (int i = 0; i < size; i++) {
            FormTplDataFieldsBean fieldsBean = fieldslist.get(i);
            // 移除 第一个字段 主表单 子表单的标题
            if (i == 0 && fieldsBean.getCaption().equals(listFormTplDataBean.getName()) || fieldsBean.getCaption().startsWith("备用字段") || fieldsBean.isHidden()) {
                deleteList.add(fieldsBean);
            }

            //如果隐藏了  需要修改该数据其其对应的UI
            if (fieldsBean.getPassiveAppearanceMode() == 4) {
                fieldsBean.setVisibility(false);
            }
        }

        for (FormTplDataFieldsBean fieldsBean : deleteList) {
            // Removal goes through remove(Object), which drops the first element equal to the
            // bean.
            fieldslist.remove(fieldsBean);
        }
    }

    /**
     * 通过显示名称查找模板实例数据
     *
     * @param caption
     * @return
     */
    public Object getOriginalFormData(String caption) {

        FormTplDataFieldsBean fieldsBean = findFieldsBeanByCaption.get(caption);
        if (fieldsBean != null) {
            // Returns null if no data item exists for the field's name.
            FormDataItemBean formDataItemBean = findOriginalFormDataByFieldName.get(fieldsBean.getFieldName());
            return formDataItemBean != null ? formDataItemBean.getValue() : null;
        } else {
            return null;
        }
    }

    /**
     * Returns null for an unknown id; this and the other getters need the maps to have been built.
     */
    public FormTplDataFieldsBean getFormTplDataFieldsBeanById(String fieldId) {

        if (findFieldsBeanById.containsKey(fieldId)) {
            return findFieldsBeanById.get(fieldId);
        } else {
            return null;
        }
    }

    public FormTplDataFieldsBean getFormTplDataFieldsBeanByCaption(String fieldCaption) {
        if (findFieldsBeanByCaption.containsKey(fieldCaption)) {
            return findFieldsBeanByCaption.get(fieldCaption);
        } else {
            return null;
        }
    }

    public FormDataItemBean getOriginalFormDataById(String fieldId) {

        if (findOriginalFormDataById.containsKey(fieldId)) {
            return findOriginalFormDataById.get(fieldId);
        } else {
            return null;
        }

    }

    public FormDataItemBean getOriginalFormDataByFieldName(String fieldName) {

        if (findOriginalFormDataByFieldName.containsKey(fieldName)) {
            return findOriginalFormDataByFieldName.get(fieldName);
        } else {
            return null;
        }

    }

    /**
     * 通过显示名称查找模板实例数据
     *
     * @param caption
     * @return
     */
    public FormDataItemBean getOriginalFormDataByCaption(String caption) {
        FormDataItemBean formDataItemBean = null;
        FormTplDataFieldsBean formTplDataFieldsBean = findFieldsBeanByCaption.get(caption);
        if (formTplDataFieldsBean != null) {

            String fieldId = formTplDataFieldsBean.getId();
            if (findOriginalFormDataById.containsKey(fieldId)) {
                formDataItemBean = findOriginalFormDataById.get(fieldId);
            }
        }

        return formDataItemBean;


    }


    public void onDestroy() {

        if (findFieldsBeanByCaption != null) {
            findFieldsBeanByCaption.clear();
            findFieldsBeanByCaption = null;
        }

        if (findFieldsBeanById != null) {
            findFieldsBeanById.clear();
            findFieldsBeanById = null;
        }

        if (findOriginalFormDataByFieldName != null) {
            findOriginalFormDataByFieldName.clear();
            findOriginalFormDataByFieldName = null;
        }

        if (findOriginalFormDataById != null) {
            findOriginalFormDataById.clear();
            findOriginalFormDataById = null;
        }


    }

    /**
     * Returns "" unless data contains both braces; otherwise it takes the first match of the
     * greedy pattern and strips the outer braces, so "a{x}b" gives "x" and "{x}{y}" gives "x}{y".
     */
    public String getId(String data) {

        String id = "";

        if (data.contains("{") && data.contains("}")) {
            id = MathUtil.regular(data, "\\{.*\\}").get(0);
            if (id.startsWith("{") && id.endsWith("}")) {
                id = StringUtil.removeStringFirstAndLastChar(id);
            }
        }

        return id;
    }

    public FormTplDataBean getmFormTplDataBean() {
        return mFormTplDataBean;
    }

    /**
     * Setting a template also prunes it and rebuilds both template maps.
     */
    public void setmFormTplDataBean(FormTplDataBean mFormTplDataBean) {
        this.mFormTplDataBean = mFormTplDataBean;
        initTplData();
    }

    public ArrayList<FormDataItemBean> getmFormData() {
        return mFormData;
    }


    /**
     * Only the data maps are rebuilt; the template maps are untouched.
     */
    public void setmFormData(ArrayList<FormDataItemBean> mFormData) {
        this.mFormData = mFormData;
        initOriginalFormData();
    }

    /**
     * 根据显示字段名称获得表单fields表的字段名称
     * @param caption
     * @return
     */
    public String getFieldName(String caption){
        String out ="";
        if (findFieldsBeanByCaption.containsKey(caption)) {
           out = findFieldsBeanByCaption.get(caption).getFieldName();
        }

        return out;

    }
}
