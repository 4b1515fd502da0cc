/*
 * Fetches the sub-entity forms of an entity through a getListSubEntityForm request and maps the
 * "data" array to DataSourceBean objects for a view. Unlike the field-based data source models,
 * the caller passes the entity id and view id directly, and the result event is addressed by that
 * view id. getData also records an optional listener that onSuccess checks before it falls back to
 * the view event bus.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormDataSourceListSubEntityForm extends JZBaseJudgeModel {

    String viewId;

    JZDefaultCallbackListener listener;

    public FormDataSourceListSubEntityForm(Context c) {
        super(c);
    }

    public void getData(boolean withId, String entityId, String viewId, JZDefaultCallbackListener listener) {
        this.viewId = viewId;
        this.listener = listener;
        RequestParams params = new RequestParams();
        params.put("action", "getListSubEntityForm");
        // The flag is boxed and sent as "withId", while entityId is passed through as given.
        params.put("withId", Boolean.valueOf(withId));
        params.put("entityId", entityId);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // The result goes to the listener if one is set. Otherwise it goes to the view bus, and only
        // while isSameFormRuning() is true. It is addressed to viewId rather than a field id, so
        // getData must run first or the event carries null.
        final JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        // Built from the "data" array fetched just above, which throws JSONException when absent
        // so nothing is delivered; an empty array still yields an empty list that is sent.
        ArrayList<DataSourceBean> dataList=new ArrayList<DataSourceBean>();
        for (int i = 0; i < dataJsonArray.length(); i++) {
            DataSourceBean dataSource=GlobalVariable.gson.fromJson(dataJsonArray.get(i).toString(),DataSourceBean.class);
            dataList.add(dataSource);
        }
        if (listener != null) {
            // Both routes send an identical EventOrder with sender "JZBaseModel", target "VIEW"
            // and type "DataSource".
            listener.defaultCallback("JZBaseModel",
                    new EventOrder("JZBaseModel",
                            "VIEW",
                            "DataSource",
                            dataList,
                            viewId));
        } else if (isSameFormRuning()) {
            EventBusUtil.post(GlobalVariable.ViewEventBus,
                    new EventOrder("JZBaseModel",
                            "VIEW",
                            "DataSource",
                            dataList,
                            viewId));
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
