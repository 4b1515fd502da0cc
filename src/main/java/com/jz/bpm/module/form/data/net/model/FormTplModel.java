/*
 * Requests a form template from the BPM service handler and turns the reply into a FormTplDataBean
 * with some of its fields removed. getData first reads any cached copy of the template from local
 * storage and sends that copy's Version with the request. callback then uses the fresh data object
 * and saves the whole reply, or it falls back to the cached copy. The template is parsed with the
 * shared Gson instance, initField prunes the main form and each sub-form, and the listener gets a
 * FormTplReqs_FINISH order that carries the template id.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.base.JZInterface.JZBaseModelInterface;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取表单模板数据模型
 *
 */
public class FormTplModel extends JZBaseModel implements JZBaseModelInterface {
    /**
     * Parsed template, replaced on each successful callback and pruned in place by initField.
     */
    FormTplDataBean mFormTplDataBean;

    /**
     * Cached reply for the current template id, loaded in getData and read again in callback when
     * the reply has no data object.
     */
    JSONObject LocalData = null;
    HashMap<String, ArrayList<FormTplDataFieldsBean>> groupHashMap = new HashMap<>();

    /**
     * Id from the last accepted getData call; it names the cache file and is passed back in the
     * finish event.
     */
    String mFormTplId;

    public FormTplModel(Context context,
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
        // A rejected id stops here with a toast, so no request is sent and mFormTplId and
        // LocalData keep their earlier values.
        if (StringUtil.isNull(formTplId) || formTplId.equals("00000000-0000-0000-0000-000000000000")) {
            StringUtil.showToast(mContext, "参数有误");
            return;
        }
        mFormTplId = formTplId;
        // The cache file name must be set before getLocalData reads it; for id "abc" the file is
        // "JZBaseModelabc", so each template has its own cache.
        setFileName("JZBaseModel" + mFormTplId);
        LocalData = getLocalData(getFilePath(), getFileName());
        RequestParams params = new RequestParams();
        params.put("action", "getFormTemplate");
        params.put("formTplId", formTplId);
        try {
            // The version is sent only when the cache holds a dto.data object; a malformed cache
            // is logged, and the request goes out without a version, as on a first download.
            if (LocalData != null && LocalData.getJSONObject("dto") != null && LocalData.getJSONObject("dto").getJSONObject("data") != null)
                params.put("version", getTplVersion(LocalData));
        } catch (JSONException e) {
            LoggerUtil.e(e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

        super.getData(params, "/BPMService/BPMServiceHandler.ashx");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void callback(JSONObject obj) throws JSONException {
        JSONObject dataJsonObject = null;
        // A reply without dto throws JSONException out of callback before anything is parsed.
        Object data = obj.getJSONObject("dto").get("data");
        try {
            // A data object is a full template, so the whole reply is written to the local cache;
            // any other value reuses the cached template loaded in getData.
            if (data instanceof JSONObject) {
                dataJsonObject = (JSONObject) data;
                toSaveLocalFile(obj);
            } else {
                dataJsonObject = LocalData.getJSONObject("dto").getJSONObject("data");
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        // With no cached copy the fallback throws inside the try, this stays null, and the method
        // returns without notifying the listener.
        if (dataJsonObject == null) {
            return;
        }
        mFormTplDataBean = GlobalVariable.gson.fromJson(dataJsonObject.toString(), FormTplDataBean.class);
        // Pruning runs before the listener is notified, so listeners see only the remaining
        // fields.
        initField();
        mJzNetRequestListener.onDownLoadComplete("JZBaseModel", new EventOrder("JZBaseModel", null, "FormTplReqs_FINISH", null, mFormTplId));
    }

    /**
     * 清理主表及从表的字段
     */
    private void initField() {
        try {

            ArrayList<FormTplDataBean> SubFormTplDataBeans;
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
        // This checks the main template, not the argument.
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
            // && binds before ||, so the caption test applies only at index 0, while the
            // spare-field prefix and the hidden flag apply at any index; e.g. for a form named
            // "报销" with fields ["报销", "金额", "备用字段1"], the first and third are removed.
            if (i == 0 && fieldsBean.getCaption().equals(listFormTplDataBean.getName()) || fieldsBean.getCaption().startsWith("备用字段") || fieldsBean.isHidden()) {
                deleteList.add(fieldsBean);
            }
            // Fields with passive appearance mode 4 stay in the list but are marked invisible.
            if (fieldsBean.getPassiveAppearanceMode() == 4) {
                fieldsBean.setVisibility(false);
            }
        }
        // Removal waits until after the indexed scan, so that loop sees an unchanged list and its
        // saved size stays valid.
        for (FormTplDataFieldsBean delfieldsBean : deleteList) {
            fieldslist.remove(delfieldsBean);
        }
    }

    @Override
    protected void getNetDataFinish() {

    }

    private int getTplVersion(JSONObject object) {
        int out = 0;
        // A null object, or any missing or non-numeric step of dto.data.Version, yields 0.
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

}
