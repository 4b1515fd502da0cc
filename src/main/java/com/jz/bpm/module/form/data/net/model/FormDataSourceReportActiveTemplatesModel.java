/*
 * Loads the active report templates as DataSourceBean items for one form field. It extends a
 * list-inquiry base and raises its limit to 1000. getData stores the field bean and listener,
 * which onSuccess reads later. The list is delivered as an EventOrder, either to that listener or,
 * when none was given, to the view event bus while the same form is still running.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormDataSourceReportActiveTemplatesModel extends JZListInquiryModel {
    FormTplDataFieldsBean formTplDataFieldsBean;
    JZDefaultCallbackListener listener;
    /**
     * withId is sent as the text "true", not as a boolean.
     */
    String withId = "true";

    public FormDataSourceReportActiveTemplatesModel(Context context) {
        super(context);
        // limit is an inherited field; how it is applied to the request is up to the base class.
        limit = 1000;
    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean,JZDefaultCallbackListener listener) {
        this.formTplDataFieldsBean = formTplDataFieldsBean;
        this.listener = listener;
        RequestParams params = new RequestParams();
        params.put("action", "getReportActiveTemplates");
        params.put("withId", withId);

        getData(params);
    }


    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // Unlike optJSONArray, getJSONArray throws JSONException when "data" is absent, so such a
        // response produces no callback.
        JSONArray jsonArray = dtoJsonObject.getJSONArray("data");

        ArrayList<DataSourceBean> dataList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into text and parsed by Gson, so every element must be
            // an object whose fields match DataSourceBean.
            DataSourceBean bean = GlobalVariable.gson.fromJson(jsonArray.get(i).toString(), DataSourceBean.class);
            dataList.add(bean);
        }
        if (listener == null) {
            if (isSameFormRuning()) {
                // Here the sender name is the fixed string "JZBaseModel", not a TAG of this class.
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder("JZBaseModel", "VIEW", "DataSource", dataList, formTplDataFieldsBean.getId()));
            }
        } else {
            listener.defaultCallback("JZBaseModel", new EventOrder("JZBaseModel", "VIEW", "DataSource", dataList, formTplDataFieldsBean.getId()));
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
