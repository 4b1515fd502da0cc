/*
 * Fetches the positions for a role id and returns them as a list of DataSourceBean items wrapped
 * in an EventOrder. The role id is taken from a form field's data source. getData stores the field
 * bean and listener in fields before sending the request, and onSuccess reads those same fields
 * when the response arrives. If a listener was given, the result goes straight to it. Otherwise it
 * is posted on the view event bus, but only while isSameFormRuning holds. The failure and finish
 * hooks do nothing.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormDataSourcePositionsByRoleIdModel extends JZBaseJudgeModel {
    /**
     * TAG is used both as the sender name inside the EventOrder and as the tag passed to the
     * listener.
     */
    public String TAG = "FormViewPositionsByRoleId";

    FormTplDataFieldsBean formTplDataFieldsBean;
    JZDefaultCallbackListener listener;

    public FormDataSourcePositionsByRoleIdModel(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray jsonArray = dtoJsonObject.optJSONArray("data");
        // optJSONArray returns null when "data" is missing or is not an array, and in that case
        // neither the listener nor the bus hears anything.
        if (jsonArray != null) {
            ArrayList<DataSourceBean> DataList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DataSourceBean dataSourceBean = GlobalVariable.gson.fromJson(jsonObject.toString(), DataSourceBean.class);
                DataList.add(dataSourceBean);
            }
            // With no listener, a response that arrives after the user has left this form is
            // dropped instead of being posted.
            if (listener == null) {
                if (isSameFormRuning()) {
                    // The field's id is carried in the event so receivers can tell which form
                    // field the list belongs to.
                    EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(TAG, "VIEW", "DataSource", DataList, formTplDataFieldsBean.getId()));
                }
            } else {
                listener.defaultCallback(TAG, new EventOrder(TAG, "VIEW", "DataSource", DataList, formTplDataFieldsBean.getId()));
            }
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean,JZDefaultCallbackListener listener) {
        // The short form sends withId as false and type as null.
        getData(formTplDataFieldsBean,false,null,listener);
    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean,boolean withId,String type,JZDefaultCallbackListener listener) {
        this.formTplDataFieldsBean = formTplDataFieldsBean;
        this.listener = listener;
        RequestParams params = new RequestParams();
        params.put("action", "getPositionsByRoleId");
        // The field's data source value is what the server receives as the role id.
        params.put("roleId", formTplDataFieldsBean.getDataSource());
        params.put("withId", withId);
        params.put("type", type);

        getDefaultDate(params);
    }
}
