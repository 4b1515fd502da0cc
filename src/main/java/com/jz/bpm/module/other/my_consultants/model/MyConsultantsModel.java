/*
 * Requests the consultant list by sending action getMyConsultants through the inherited
 * getDefaultDate. On success it rebuilds datalist from the response's data array. Each element is
 * parsed into a ConsultantBean, with imageUrl resolved from its 照片 attachment when present. The
 * finished list is posted to the UI event bus that the presenter takes from its recycler view.
 */
package com.jz.bpm.module.other.my_consultants.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.other.my_consultants.entity.ConsultantBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConsultantsModel extends JZListInquiryModel<ConsultantBean> {

    EventBus mUiBus;

    public MyConsultantsModel(Context context, EventBus uiBus) {
        super(context);
        this.mUiBus = uiBus;
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getMyConsultants");
        getDefaultDate(params);
    }

    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // Cleared first so that a repeated request replaces the list instead of appending to it.
        datalist.clear();
        // getJSONArray throws JSONException when data is missing. In that case datalist has
        // already been cleared and nothing is posted.
        JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
        for (int i = 0; i < dataJsonArray.length(); i++) {
            JSONObject object = dataJsonArray.getJSONObject(i);
            ConsultantBean item = GlobalVariable.gson.fromJson(object
                    .toString(), ConsultantBean.class);
            // Items without 照片 keep a null imageUrl.
            if (item.get照片() != null) {
                item.setImageUrl(FormViewFileAttachmentsModel.setFileUrl(item.get照片(),item.get照片().getFormId()).getUrl());
            }
            datalist.add(item);
        }
        // The list is posted even when it is empty. Only after that do the toast and the FINISH
        // string follow on the same bus, so subscribers receive the empty list first.
        EventBusUtil.post(mUiBus,datalist);
        if(datalist.size()==0){
            StringUtil.showToast(mContext,"还未指定任何实施顾问");
            EventBusUtil.post(mUiBus,"FINISH");
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

}
