/*
 * Holds the state of one workflow instance and turns it into the JSON strings sent for it.
 * setWFTpl stores the data-object template list and records the first qualifying must-be-new
 * entry; setFormData later fills a template entry's field list, and getJsonForms serialises only
 * the changed fields of that must-be-new entry. getWfDataObjectInstance describes each data object
 * that has form instance data, while setInstanceData swaps in the map and array from a fetched
 * data-instance model. setWFTpl must run before setFormData, and before getJsonForms once a
 * must-be-new entry exists, since both iterate the stored template list.
 */
package com.jz.bpm.module.workflow.model.dao;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.module.workflow.entity.WFDataInstanceBean;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;
import com.jz.bpm.module.workflow.model.WorkflowGetDataInstancesModel;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WFInstance implements JZNetRequestListener {

    Context mContext;
    /**
     * Starts empty and is replaced wholesale, not merged, by setInstanceData.
     */
    public ConcurrentHashMap<String, WFDataInstanceBean> dataHashMap = new ConcurrentHashMap<String, WFDataInstanceBean>();
    ArrayList<WFDataObjectBean> mWFDataObjectBeans;
    JSONArray WfDataObjectInstanceArray;
    String wfInstanceID;
    /**
     * Object id of the first type-1 template entry flagged must-be-new; it stays null when none
     * qualifies, which makes getJsonForms return null.
     */
    public String mustFormID = null;  // 必须新建的表单

    public WFInstance(Context context, String wfInstanceID) {
        mContext = context;
        this.wfInstanceID = wfInstanceID;
    }


    /**
     * Empty, so download notifications do not change this instance's state.
     */
    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {

    }

    /**
     * Replaces the data map and the instance array with whatever the model returns, dropping any
     * earlier entries.
     */
    public void setInstanceData(WorkflowGetDataInstancesModel reqs) {
        dataHashMap = reqs.getDataHashMap();
        WfDataObjectInstanceArray = reqs.getWfDataObjectInstanceArray();
    }

    public void setWFTpl(ArrayList<WFDataObjectBean> wfDataObjectBeans) {
        this.mWFDataObjectBeans = wfDataObjectBeans;

        for (WFDataObjectBean bean : mWFDataObjectBeans) {
            // Only entries of object type 1 are considered, and the first one flagged must-be-new
            // wins because the loop breaks on it. For example, if the second and fourth entries
            // qualify, mustFormID holds the second one's object id.
            if (bean.getObjType() == 1) {


                if (bean.isMustBeNew()) {
                    mustFormID = bean.getObjId();
                    break;
                }

            }
        }
    }

    /**
     * Stores the field list on the first template entry whose object id equals id. Entries with a
     * null id are skipped even if their object id matches, and an unmatched id leaves every entry
     * unchanged. The matched entry must already have form instance data.
     */
    public void setFormData(String id, ArrayList<FormDataItemBean> arrayList) {

        for (WFDataObjectBean bean : mWFDataObjectBeans) {

            if (bean.getId() != null) {
                if (bean.getObjId().equals(id)) {
                    bean.formInstanceData.setDatalist(arrayList);
                    break;
                }
            }
        }
    }

    /**
     * Builds a name-to-value object from the bean's field list, keeping only changed fields that
     * have a field name. A control type 10 field holds a list of row maps; each row becomes its
     * own JSONObject, and the array is keyed by the field's data source instead of its field name.
     * For example, rows {a:1} and {a:2} give dataSource: [{a:1},{a:2}]. An exception on one field
     * is printed and that whole field is left out, so the result can be partial.
     */
    public JSONObject getFormsData(WFDataObjectBean bean) {
        JSONObject jsonObject = new JSONObject();
        ArrayList<FormDataItemBean> datas = bean.formInstanceData.getDatalist();
        for (FormDataItemBean formItem : datas) {
            try {
                if (formItem.isChange() && formItem.getFieldName() != null) {
                    if (formItem.getmFieldsBean().getControlTypes() == 10) {

                        JSONArray array = new JSONArray();

                        ArrayList<LinkedTreeMap<String, Object>> items = (ArrayList) formItem.getValue();

                        for (LinkedTreeMap<String, Object> item : items) {
                            // 每一行使用独立的对象
                            JSONObject object = new JSONObject();

                            ArrayList<String> keys = DataUtil.hashMapGetKeys(item);

                            for (String key : keys) {
                                object.put(key, item.get(key));
                            }
                            array.put(object);
                        }
                        jsonObject.put(formItem.getmFieldsBean().getDataSource(), array);

                    } else
                        jsonObject.put(formItem.getFieldName(), formItem.getValue());
                   }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns a JSON array string for the must-be-new form. It returns null when no such form is
     * set or when no entry with a non-null id matches it. A matching entry without form instance
     * data shows a toast, and the search continues. When no field has changed, the result is "[]"
     * rather than null.
     */
    public String getJsonForms(boolean isSubmit){
        JSONArray forms = new JSONArray();
        JSONObject form = new JSONObject();
        if(mustFormID != null) {
            for (WFDataObjectBean bean : mWFDataObjectBeans) {
                if (bean.getId() != null) {
                    if (bean.getObjId().equals(mustFormID)) {

                        try {
                            if(bean.formInstanceData == null)
                            {
                                StringUtil.showToast(mContext, "请查看主表单");
                                continue;
                            }
                            form.put("formTplId", bean.getObjId());
                            form.put("formInstanceId", bean.formInstanceData.getId());
                            form.put("wfInstanceId", wfInstanceID);
                            form.put("isSubmit", isSubmit);
                            form.put("panelId", "ext-comp-1313");
                            JSONObject jsonObject = getFormsData(bean);
                            if(jsonObject.length() > 0) {
                                form.put("JsonFormData", jsonObject.toString());
                                forms.put(form);
                            }
                            // Returns on the first usable match, so later entries with the same
                            // object id are never sent.
                            return forms.toString();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns "" when no template was set. Otherwise it returns one entry per data object, in
     * template order; a bean without form instance data, or whose JSONException is printed, is
     * left out.
     */
    public String getWfDataObjectInstance() {

        String out = "";
        if (mWFDataObjectBeans != null) {
            JSONArray array = new JSONArray();
            for (WFDataObjectBean bean : mWFDataObjectBeans) {
                FormInstanceData formInstanceData = bean.getFormInstanceData();
                if (formInstanceData == null) {
                    continue;
                }
                try {

                    JSONObject object = new JSONObject();
                    object.put("Action", bean.getAction());
                    object.put("Id", bean.getId());
                    object.put("ObjTplId", formInstanceData.getEntityFormId());
                    object.put("ObjDataInstanceId", formInstanceData.getId());
                    object.put("WFDataTplId", bean.getObjType());
                    // In org.json, putting a null value removes the key, so ReportData does not
                    // appear in the output.
                    object.put("ReportData", null);
                    array.put(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            out = array.toString();
        }

        return out;
    }

    public String getMustFormID() {
        return mustFormID;
    }
}
