/*
 * Requests the active form templates for a field's data source and turns the "data" array into
 * DataSourceBean objects. getData stores the field bean and an optional listener that onSuccess
 * later reads, so it must run before the response arrives. Results go to the listener when one is
 * set; otherwise they are posted to the view event bus, and only while isSameFormRuning() holds.
 * Either way the event is typed "DataSource" and addressed by the field's id.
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

public class FormDataSourceActiveFormTplsModel extends JZBaseJudgeModel {

    FormTplDataFieldsBean formTplDataFieldsBean;

    JZDefaultCallbackListener listener;

    /**
     * Sent as the "range" parameter on every request; nothing in this class changes it.
     */
    String range = "common";

    public FormDataSourceActiveFormTplsModel(final Context c) {
        super(c);
    }

    @Override
    public void onSuccess(final JSONObject dtoJsonObject) throws JSONException {

        // getJSONArray throws JSONException when "data" is absent, which propagates out of
        // onSuccess so nothing is delivered; an empty array still delivers an empty list.
        final JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        ArrayList<DataSourceBean> dataList=new ArrayList<DataSourceBean>();
        for (int i = 0; i < dataJsonArray.length(); i++) {
            DataSourceBean fieldsObj=GlobalVariable.gson.fromJson(dataJsonArray.get(i).toString(),DataSourceBean.class);
            dataList.add(fieldsObj);
        }
        if (listener == null) {
            if (isSameFormRuning()) {
                EventBusUtil.post(GlobalVariable.ViewEventBus,
                        new EventOrder("JZBaseModel",
                                "VIEW",
                                "DataSource",
                                dataList,
                                formTplDataFieldsBean.getId()));
            }
        } else {
            listener.defaultCallback("JZBaseModel",
                    new EventOrder("JZBaseModel",
                            "VIEW",
                            "DataSource",
                            dataList,
                            formTplDataFieldsBean.getId()));
        }
    }

    @Override
    public void onFailure(final JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean, boolean withId, JZDefaultCallbackListener listener) {
        this.formTplDataFieldsBean = formTplDataFieldsBean;
        this.listener = listener;

        RequestParams params = new RequestParams();
        params.put("action", "getActiveFormTpls");
        params.put("range", range);
        params.put("withId", Boolean.valueOf(withId));
        getDefaultDate(params);
    }

}
