/*
 * Fetches one form instance's field values from the server and reports back to the listener given
 * at construction. getData or getDataByCopy remembers the template ID, instance ID and order
 * string, then passes the request parameters to the inherited getDefaultDate. onSuccess turns the
 * response's data array into FormDataItemBean objects stamped with the remembered IDs, then
 * signals the listener. After that signal, callers read the result through getDataList.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormGetDataModel extends JZBaseJudgeModel {
    public final String TAG = "FormGetDataModel";

    /**
     * Reused across requests: each successful response empties it and refills it, so a list
     * obtained earlier from getDataList changes in place.
     */
    ArrayList<FormDataItemBean> dataList = new ArrayList<FormDataItemBean>();

    String instanceId, TplID,Order;

    public FormGetDataModel(Context mContext, JZNetRequestListener listener) {
        super(mContext, listener);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray dataArray = dtoJsonObject.getJSONArray("data");
        dataList.clear();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.getJSONObject(i);
            FormDataItemBean bean = GlobalVariable.gson.fromJson(object.toString(), FormDataItemBean.class);
            // The template and instance IDs come from the latest getData or getDataByCopy call,
            // not from the response, so a second call made before the first reply arrives stamps
            // both replies with the second call's IDs.
            bean.setFormTplId(TplID);
            bean.setInstanceID(instanceId);
            dataList.add(bean);
        }

        // The order string stored by the request returns to the listener inside the EventOrder,
        // which tells the listener which request finished.
        mJzNetRequestListener.onDownLoadComplete("FormGetDataModel",new EventOrder("FormGetDataModel",null,Order,null));
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    /**
     * 获取表单的数据
     * @param formtplid 模板ID
     * @param forminstanceid 表单实例ID
     * @param wfinstanceid 流程实例ID
     */
    public void getData(String formtplid, String forminstanceid,String wfinstanceid,String order) {
        TplID = formtplid;
        instanceId = forminstanceid;
        Order = order;
        RequestParams params = new RequestParams();
        params.put("action", "getFormData");
        params.put("formTplId", formtplid);
        params.put("formInstanceId", forminstanceid);
        params.put("wfInstanceId", wfinstanceid);

        getDefaultDate(params);
    }

    public ArrayList<FormDataItemBean> getDataList() {
        return dataList;
    }

    /**
     * Set to true by getDataByCopy; nothing here sets it back to false.
     */
    public boolean isCopy=false;

    public void getDataByCopy(String formtplid, String forminstanceid, String wfinstanceid,String order) {
        isCopy=true;
        TplID = formtplid;
        instanceId = forminstanceid;
        Order = order;
        RequestParams params = new RequestParams();
        params.put("action", "getFormData");
        params.put("formTplId", formtplid);
        params.put("formInstanceId", forminstanceid);
        params.put("wfInstanceId", wfinstanceid);

        // Apart from setting isCopy, this is the only difference from getData: a queryKey filter
        // asking for records whose status field equals "0".
        params.put("queryKey", "[{\"id\":\"status\",\"value1\":\"0\",\"value2\":\"\"}]");
        getDefaultDate(params);
    }
}
