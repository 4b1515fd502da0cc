/*
 * Loads pages of form instances for one form template into the inherited datalist. getData and
 * getMore build "getListFormData" requests and pass them to the inherited methods of the same
 * name. onSuccess calls the parent handler first and then appends each parsed FormInstanceData. It
 * then reports completion through the delivery path chosen by the constructor: a
 * JZNetRequestListener, a UI EventBus, or whichever of the two is set.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFormDataModel extends JZListInquiryModel<FormInstanceData> {

    public static final String TAG = "ListFormDataModel";
    EventBus mUiBus;

    /**
     * This constructor leaves mUiBus null, so results are reported only to the listener.
     */
    public ListFormDataModel(Context context,
                             JZNetRequestListener listener) {
        super(context);
        mJzNetRequestListener = listener;
    }

    /**
     * This constructor sets no listener here, so results are posted only on this bus unless the
     * parent already holds one.
     */
    public ListFormDataModel(Context context, EventBus uiBus) {
        super(context);
        mUiBus = uiBus;
    }


    public void getData(String formTplId) {
        getData(formTplId, "");
    }

    public void getData(String formTplId, String querykey) {
        getData(formTplId, querykey, false);
    }

    /**
     * withFirstInstance is sent only by this overload; getMore never sends it.
     */
    public void getData(String formTplId, String querykey, boolean withFirstInstance) {
        // An id that StringUtil.isNull rejects, or the one fixed id in this check, sends no
        // request and only logs the arguments.
        if (!StringUtil.isNull(formTplId) && !formTplId.equals("00000000-0000-0000-0000-000000000000")) {
            RequestParams params = new RequestParams();
            params.put("action", "getListFormData");
            params.put("querykey", querykey);
            params.put("formTplId", formTplId);
            params.put("withFirstInstance", withFirstInstance);
            getData(params);
        } else {
            LoggerUtil.e("网络请求参数有误 formTplId " + formTplId + "querykey:" + querykey);
        }
    }

    public void getMore(String formTplId) {
        getMore(formTplId, "");
    }

    /**
     * Unlike getData, this path does no id check and omits withFirstInstance.
     */
    public void getMore(String formTplId, String querykey) {
        RequestParams params = new RequestParams();
        params.put("action", "getListFormData");
        params.put("formTplId", formTplId);
        params.put("querykey", querykey);
        getMore(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // The parent handler runs before new rows are appended to datalist.
        super.onSuccess(dtoJsonObject);
        JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        FormInstanceData formInstanceData;
        JSONObject object;
        for (int i = 0; i < dataJsonArray.length(); i++) {
            object = dataJsonArray.getJSONObject(i);
            formInstanceData = GlobalVariable.gson.fromJson(object.toString(), FormInstanceData.class);
            // Rows are appended in response order after what datalist already holds.
            datalist.add(formInstanceData);
        }
        if (mJzNetRequestListener != null) {
            // The listener event carries no rows; a consumer reads them from this model's list.
            mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", new EventOrder(this.getClass().getSimpleName(), null, "GETDATA_FINISH", null));
        }

        if (mUiBus != null) {
            // The whole accumulated datalist is posted, not just this page's rows.
            EventBusUtil.post(mUiBus, new EventOrder(this.getClass().getSimpleName(), "", "LIST_FORM_DATA", datalist));
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

}
