/*
 * Builds caption and id lookups for a form template alone, with no instance data. The constructor
 * prunes the template and its subforms the same way FormDataModelHelper does, then indexes only
 * the top-level fields that remain. The two maps are handed out directly, so callers see, and can
 * change, the same instances this helper holds.
 */
package com.jz.bpm.module.form.data.net.model.helper;

import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SubFormDataModeHelper {

    FormTplDataBean mFormTplDataBean;
    /**
     * Duplicate captions or ids keep the last field put.
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findFieldsBeanByCaption;
    ConcurrentHashMap<String, FormTplDataFieldsBean> findFieldsBeanById;


    public SubFormDataModeHelper(FormTplDataBean formTplData) {
        this.mFormTplDataBean = formTplData;
        init();
    }

    /**
     * Unlike FormDataModelHelper, there is no setter, so the maps are built once per construction.
     */
    public void init() {
        initTplData();
    }

    /**
     * 初始化formtpl数据
     */
    private void initTplData() {

        // A null template leaves both maps null; an exception partway through leaves them partly
        // filled and is only logged.
        try {
            // 加载模板数据
            if (mFormTplDataBean != null) {

                findFieldsBeanByCaption = new ConcurrentHashMap<String, FormTplDataFieldsBean>();
                findFieldsBeanById = new ConcurrentHashMap<String, FormTplDataFieldsBean>();

                // Pruning runs before indexing, so removed fields never reach the maps.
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
     * Marked fields are removed only after the loop, keeping the indexes stable while it runs.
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
            fieldslist.remove(fieldsBean);
        }
    }

    /**
     * Returns the live map, which may be null if no template was given.
     */
    public ConcurrentHashMap<String, FormTplDataFieldsBean> getFindFieldsBeanByCaption() {
        return findFieldsBeanByCaption;
    }

    public ConcurrentHashMap<String, FormTplDataFieldsBean> getFindFieldsBeanById() {
        return findFieldsBeanById;
    }
}
