/*
 * Loads dictionary entries for a field whose data source names a dictionary type, sending that
 * type as "typeId" in a getDictionaryDatas request. Each object in the response's "data" array is
 * mapped to a DataSourceBean with the shared Gson instance. getData records the field and an
 * optional listener that onSuccess reads, so it has to run first. Delivery goes to the listener if
 * one is set, otherwise to the view event bus only while isSameFormRuning() is true, addressed by
 * the field's id.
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

public class FormDataSourceDictionaryDatasModel extends JZBaseJudgeModel {


    /**
     * Used as the event sender and as the mark passed to the listener, where the other data source
     * models here use "JZBaseModel", so receivers that check the sender must expect this value.
     */
    public final String TAG = "FormViewDictionaryDatas";

    private int total;

    FormTplDataFieldsBean formTplDataFieldsBean;

    JZDefaultCallbackListener listener;


    public FormDataSourceDictionaryDatasModel(Context c) {
        super(c);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // getInt runs before the list is built, so a response without a numeric "total" throws and
        // nothing is delivered.
        this.total = dtoJsonObject.getInt("total");
        JSONArray array = dtoJsonObject.getJSONArray("data");
        ArrayList<DataSourceBean> DataList = new ArrayList<DataSourceBean>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            DataSourceBean dataSource = GlobalVariable.gson.fromJson(obj.toString(), DataSourceBean.class);
            DataList.add(dataSource);
        }
        if (listener == null) {
            if (isSameFormRuning()) {
                EventBusUtil.post(GlobalVariable.ViewEventBus,
                        new EventOrder(TAG,
                                "VIEW",
                                "DataSource",
                                DataList,
                                formTplDataFieldsBean.getId()));
            }
        } else {
            listener.defaultCallback(TAG,
                    new EventOrder(TAG,
                            "VIEW",
                            "DataSource",
                            DataList,
                            formTplDataFieldsBean.getId()));
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean,JZDefaultCallbackListener mListener) {
        this.formTplDataFieldsBean=formTplDataFieldsBean;
        this.listener=mListener;
        RequestParams params=new RequestParams();
        params.put("action", "getDictionaryDatas");
        params.put("typeId", formTplDataFieldsBean.getDataSource());
        getDefaultDate(params);
    }
}
