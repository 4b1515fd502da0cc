/*
 * Requests the warehouse list and keeps it in the public wareHouses list, copying each item's
 * warehouse name into its name. Results reach consumers in two ways. An EventOrder goes to the
 * listener or the view event bus, but only when getData was given a field bean. A "wareHouses"
 * completion signal goes to the JZNetRequestListener passed to the second constructor.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormDataSourceWareHousesModel extends JZBaseJudgeModel {
    public final String TAG = "FormViewWareHouses";

    FormTplDataFieldsBean formTplDataFieldsBean;
    JZDefaultCallbackListener listener;

    /**
     * The same list instance is cleared and refilled on every response and is passed inside the
     * EventOrder, so receivers hold a live list that the next response will overwrite.
     */
    public ArrayList<DataSourceBean> wareHouses = new ArrayList<>();

    public FormDataSourceWareHousesModel(Context context) {
        super(context);
    }

    public FormDataSourceWareHousesModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context);
        // mJzNetRequestListener is inherited; with the one-argument constructor it keeps whatever
        // value the base class gives it.
        mJzNetRequestListener = jzNetRequestListener;
    }

    public void getData(FormTplDataFieldsBean formTplDataFieldsBean,JZDefaultCallbackListener listener) {
        this.formTplDataFieldsBean = formTplDataFieldsBean;
        this.listener = listener;

        RequestParams params = new RequestParams();
        params.put("action", "getWareHouses");

        getDefaultDate(params);
    }

    /**
     * This overload leaves formTplDataFieldsBean untouched. On a fresh instance that field is
     * null, so only the completion signal is sent; a bean left over from an earlier call still
     * triggers the EventOrder.
     */
    public void getData(JZDefaultCallbackListener listener) {
        this.listener = listener;

        RequestParams params = new RequestParams();
        params.put("action", "getWareHouses");

        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray jsonArray = dtoJsonObject.getJSONArray("data");
        wareHouses.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            DataSourceBean dataSourceBean = GlobalVariable.gson.fromJson(jsonObject.toString(), DataSourceBean.class);
            // For example, an item whose wareHouseName is "A" also gets name "A", so views that
            // show the name display the warehouse name.
            dataSourceBean.setName(dataSourceBean.getWareHouseName());
            wareHouses.add(dataSourceBean);
        }
        if (formTplDataFieldsBean != null) {
            if (listener == null) {
                if (!isSameFormRuning()) {
                    // Returning here also skips the completion signal below, so a listener from
                    // the second constructor hears nothing when another form is running.
                    return;
                }
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(TAG, "VIEW", "DataSource", wareHouses, formTplDataFieldsBean.getId()));
            } else {
                listener.defaultCallback(TAG, new EventOrder(TAG, "VIEW", "DataSource", wareHouses, formTplDataFieldsBean.getId()));
            }
        }

        if (mJzNetRequestListener != null) {
            // The order argument is null, so receivers read the public wareHouses list directly.
            mJzNetRequestListener.onDownLoadComplete("wareHouses", null);
        }

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
