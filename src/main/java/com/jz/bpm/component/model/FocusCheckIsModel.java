/*
 * Asks the server whether a template, given by type, id, instance and graph, is currently focused.
 * It forwards the boolean answer to the listener as the payload of a "FOCUS_UPDATA" EventOrder
 * carrying "JZActionBar" as its second argument. The add and cancel focus models emit the same
 * event name.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.LoggerUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusCheckIsModel extends JZBaseJudgeModel {

	public static final String KEY_FOCUS_FALSE = "focus_false";
	public static final String KEY_FOCUS_TRUE = "focus_true";
	public static final String KEY_FOCUS_NONE = "focus_none";
	public static final String KEY_FOCUS_NULL = "focus_null";

	public FocusCheckIsModel(Context c) {
		super(c);
	}

	public FocusCheckIsModel(Context context, JZNetRequestListener controller) {
		super(context, controller);
	}

	public void getData(String tplType, String tplId, String instanceId,
			String graphId) {
		// Both tplType and tplId must be non-null; otherwise no request is made and an error is
		// logged.
		if (tplType != null && tplId != null) {
			RequestParams params = new RequestParams();
			params.put("action", "checkIsFocus");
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
		// optBoolean falls back to false when "data" is absent or not a boolean, so such a reply
		// is passed on as false.
		if (mJzNetRequestListener != null) {
			mJzNetRequestListener.onDownLoadComplete(
					getClass().getSimpleName(),
					new EventOrder(FocusCheckIsModel.class.getSimpleName(),
							"JZActionBar", "FOCUS_UPDATA", dtoJsonObject
									.optBoolean("data", false)));
		}
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {

	}

	@Override
	protected void getNetDataFinish() {

	}
}
