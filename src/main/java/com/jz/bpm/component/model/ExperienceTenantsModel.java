/*
 * Sends the "getForExperienceTenants" request with a fixed appName, and on success re-serialises
 * the returned "data" array and hands that text to the listener inside an EventOrder.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the tenant list for the PELVEFEN app and keeps it as raw JSON text.
 */
public class ExperienceTenantsModel extends JZBaseJudgeModel {

	/**
	 * Used both as the callback key and as the EventOrder's event name, so listeners can match on
	 * either.
	 */
	public static final String KEY_ET_FINISH = "ExperienceTenantsModel_GetData_Finish";
	/**
	 * Stays "" until a response arrives; the listener is then told with KEY_ET_FINISH.
	 */
	public String dataString = "";

	public ExperienceTenantsModel(Context context,
			JZNetRequestListener controller) {
		super(context, controller);
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.put("action", "getForExperienceTenants");
		params.put("appName", "PELVEFEN");
		getDefaultDate(params);
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		// Throws if "data" is missing, leaving dataString at its previous value and sending no
		// notification.
		JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
		dataString = dataJsonArray.toString();
		// The listener is optional; without one the text is still kept in dataString for later
		// reads.
		if (mJzNetRequestListener != null) {
			mJzNetRequestListener.onDownLoadComplete(KEY_ET_FINISH, new EventOrder(getClass().getSimpleName(), null, KEY_ET_FINISH, dataString));
		}
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {

	}

	@Override
	protected void getNetDataFinish() {

	}
}
