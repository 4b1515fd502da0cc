/*
 * Asks the server to mark messages of one type as read and, on success, notifies the listener with
 * the class's simple name; nothing is parsed from the reply.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageStatusModel extends JZBaseJudgeModel {

    /**
     * Values a caller can pass as getData's type; they are instance fields, so an instance is
     * needed to read them.
     */
    public int REMIND = 1;
    public int TODOLIST = 2;
    public int NEW = 3;

    public UpdateMessageStatusModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context);
        mJzNetRequestListener = jzNetRequestListener;
    }

    /**
     * 修改特定类型的信息为已读信息
     */
    public void getData(int type) {
        RequestParams params = new RequestParams();
        params.put("action", "updateMessageStatusByType");
        params.put("type", type);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        mJzNetRequestListener.onDownLoadComplete(this.getClass().getSimpleName(), null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {

    }


    @Override
    protected void getNetDataFinish() {

    }
}
