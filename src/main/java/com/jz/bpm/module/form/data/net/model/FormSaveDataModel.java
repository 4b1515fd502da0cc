/*
 * Saves or submits a form instance's data and reports the outcome. getData stores the submit flag
 * and the form data, then sends a saveFormData request with an empty workflow instance ID.
 * onSuccess may show a "saved" or "submitted" toast and then notifies the listener twice.
 * onFailure shows the server's message, or a generic failure text.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSaveDataModel extends JZBaseJudgeModel {




   public static final String KEY_SAVE_FINISH="save_finish";
    public JSONObject JsonFormData = new JSONObject();

    public FormSaveDataModel(Context context, JZNetRequestListener listener) {
        super(context);
        mJzNetRequestListener = listener;
    }

    boolean isSubmit;
    String formTplId;
    /**
     * Toasts are shown by default. setShowToast controls only the success toast, because onFailure
     * shows a toast either way.
     */
    boolean isShowToast=true;
    public void getData(String formtplid, String forminstanceid,Boolean isSubmit, JSONObject JsonFormData) {
        formTplId = formtplid;
        this.JsonFormData = JsonFormData;
        this.isSubmit = isSubmit;
        RequestParams params = new RequestParams();
        params.put("action", "saveFormData");
        params.put("formTplId", formtplid);
        params.put("formInstanceId", forminstanceid);
        params.put("wfInstanceId", "");
        params.put("isSubmit", isSubmit);
        params.put("JsonFormData", JsonFormData);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        if (isShowToast) {
            if (isSubmit) {
                StringUtil.showToast(mContext, "提交成功");
            } else {
                StringUtil.showToast(mContext, "保存成功");
            }
        }
        String instanceID = dtoJsonObject.getString("data");

        // Listeners get two calls in this order: first a SAVE_SUCCESS event carrying the submit
        // flag and the new instance ID taken from data, then a bare KEY_SAVE_FINISH signal with a
        // null event.
        mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(),new EventOrder(getClass().getSimpleName(),null,"SAVE_SUCCESS",isSubmit,instanceID));
        mJzNetRequestListener.onDownLoadComplete(KEY_SAVE_FINISH,null);
       }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        // getString throws JSONException when the response has no message key; an empty message
        // falls back to the generic text below.
        String message = dtoJsonObject.getString("message");
        if (message != null && !message.equals(""))
            StringUtil.showToast(mContext, message); else
        StringUtil.showToast(mContext, "执行失败");
    }

    @Override
    protected void getNetDataFinish() {


    }
    @Override
    public void setShowToast(boolean showToast) {
        isShowToast=showToast;
    }
}
