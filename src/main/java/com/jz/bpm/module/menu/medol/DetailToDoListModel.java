/*
 * Requests the detailed to-do list and turns it into a display list. The list starts with a title
 * item, followed either by one empty-page marker when there are no entries or by one WFDataBean
 * per entry. A leading "{v…}" tag is stripped from the creator, previous-node and current-node
 * names. The role actions from the same reply are kept in roleActionBean, and the listener is
 * notified with this class's simple name.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailToDoListModel extends JZBaseJudgeModel {

    public ArrayList<WFDataBean> dataList = new ArrayList<WFDataBean>();
    /**
     * Role actions parsed from the "RoleAction" object of the last successful reply; null before
     * then.
     */
    public RoleActionBean roleActionBean;

    public DetailToDoListModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context, jzNetRequestListener);
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getDetailToDoList");
        getDefaultDate(params);
    }


    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        // Cleared first so that each reply replaces the previous list.
        dataList.clear();
        JSONArray datajsonReturnBoolean = dtoJsonObject.getJSONArray("data");

        WFDataBean titleItem = new WFDataBean();
        titleItem.setIsJZWorkTitle(true);
        dataList.add(titleItem);
        // An empty array gives exactly two items: the title and the empty-page marker.
        if (datajsonReturnBoolean.length() == 0) {
            titleItem = new WFDataBean();
            titleItem.setIsNullPage(true);
            dataList.add(titleItem);
        }
        for (int i = 0; i < datajsonReturnBoolean.length(); i++) {
            JSONObject jsonObject = datajsonReturnBoolean.getJSONObject(i);
            WFDataBean item = GlobalVariable.gson.fromJson(jsonObject.toString(), WFDataBean.class);
            item.setCreatorName(romoveSignText(item.getCreatorName()));
            item.setPreNodeName(romoveSignText(item.getPreNodeName()));
            item.setCurrentNodeName(romoveSignText(item.getCurrentNodeName()));
            dataList.add(item);
        }

        // Parsed after the list is built, so a missing "RoleAction" key throws after dataList is
        // filled and before the listener is notified.
        roleActionBean = GlobalVariable.gson.fromJson(dtoJsonObject.getJSONObject("RoleAction").toString(), RoleActionBean.class);


        mJzNetRequestListener.onDownLoadComplete(this.getClass().getSimpleName(), null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    private String romoveSignText(String text) {
        // The pattern is anchored at the start, so only a "{v" tag followed by digits and "}" at
        // the front is found; text with no match is returned unchanged.
        ArrayList<String> signs = MathUtil.regular(text, "^\\{v\\d*\\}");
        String temp;
        if (signs.size() > 0) {
            temp = StringUtil.replaceAll(text, signs.get(0), "");
        } else {
            temp = text;
        }
        return temp;
    }
}
