/*
 * Requests list data-source rows for one form field and sends the parsed rows back as an
 * EventOrder. Either getData overload records the target id, and possibly a listener or IDLink, on
 * the instance. It then builds a "getListDataSource" request and hands it to the inherited
 * getDefaultDate. onSuccess later reads that same state to address the result. Because the state
 * is held on the instance, a second getData before the first reply arrives changes where the first
 * reply is sent.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormViewListDataSourceModel extends JZBaseJudgeModel {

    /**
     * Sent as the source name of every EventOrder this model produces.
     */
    public  String TAG  = "FormViewListDataSourceModel";
    FormTplDataFieldsBean formTplDataFieldsBean;
    String id;
    JZDefaultCallbackListener listener;
    /**
     * Attached to every result event; only the second getData overload replaces it, so the first
     * overload reuses whatever list is current.
     */
    ArrayList<String> IDLink = new ArrayList<String>();


    public FormViewListDataSourceModel(Context _context)
    {
        super(_context);

    }

    /**
     * Each element of the "data" array is mapped to a DataSourceBean through the shared gson
     * instance; if "data" is missing or is not an array, getJSONArray throws JSONException.
     */
    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

        ArrayList DataList = new ArrayList<DataSourceBean>();
        JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");

        for (int i = 0; i < dataJsonArray.length(); i++) {
            DataSourceBean dataSourceBean = GlobalVariable.gson.fromJson(dataJsonArray.get(i).toString(), DataSourceBean.class);
            DataList.add(dataSourceBean);
        }

        // The id is the one stored by the latest getData call, not one taken from the response.
        EventOrder eventOrder = new EventOrder(TAG, "VIEW", "DataSource", DataList, id);
        eventOrder.setIDLink(IDLink);

        // A listener takes priority; without one, the event goes to the view bus only while
        // isSameFormRuning() is true, and is otherwise dropped.
        if (listener == null) {

            if (isSameFormRuning())
            {
                EventBusUtil.post(GlobalVariable.ViewEventBus, eventOrder);
            }
        } else {
            listener.defaultCallback(TAG, eventOrder);
        }


    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }


    /**
     * Builds the condition from the field's passive controller string: it is split on ";" and each
     * piece is replaced in the whole string by that piece's current view value. For example, with
     * controller "A;B", A showing "1" and B showing "2", the result is "1;2", provided replaceAll
     * substitutes the text.
     */
    public void getData(FormTplDataFieldsBean Bean, String query,JZDefaultCallbackListener listener) {
        formTplDataFieldsBean = Bean;
        this.listener = listener;
        id = formTplDataFieldsBean.getId();

        RequestParams params = new RequestParams();
        params.put("action", "getListDataSource");
        params.put("data",formTplDataFieldsBean.getDataSource());
        if (formTplDataFieldsBean.getPassiveDataSourceController() != null && formTplDataFieldsBean.getPassiveDataSourceController() != "") {

            String conditionValue = formTplDataFieldsBean.getPassiveDataSourceController();
            String[] dataSourceController = StringUtil.analysisStringData(formTplDataFieldsBean.getPassiveDataSourceController(),";");

            for(String s : dataSourceController)
            {
                String value = null;
				// If the lookup throws, including when getViewData returns null and toString
				// fails, the value stays null and becomes "", so the piece is still replaced.
				try {
					value = DataUtil.getViewData(s).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
                if (value == null) {
                    value = "";
                }
                conditionValue = StringUtil.replaceAll(conditionValue, s, value);
            }
            params.put("conditionValue", conditionValue);
        } else {
            // With no controller, the condition is sent empty rather than omitted.
            params.put("conditionValue", "");
        }
        params.put("query",query);
        // The reply is handled by onSuccess on this same instance.
        getDefaultDate(params);
    }

    /**
     * The caller supplies the rule and a finished condition value, and the query is always empty;
     * the listener is left as an earlier call set it.
     */
    public void getData(String AffectedId,String rule,String conditionValue,ArrayList<String> IDLink)
    {
        id = AffectedId;
        this.IDLink = IDLink;

        RequestParams params = new RequestParams();
        params.put("action", "getListDataSource");
        params.put("data",rule);
        params.put("conditionValue",conditionValue);
        params.put("query","");
        getDefaultDate(params);
    }

}
