/*
 * Loads workflow templates filtered by the isStart flag sent with the request. The parsed list is
 * published on the EventBus given at construction instead of going to a listener. On each success
 * the same list instance is cleared, refilled and posted, and onDestroy releases it.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.module.workflow.entity.WFTemplateBean;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartOrActorWFTemplaetModel extends JZBaseJudgeModel {
    /**
     * The posted object is this list itself, so subscribers that keep it see later clears and
     * refills.
     */
    ArrayList<WFTemplateBean> dataList = new ArrayList<WFTemplateBean>();

    EventBus mUiBus;

    public StartOrActorWFTemplaetModel(Context context, EventBus eventBus) {
        super(context);
        mUiBus = eventBus;
    }

    /**
     * 获取模板列表
     */
    public void getData(boolean isStart) {
        RequestParams params = new RequestParams();
        params.put("action", "getStartOrActorWFTemplate");
        params.put("isStart", isStart);
        getDefaultDate(params);
    }


    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        dataList.clear();
        JSONArray datajsonReturnBoolean = dtoJsonObject.getJSONArray("data");
        for (int i = 0; i < datajsonReturnBoolean.length(); i++) {
            JSONObject jsonObject = datajsonReturnBoolean.getJSONObject(i);
            WFTemplateBean wfTemplateBean = GlobalVariable.gson.fromJson(jsonObject.toString(), WFTemplateBean.class);
            dataList.add(wfTemplateBean);
        }
        // EventBus matches subscribers by the posted object's class, here ArrayList.
        mUiBus.post(dataList);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataList.clear();
        // After destroy, getDataList returns null.
        dataList = null;
    }

    public ArrayList<WFTemplateBean> getDataList() {
        return dataList;
    }

}
