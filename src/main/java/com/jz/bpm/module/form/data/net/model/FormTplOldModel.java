/*
 * Downloads a form template, prunes its fields, and publishes the template and its lookup tables
 * in process-wide registries so other form code can find them by id. getData reuses a cache file
 * per template, named with the TAG prefix, and sends the cached Version. callback takes the fresh
 * data object and saves the reply, or takes the cached one, and parses it with the shared Gson
 * instance. It then stores the control-name, auto-fill, data-source and appearance tables in
 * GlobalVariable under the requested template id. After pruning, it registers the main template
 * and each sub-form in GlobalFormVariable, maps each sub-form id back to the main form id, and
 * sends the listener a FormTplReqs_FINISH order; setRoloAction and getmFormTplDataBean read the
 * template that callback stores.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.form.WidgetManage;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取表单模板数据模型
 *
 */
public class FormTplOldModel extends JZBaseModel {
    /**
     * Serves as the cache file prefix and as the sender name in the finish event.
     */
    public final String TAG = "FormTplReqs";
    FormTplDataBean mFormTplDataBean;

    /**
     * Cached reply loaded by getData and used by callback when the server sends no data object.
     */
    JSONObject LocalData = null;
    HashMap<String, ArrayList<FormTplDataFieldsBean>> groupHashMap = new HashMap<>();

    String mFormTplId;

    public FormTplOldModel(Context context,
                           JZNetRequestListener mTaskInquiryListener) {
        super(context, mTaskInquiryListener);
        setRunType(1);
        setmPathType(EPathType.FORM_TPL);
    }

    /**
     * 请求表单模板，本地已有缓存时附带其版本号
     *
     * @param formTplId 表单模板id
     */
    public void getData(String formTplId) {
        if (StringUtil.isNull(formTplId) || formTplId.equals("00000000-0000-0000-0000-000000000000")) {
            StringUtil.showToast(mContext, "参数有误");
            return;
        }
        mFormTplId = formTplId;
        // The file name is set before the cache is read; for id "abc" the cache file is
        // "FormTplReqsabc".
        setFileName(TAG + mFormTplId);
        LocalData = getLocalData(getFilePath(), getFileName());
        RequestParams params = new RequestParams();
        params.put("action", "getFormTemplate");
        params.put("formTplId", formTplId);
        // Any non-null cache sends a version; if the cache lacks dto.data.Version, getTplVersion
        // yields 0.
        if (LocalData != null) {
            params.put("version", getTplVersion(LocalData));
        }
        super.getData(params, "/BPMService/BPMServiceHandler.ashx");
    }

    @Override
    protected void callback(JSONObject obj) throws JSONException {
        JSONObject dataJsonObject = null;
        Object data = obj.getJSONObject("dto").get("data");
        try {
            // A data object is a full template, and the whole reply is cached; other values reuse
            // the cached template from getData, which throws when no cache exists.
            if (data instanceof JSONObject) {
                dataJsonObject = (JSONObject) data;
                toSaveLocalFile(obj);
            } else {
                dataJsonObject = LocalData.getJSONObject("dto").getJSONObject("data");
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
            // When the branch above throws, the raw data value is used directly if it is an object.
            if (!(data instanceof JSONObject)) return;
            dataJsonObject = (JSONObject) data;
        }
        // Only a JSONObject reaches this point, because the catch returns otherwise; a missing dto
        // above throws out of callback instead.
        mFormTplDataBean = GlobalVariable.gson.fromJson(dataJsonObject.toString(), FormTplDataBean.class);
        try {
            // Each table arrives as a JSON string and is parsed as a raw ConcurrentHashMap, so
            // nested values are Gson's generic maps and lists; a null result skips the put and
            // leaves the earlier entry for this template id in place.
            ConcurrentHashMap<String, String> controlNameHash = GlobalVariable.gson.fromJson(mFormTplDataBean.getControlNameHash(), ConcurrentHashMap.class);
            if (controlNameHash != null)
                GlobalVariable.ControlNameHash.put(mFormTplId, controlNameHash);
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> autoFillHash = GlobalVariable.gson.fromJson(mFormTplDataBean.getAutoFillHash(), ConcurrentHashMap.class);
            if (autoFillHash != null)
                GlobalVariable.AutoFillHash.put(mFormTplId, autoFillHash);
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> dataSourceHash = GlobalVariable.gson.fromJson(mFormTplDataBean.getDataSourceHash(), ConcurrentHashMap.class);
            if (dataSourceHash != null)
                GlobalVariable.DataSourceHash.put(mFormTplId, dataSourceHash);
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> appearanceHash = GlobalVariable.gson.fromJson(mFormTplDataBean.getAppearanceHash(), ConcurrentHashMap.class);
            if (appearanceHash != null)
                GlobalVariable.AppearanceHash.put(mFormTplId, appearanceHash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // intiTPLData parses the same four strings of the same bean again and puts them under the
        // same keys, so the maps stored last come from that second pass.
        intiTPLData(mFormTplDataBean);
        // Pruning happens before registration, so the registries hold beans whose removed fields
        // are already gone.
        initField();
        // Keys are the Id values from the parsed body, not mFormTplId; a sub-form id leads back to
        // its main form through findFormIDBySubEntityFormID.
        GlobalFormVariable.findFormTplDataByID.put(mFormTplDataBean.getId(), mFormTplDataBean);//主表模板
        for (FormTplDataBean subTplDataBean : mFormTplDataBean.getSubEntityForm()) {
            GlobalFormVariable.findFormIDBySubEntityFormID.put(subTplDataBean.getId(), mFormTplDataBean.getId());//从表包含的主表
            GlobalFormVariable.findFormTplDataByID.put(subTplDataBean.getId(), subTplDataBean);//从表模板
        }
        // The event carries mFormTplId, the id that was requested, as its last argument.
        mJzNetRequestListener.onDownLoadComplete(TAG, new EventOrder(TAG, null, "FormTplReqs_FINISH", null, mFormTplId));
    }

    /**
     * Parses the bean's four JSON table strings and stores each non-null result under mFormTplId,
     * not under the bean's own id, so it relies on getData having set that id; a parse error skips
     * the tables after it and is only printed.
     */
    public void intiTPLData(FormTplDataBean formTplDataBean) {
        try {
            ConcurrentHashMap<String, String> controlNameHash = GlobalVariable.gson.fromJson(formTplDataBean.getControlNameHash(), ConcurrentHashMap.class);
            if (controlNameHash != null)
                GlobalVariable.ControlNameHash.put(mFormTplId, controlNameHash);
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> autoFillHash = GlobalVariable.gson.fromJson(formTplDataBean.getAutoFillHash(), ConcurrentHashMap.class);
            if (autoFillHash != null)
                GlobalVariable.AutoFillHash.put(mFormTplId, autoFillHash);
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> dataSourceHash = GlobalVariable.gson.fromJson(formTplDataBean.getDataSourceHash(), ConcurrentHashMap.class);
            if (dataSourceHash != null)
                GlobalVariable.DataSourceHash.put(mFormTplId, dataSourceHash);
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> appearanceHash = GlobalVariable.gson.fromJson(formTplDataBean.getAppearanceHash(), ConcurrentHashMap.class);
            if (appearanceHash != null)
                GlobalVariable.AppearanceHash.put(mFormTplId, appearanceHash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getNetDataFinish() {

    }

    private int getTplVersion(JSONObject object) {
        int out = 0;
        // Returns 0 for a null object or when dto.data.Version cannot be read.
        if (object == null) return out;
        try {
            out = object.getJSONObject("dto").getJSONObject("data").getInt("Version");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 清理主表及从表的字段
     */
    private void initField() {
        try {

            ArrayList<FormTplDataBean> SubFormTplDataBeans;
            // The main form is pruned first; an exception, such as from a null sub-form list,
            // skips the remaining sub-forms and is only printed, so callback continues.
            removeFieldsBean(mFormTplDataBean);
            SubFormTplDataBeans = mFormTplDataBean.getSubEntityForm();
            for (FormTplDataBean listFormTplDataBean : SubFormTplDataBeans) {
                removeFieldsBean(listFormTplDataBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除与表单名相同的首个字段、备用字段及隐藏字段
     *
     * @param listFormTplDataBean
     */
    private void removeFieldsBean(FormTplDataBean listFormTplDataBean) {
        if (mFormTplDataBean == null) {
            StringUtil.showToast(mContext, "数据有误");
            return;
        }
        ArrayList<FormTplDataFieldsBean> fieldslist, deleteList;
        FormTplDataFieldsBean fieldsBean;
        fieldslist = listFormTplDataBean.getFields();
        deleteList = new ArrayList<>();
        int size = fieldslist.size();
        for (int i = 0; i < size; i++) {
            fieldsBean = fieldslist.get(i);
            // For a sub-form named "明细" with fields ["明细", "备用字段2", "日期"], the first two are
            // removed; a later field captioned "明细" is kept because the name test applies only at
            // index 0.
            if (i == 0 && fieldsBean.getCaption().equals(listFormTplDataBean.getName()) || fieldsBean.getCaption().startsWith("备用字段") || fieldsBean.isHidden()) {
                deleteList.add(fieldsBean);
            }
            // Mode 4 hides the field but does not remove it.
            if (fieldsBean.getPassiveAppearanceMode() == 4) {
                fieldsBean.setVisibility(false);
            }
        }
        // Deleting after the scan keeps the indices and size valid; each remove drops the first
        // element equal to the collected bean.
        for (FormTplDataFieldsBean delfieldsBean : deleteList) {
            fieldslist.remove(delfieldsBean);
        }
    }

    /**
     * For each main-form field whose id has no entry in findformViewByID, creates a widget, marks
     * the field as a main-form field, and indexes the widget by field id globally and by field
     * name in a per-template map. Fields whose view already exists, or whose widget creation
     * returned null, are left out of that name map. Sub-forms go through createView, and any
     * exception is printed and stops the remaining work.
     */
    private void initCreateView() {
        try {
            ArrayList<FormTplDataBean> SubFormTplDataBeans;
            ArrayList<FormTplDataFieldsBean> Fields;
            ConcurrentHashMap<String, JZBaseView> FieldNameHashMap = new ConcurrentHashMap<>();
            Fields = mFormTplDataBean.getFields();
            for (FormTplDataFieldsBean bean : Fields) {
                if (!GlobalFormVariable.findformViewByID.containsKey(bean.getId())) {
                    bean.setMainFormField(true);
                    JZBaseView view = WidgetManage.createView(mContext, bean, TAG, mFormTplDataBean.getId());
                    if (view == null) {
                        LoggerUtil.v("View", bean.getCaption() + "\"创建View 失败\"");
                        continue;
                    }
                    GlobalFormVariable.findformViewByID.put(bean.getId(), view);
                    FieldNameHashMap.put(bean.getFieldName(), view);
                }
            }
            SubFormTplDataBeans = mFormTplDataBean.getSubEntityForm();
            for (FormTplDataBean listFormTplDataBean : SubFormTplDataBeans) {
                createView(listFormTplDataBean);
            }
            // The name map is stored even when empty and replaces any earlier map for this
            // template id.
            GlobalVariable.formViewByFieldName.put(mFormTplDataBean.getId(), FieldNameHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the role action on the existing view of each main-form field; sub-form fields are not
     * touched, a null roloAction changes nothing, and mFormTplDataBean must already be set by
     * callback or setmFormTplDataBean.
     */
    public void setRoloAction(RoleActionBean roloAction) {
        ArrayList<FormTplDataFieldsBean> Fields = mFormTplDataBean.getFields();
        for (FormTplDataFieldsBean bean : Fields) {
            JZBaseView view = GlobalFormVariable.findformViewByID.get(bean.getId());
            if (view != null && roloAction != null)
                view.setmRoleActionBean(roloAction);
        }
    }

    /**
     * For one sub-form, creates the missing widgets with "FormListDetailedFragment" as their
     * source and maps field name to field id; the map is registered under the sub-form id only
     * when at least one widget was created, so otherwise the earlier map stays.
     */
    private void createView(FormTplDataBean formTplDataBean) {
        ArrayList<FormTplDataFieldsBean> fieldslist;
        ConcurrentHashMap<String, String> ViewIDByFieldName = new ConcurrentHashMap<>();
        JZBaseView view;
        fieldslist = formTplDataBean.getFields();
        for (FormTplDataFieldsBean bean : fieldslist) {
            if (!GlobalFormVariable.findformViewByID.containsKey(bean.getId())) {
                view = WidgetManage.createView(mContext, bean, "FormListDetailedFragment", formTplDataBean.getId());
                if (view == null) {
                    LoggerUtil.v(bean.getCaption(), "创建View 失败");
                    continue;
                }
                GlobalFormVariable.findformViewByID.put(bean.getId(), view);
                ViewIDByFieldName.put(bean.getFieldName(), bean.getId());
            }
        }
        if (ViewIDByFieldName.size() > 0) {
            GlobalFormVariable.formListDataViewIDByFieldName.put(formTplDataBean.getId(), ViewIDByFieldName);
        }
    }

    /**
     * Returns the pruned template from the last callback, or null before one completes unless set
     * through the setter.
     */
    public FormTplDataBean getmFormTplDataBean() {
        return mFormTplDataBean;
    }

    public void setmFormTplDataBean(FormTplDataBean mFormTplDataBean) {
        this.mFormTplDataBean = mFormTplDataBean;
    }

}
