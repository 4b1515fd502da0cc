/*
 * Fetches roles as data source options for a form field through a getRoles request, converting
 * each "data" element to a DataSourceBean. getData stores the field and an optional listener for
 * onSuccess, so it must precede the response. The list reaches the listener when one is set,
 * otherwise the view event bus while isSameFormRuning() is true, addressed by the field's id.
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

public class FormDataSourceGetRolesModel extends JZBaseJudgeModel {


    FormTplDataFieldsBean formTplDataFieldsBean;

    JZDefaultCallbackListener listener;


     /**
      * These paging values are sent unchanged on every call: offset 0, limit 200, empty sort,
      * descending, so each request asks for the same first page.
      */
     int start = 0;

     int limit = 200;

     String sort = "";

     String dir = "DESC";

    /**
     * Sent as the string "true", not as a boolean.
     */
    String withId = "true";

    public FormDataSourceGetRolesModel(final Context c) {
        super(c);

    }

    @Override
    public void onSuccess(final JSONObject dtoJsonObject) throws JSONException {
        // A missing "data" array throws JSONException out of onSuccess before any delivery; an
        // empty one delivers an empty list.
        final JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        ArrayList<DataSourceBean> dataList=new ArrayList<DataSourceBean>();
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
            // The listener's mark and the event's sender are both the literal "JZBaseModel".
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
        RequestParams params=new RequestParams();
        params.put("action", "getRoles");
        params.put("start", start);
        params.put("limit", limit);
        params.put("sort", sort);
        params.put("dir", dir);
        params.put("withId",withId);
        getDefaultDate(params);
    }

}
