/*
 * Asks the server for the comment status settings and hands the returned "data" object, with its
 * StartNodeMsg and ActorNodeMsg flags, to the listener as a "GET_DATA" order.
 */
package com.jz.bpm.module.other.comment.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentStatusModel extends JZBaseJudgeModel {
    public CommentStatusModel(Context context, JZNetRequestListener listener) {
        super(context, listener);
    }

    @Override
    protected void getNetDataFinish() {

    }

    /**
     * net data
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("Action", "getCommentStarus");
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONObject jb = dtoJsonObject.getJSONObject("data");
        // Each getBoolean throws JSONException when its key is absent or not a boolean, so the
        // listener is notified only when both flags are present.
        jb.getBoolean("StartNodeMsg");
        jb.getBoolean("ActorNodeMsg");
        // The listener may be null; the result is then dropped.
        if (mJzNetRequestListener != null)
            mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(), new EventOrder(getClass().getSimpleName(), "", "GET_DATA", jb));
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }
}
