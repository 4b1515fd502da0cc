/*
 * Asks the server to switch the current position by id, using the base class's default request
 * path. On success it shows a toast and, when a listener is set, reports GETDATA_FINISH with no
 * data.
 */
package com.jz.bpm.component.model.http;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.UserPositionsBean;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换当前岗位（changePosition）。成功后以 "GETDATA_FINISH" 通知监听者，由它重新读取用户信息。
 */
public class ChangePositionModel extends JZBaseJudgeModel {

    public ChangePositionModel(Context context) {
        super(context);
    }

    /**
     * bean must be non-null, because its position id is read directly.
     */
    public void getData(UserPositionsBean bean) {
        RequestParams params = new RequestParams();
        params.put("action", "changePosition");
        params.put("positionId", bean.getPositionId());
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        StringUtil.showToast(mContext, "岗位切换成功！");
        // The listener is optional; without it the user sees only the toast.
        if (mJzNetRequestListener != null) {
            mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
        }
    }

    /**
     * A failed switch shows no message from this class.
     */
    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    protected void getNetDataFinish() {
    }
}
