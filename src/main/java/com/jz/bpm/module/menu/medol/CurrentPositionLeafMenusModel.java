/*
 * Loads the menu leaves for the current position and flattens them into one grid list. For each of
 * the forms, workflows and reports groups, the list gets a header item, then the entries, then
 * blank items so the group ends on a full grid row. The list starts as the one held by
 * UserManager, and onSuccess clears and refills that same reference. Success and failure both
 * notify the listener with "GETDATA_FINISH".
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.ImageUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentPositionLeafMenusModel extends JZBaseJudgeModel {


    public ArrayList<JZMenuItem> dataList = new ArrayList<JZMenuItem>();

    public CurrentPositionLeafMenusModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context, jzNetRequestListener);
        // Replaces the initial list with UserManager's position list, so every later change here
        // is made to that shared list.
        dataList = UserManager.getPositionList();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getCurrentPositionLeafMenus");
        getData(params, "/BPMService/BPMServiceHandler.ashx");
    }


    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        // Clears first so that repeated requests do not append the groups twice.
        dataList.clear();
        JSONObject datajsonReturnBoolean = dtoJsonObject.getJSONObject("data");
        // The order of these calls is the display order: forms, then workflows, then reports.
        saveData("forms", "录入单据", datajsonReturnBoolean);
        saveData("workflows", "发起流程", datajsonReturnBoolean);
        saveData("reports", "查看报表", datajsonReturnBoolean);
        mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {
        // Uses the same key as success, so the caller stops waiting either way.
        mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
    }

    /**
     * An empty array skips the whole group, header included; org.json's getJSONArray throws when
     * the key is missing.
     */
    private void saveData(String key, String headerName, JSONObject datajsonReturnBoolean) throws JSONException {
        JSONArray jArray = datajsonReturnBoolean.getJSONArray(key);
        if (jArray == null || jArray.length() == 0) {
            return;
        }
        JZMenuItem headItem = new JZMenuItem();
        headItem.setIsHeader(true);
        headItem.setHeaderName(headerName);
        // The icon is looked up by the header item's text.
        headItem.setIconPosition(ImageUtil.getIconPosition(headItem.getText(), mContext));
        dataList.add(headItem);
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jsonObject = jArray.getJSONObject(i);
            JZMenuItem item = GlobalVariable.gson.fromJson(jsonObject.toString(), JZMenuItem.class);
            dataList.add(item);
        }
        // 用空项补齐最后一行网格
        int spanCount = mContext.getResources().getInteger(R.integer.grid_spanCount);
        // Example: with 4 columns and 6 entries, 6 % 4 = 2, so 4 - 2 = 2 blank items are added;
        // the header item is not counted.
        int yu = jArray.length() % spanCount;
        if (yu != 0) {
            int add = spanCount - yu;
            for (int i = 0; i < add; i++) {
                dataList.add(new JZMenuItem());
            }
        }
    }


}
