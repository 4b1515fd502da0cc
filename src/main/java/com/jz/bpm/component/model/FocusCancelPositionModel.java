/*
 * Counterpart of the add-focus model: sends "cancelPositionFocus" with the same four template
 * identifiers. On success it shows a toast and emits the same "FOCUS_UPDATA" event name, so a
 * listener can refresh focus state the same way after either call.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusCancelPositionModel extends JZBaseJudgeModel {

	public FocusCancelPositionModel(Context c) {
		super(c);
	}

	public FocusCancelPositionModel(Context context,
			JZNetRequestListener controller) {
		super(context, controller);
	}

	public void getData(String tplType, String tplId, String instanceId,
			String graphId) {
		// With tplType or tplId null the request is skipped and an error is logged; instanceId and
		// graphId may be null.
		if (tplType != null && tplId != null) {
			RequestParams params = new RequestParams();
			params.put("action", "cancelPositionFocus");
			params.put("tplType", tplType);
			params.put("tplId", tplId);
			params.put("instanceId", instanceId);
			params.put("graphId", graphId);
			getDefaultDate(params);
		} else {
			LoggerUtil.e("请求参数不足");
		}
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		StringUtil.showToast(mContext, "取消关注");
		// The listener is null when the model is built with the context-only constructor; the
		// toast above is shown regardless.
		if (mJzNetRequestListener != null) {
			mJzNetRequestListener.onDownLoadComplete(
					getClass().getSimpleName(),
					new EventOrder(getClass()
							.getSimpleName(), null, "FOCUS_UPDATA", null));
		}
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {

	}

	@Override
	protected void getNetDataFinish() {

	}
}
