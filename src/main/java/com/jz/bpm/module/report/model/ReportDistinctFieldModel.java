/*
 * Fetches the distinct values of one form-template field, optionally filtered by a query string
 * and fuzzy-match text, through a getDistinctField request. getData remembers the field path so
 * that onSuccess can look up the values under that same key. Those values become the datalist, and
 * the listener is notified with this class's simple name. An empty result, or a first element that
 * is not an object, leaves datalist unchanged and sends no notification.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.util.DataUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽取字段去重
 */
public class ReportDistinctFieldModel extends JZListInquiryModel {
    /**
     * getData must set this before the response arrives, because onSuccess looks up the values
     * under exactly this key.
     */
    String field;//字段完整路径    例如： 字段名.字段1.字段2
    public ReportDistinctFieldModel(Context context, JZNetRequestListener netRequestListener) {
        super(context,netRequestListener);
    }

    /**
     * @param queryString  高级查询字段
     * @param formTplId 模板ID
     * @param field 需要查询的字段
     * @param fuzzyMatching 模糊匹配
     */
    public void getData(String formTplId, String field, String queryString, String fuzzyMatching) {
        this.field = field;
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "getDistinctField");
        loginParams.put("formTplId", formTplId);
        loginParams.put("field", field);
        loginParams.put("queryString", queryString);
        loginParams.put("fuzzyMatching", fuzzyMatching);
        this.getDefaultDate(loginParams);

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray json = dtoJsonObject.getJSONArray("data");
        if(json.length()>0){
            Object obj = json.get(0);
            if(obj instanceof JSONObject){
                JSONObject data = json.getJSONObject(0);
                // The whole path is one literal key. For example, "a.b.c" is looked up as the key
                // "a.b.c", not as nested objects. If the key is missing, getJSONArray throws and
                // the listener is not called.
                JSONArray dataArr = data.getJSONArray(field);
                // Replaces datalist rather than appending to it.
                datalist = DataUtil.jsonArrayToArrayList(dataArr);
                //发送完成事件
                this.mJzNetRequestListener.onDownLoadComplete(this.getClass().getSimpleName(),null);
            }
        }

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }


}
