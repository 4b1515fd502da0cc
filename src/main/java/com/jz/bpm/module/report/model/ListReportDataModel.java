/*
 * Loads list-report rows for a template id, filtered by the current queryKey, through the base
 * list inquiry model's getData request. On success each element of the data array is parsed into a
 * ListReportItemBean and appended to the inherited datalist. Role actions are then set from the
 * same response, and the listener receives GETDATA_FINISH. Failure also sends GETDATA_FINISH, so
 * listeners get the same key whether or not the request succeeded.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.report.entities.ListReportItemBean;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListReportDataModel extends JZListInquiryModel<ListReportItemBean> {
    public static final String TAG = "ListReportDataModel";
    /**
     * Sent with every request and empty by default; call setQueryKey before getData or getMore to
     * filter the rows.
     */
    public String queryKey = "";

    public ListReportDataModel(Context context) {
        super(context);
    }

    public ListReportDataModel(Context context,JZNetRequestListener netRequestListener) {
        super(context,netRequestListener);
    }

    public void getData(String reportTplID){
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "getListReportData");
        loginParams.put("reportTplId",reportTplID);
        loginParams.put("queryKey",queryKey);
        getData(loginParams);
    }

    /**
     * Builds exactly the same parameters as getData and goes through the same base getData call.
     */
    public void getMore(String reportTplID){
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "getListReportData");
        loginParams.put("reportTplId",reportTplID);
        loginParams.put("queryKey",queryKey);
        getData(loginParams);
    }
    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // super.onSuccess runs before the rows are parsed. Rows are appended with add rather than
        // replacing datalist.
        super.onSuccess(dtoJsonObject);
        JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        for(int i = 0;i<dataJsonArray.length();i++){
            JSONObject tempjson = dataJsonArray.getJSONObject(i);
            ListReportItemBean tempBean = GlobalVariable.getGson().fromJson(tempjson.toString(),
                    ListReportItemBean.class);
            datalist.add(tempBean);
        }
        //设置权限
        setRoleAction(dtoJsonObject);
        this.mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH",null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        //发送完成事件
        this.mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH",null);
    }

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }
}
