/*
 * Fetches the to-do categories from the BPM service handler as soon as it is built and keeps them
 * for later reads. The constructor stores the listener before calling getToDoList, so the reply's
 * callback can reach it. On a good reply the list is cleared and refilled with one TaskBean per
 * element of dto.data. The listener is then told with this class's TAG and no payload, and callers
 * read the result through getDataList.
 */
package com.jz.bpm.module.menu.medol.HTTP;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.net.BaseNetRequest;
import com.jz.bpm.common.net.HttpAsyncCallBackHandler;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.menu.entity.TaskBean;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 创建时即请求待办分类（getToDoList），收到后放入 dataList，并以 "MenuGetToDoListReqs" 通知监听者
 */
public class MenuGetToDoListReqs extends BaseNetRequest {

    public static final String TAG = "MenuGetToDoListReqs";

    private ArrayList<TaskBean> dataList = new ArrayList<TaskBean>();
    private JZNetRequestListener mListener;

    public MenuGetToDoListReqs(Context context, JZNetRequestListener listener) {
        super(context);
        mListener = listener;
        // The request starts from the constructor; calling getToDoList again later reloads the
        // same list.
        getToDoList();
    }

    public void getToDoList() {
        RequestParams params = new RequestParams();
        params.put("action", "getToDoList");
        GlobalVariable.asyncHttpClient.post("/BPMService/BPMServiceHandler.ashx", params, mContext,
                new HttpAsyncCallBackHandler() {
                    @Override
                    protected void onSuccess(JSONObject obj) {
                        try {
                            // A reply without dto.data keeps the previous list and notifies no one.
                            JSONArray array = obj.getJSONObject("dto").getJSONArray("data");
                            dataList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is turned back into text and mapped by Gson field
                                // name, e.g. {"CategoryId":"7","TaskCount":3} yields a TaskBean
                                // with those values. If an element is not an object, the
                                // JSONException comes after the clear, so the list stays partly
                                // filled and no one is notified.
                                dataList.add(GlobalVariable.gson.fromJson(array.getJSONObject(i).toString(), TaskBean.class));
                            }
                            if (mListener != null) {
                                mListener.onDownLoadComplete(TAG, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the live list, which each reply clears and refills in place.
     */
    public ArrayList<TaskBean> getDataList() {
        return dataList;
    }
}
