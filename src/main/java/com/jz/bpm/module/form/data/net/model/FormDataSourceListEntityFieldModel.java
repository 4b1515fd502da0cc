/*
 * Fetches the fields of an entity for a form field's data source with a getListEntityField
 * request, mapping each "data" element to a DataSourceBean. getData stores the field and an
 * optional listener that onSuccess reads, so it must run before the response. The list goes to the
 * listener if one is set, otherwise to the view event bus only while isSameFormRuning() is true.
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

public class FormDataSourceListEntityFieldModel extends JZBaseJudgeModel {


    FormTplDataFieldsBean formTplDataFieldsBean;

    JZDefaultCallbackListener listener;


    String range = "all";
    /**
     * Sent as the string "true".
     */
    String withId = "true";

    public FormDataSourceListEntityFieldModel(final Context c) {
        super(c);

    }

    @Override
    public void onSuccess(final JSONObject dtoJsonObject) throws JSONException {
        // No "data" array means a JSONException out of onSuccess and no delivery; an empty one
        // delivers an empty list.
        JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        ArrayList<DataSourceBean> dataList = new ArrayList<>();
        for (int i = 0; i < dataJsonArray.length(); i++) {
            DataSourceBean dataSourceBean = GlobalVariable.gson.fromJson(dataJsonArray.get(i).toString(), DataSourceBean.class);
            dataList.add(dataSourceBean);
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
            // Both routes use the mark and sender "JZBaseModel", type "DataSource" and target
            // "VIEW".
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

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener listener) {
        this.formTplDataFieldsBean = formTplDataFieldsBean;
        this.listener = listener;
        RequestParams params = new RequestParams();
        params.put("action", "getListEntityField");
        // The field bean's id serves both as the requested entityId and as the address of the
        // resulting event.
        params.put("entityId", formTplDataFieldsBean.getId());
        params.put("withId", withId);
        getDefaultDate(params);
    }

}
