/*
 * Sends a logOff action through the inherited getDefaultDate and ignores the reply, since the
 * success, failure and finish handlers are all empty. Only the application context of the passed
 * context is handed to the base class.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOffModel extends JZBaseJudgeModel {

	public static final String KEY_LOG_OF_FINISH = "LogOf_Finish";

	public LogOffModel(Context context) {
		super(context.getApplicationContext());
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {
	}

	@Override
	protected void getNetDataFinish() {
	}

	public void getData() {
		RequestParams params = new RequestParams();

		//请求参数赋值
		params.put("action", "logOff");

		getDefaultDate(params);
	}
}
