/*
 * Loads pages of workflow list rows through the JZListInquiryModel paging base. getData starts a
 * query and remembers its queryKey, and getMore reuses that key for the following pages. Each
 * reply's data array is parsed into WFDataBean items, which are appended to the inherited
 * datalist, and its RoleAction object becomes roleActionBean. Completion is then reported to the
 * listener and, when a bus was given, the whole list is posted to it.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListWorkflowGetDataModel extends JZListInquiryModel<WFDataBean> {
    public ListWorkflowGetDataModel(Context context) {
        super(context);
    }

    /**
     * Set only by the EventBus constructor; when it is null, no list is posted after a reply.
     */
    EventBus uiBus;

    /**
     * Filter of the most recent getData call. It is null before any call and after a call made
     * without a key.
     */
    private String lastQueryKey;

    public ListWorkflowGetDataModel(Context context, JZNetRequestListener mJzNetRequestListener) {
        super(context, mJzNetRequestListener);
    }

    public ListWorkflowGetDataModel(Context context, EventBus eventBusDefault) {
        super(context);
        this.uiBus = eventBusDefault;
    }

    public void getData(String wfTplId, String wfCategory) {
        getData(wfTplId, wfCategory, null);
    }

    public void getData(String wfTplId, String wfCategory, String queryKey) {
        RequestParams params = new RequestParams();
        params.put("action", "getListWorkflowData");
        params.put("wfTplId", wfTplId);
        params.put("wfCategory", wfCategory);
        params.put("queryKey", queryKey);
        lastQueryKey = queryKey;
        getData(params);
    }
    /**
     * Further pages are loaded with the queryKey of the last getData call.
     */
    public void getMore(String wfTplId, String wfCategory) {
        RequestParams params = new RequestParams();
        params.put("action", "getListWorkflowData");
        params.put("wfTplId", wfTplId);
        params.put("wfCategory", wfCategory);
        params.put("queryKey", lastQueryKey);
        getMore(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // The base class handles the reply first. After that, both data and RoleAction must be
        // present, or getJSONArray and getJSONObject throw JSONException.
        super.onSuccess(dtoJsonObject);
        JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        for (int i = 0; i < dataJsonArray.length(); i++) {
            JSONObject object = dataJsonArray.getJSONObject(i);
            WFDataBean formInstanceData = GlobalVariable.gson.fromJson(object.toString(), WFDataBean.class);
            datalist.add(formInstanceData);
        }
        JSONObject RoleActionObject = dtoJsonObject.getJSONObject("RoleAction");
        roleActionBean = GlobalVariable.gson.fromJson(RoleActionObject.toString(), RoleActionBean.class);
        // The listener gets GETDATA_FINISH both as the request name and as the EventOrder's order,
        // tagged with this class's simple name.
        if (mJzNetRequestListener != null)
            mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH",
                    new EventOrder(getClass().getSimpleName(),null,"GETDATA_FINISH",null));
        if (uiBus != null)
            EventBusUtil.post(uiBus,datalist);


    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    /**
     * Builds a one-condition filter as JSON text with an empty value2. For example, id "a" and
     * value "b" give [{"id":"a","value1":"b","value2":""}].
     */
    public String getQueryKey(String id, String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("{\"id\":\"");
        builder.append(id);
        builder.append("\",\"value1\":\"");
        builder.append(value);
        builder.append("\",\"value2\":\"");
        builder.append("\"}");
        builder.append("]");
        return builder.toString();
    }
}
