/*
 * Clears the fields whose data source depends on a given field whenever that field changes from
 * inside the form. The constructor sends main-form fields to dataSource and sub-list fields to
 * dataSourceByList. Both look up the field's list of dependents in GlobalVariable.DataSourceHash
 * and call setEmptyOnly on each dependent view they find. Sub-list fields use the map stored under
 * their parent form's id.
 */
package com.jz.bpm.module.form.controller.action;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DataSource {

    FormTplDataFieldsBean mFieldsBean;
    String Value;
    String Type;
    Context mContext;

    ArrayList<String> IDLink;


    public DataSource(Context context, FormTplDataFieldsBean fieldsBean, String value, String type, ArrayList<String> IdLink) {
        mContext = context;
        mFieldsBean = fieldsBean;
        Value = value;
        Type = type;
        IDLink = IdLink;
        if (mFieldsBean.isMainFormField()) {
            dataSource();
        } else {
            dataSourceByList();
        }
    }

    public void dataSource() {
        try {
            // Only "INSIDE" changes clear dependents; other types do nothing here.
            if (Type.equals("INSIDE") && isInfluencersByDataSource()) {
                ArrayList<LinkedTreeMap> listData = (ArrayList<LinkedTreeMap>) DataUtil.hashMapGet(GlobalVariable.DataSourceHash.get(mFieldsBean.getEntityFormId()), mFieldsBean.getId());
                for (LinkedTreeMap map : listData) {
                    String AffectedId = (String) DataUtil.hashMapGet(map, "Id");
                    JZBaseView baseView = GlobalFormVariable.findformViewByID.get(AffectedId);
                    // Dependents with no registered view are skipped.
                    if (null != baseView)
                        baseView.setEmptyOnly();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dataSourceByList() {
        try {
            if (Type.equals("INSIDE") && isInfluencersByDataSourceByList()) {
                ArrayList<LinkedTreeMap> list = getDataSourceHashByList().get(mFieldsBean.getId());
                for (LinkedTreeMap map : list) {
                    String AffectedId = (String) DataUtil.hashMapGet(map, "Id");
                    JZBaseView baseView = GlobalFormVariable.findformViewByID.get(AffectedId);
                    if (null != baseView)
                        baseView.setEmptyOnly();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInfluencersByDataSource() {
        return DataUtil.hashMapContainsKey(GlobalVariable.DataSourceHash.get(mFieldsBean.getEntityFormId()), mFieldsBean.getId());
    }

    public boolean isInfluencersByDataSourceByList() {
        return DataUtil.hashMapContainsKey(getDataSourceHashByList(), mFieldsBean.getId());
    }

    /**
     * Returns an empty map when the template or its parent id is missing, so the containsKey check
     * fails and nothing is cleared.
     */
    private ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> getDataSourceHashByList() {
        FormTplDataBean formTplDataBean = (FormTplDataBean) DataUtil.hashMapGet(GlobalFormVariable.findFormTplDataByID, mFieldsBean.getEntityFormId());
        if (formTplDataBean != null) {
            String formID = formTplDataBean.getParentId();
            if (formID != null) {
                return GlobalVariable.DataSourceHash.get(formID);
            }
        }
        return new ConcurrentHashMap<>();
    }
}
