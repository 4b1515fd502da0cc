package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.menu.entity.TodoItemBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodoListModel extends JZBaseJudgeModel {
    public static final String TAG = "TodoListModel";
    public ArrayList<TodoItemBean> dataList = new ArrayList<TodoItemBean>();

    public TodoListModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context);
        // Uses the context-only base constructor and then sets the listener, so the listener is in
        // place before any reply arrives.
        mJzNetRequestListener = jzNetRequestListener;
    }

    /**
     * 获取待办列表
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getToDoList");
        getDefaultDate(params);
    }

    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        JSONArray datajsonReturnBoolean = dtoJsonObject.getJSONArray("data");
        // Cleared only after the array is read, so a reply without "data" throws before the old
        // list is touched.
        dataList.clear();
        for (int i = 0; i < datajsonReturnBoolean.length(); i++) {
            JSONObject jsonObject = datajsonReturnBoolean.getJSONObject(i);
            TodoItemBean item = GlobalVariable.gson.fromJson(jsonObject.toString(), TodoItemBean.class);
            dataList.add(item);
        }
        mJzNetRequestListener.onDownLoadComplete(TAG, null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {

    }
}
