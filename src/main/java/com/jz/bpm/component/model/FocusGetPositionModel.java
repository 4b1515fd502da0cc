/*
 * Loads the user's focused positions as a paged list. getData and getMore send the same
 * "getPositionFocus" action through the JZListInquiryModel base, whose netWorkRunType tells
 * onSuccess whether to refill or extend datalist. Each parsed FocusPositionBean gets an icon
 * chosen from its title before the listener hears "GETDATA_FINISH".
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.config.JZMessage;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.util.ImageUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusGetPositionModel extends JZListInquiryModel<FocusPositionBean> {

	public FocusGetPositionModel(Context context,
			JZNetRequestListener controller) {
		super(context, controller);
		// datalist starts as the list UserManager returns rather than a fresh one.
		datalist = UserManager.getFocusPositionList();
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.put("action", "getPositionFocus");
		getData(params);
	}

	public void getMore() {
		RequestParams params = new RequestParams();
		params.put("action", "getPositionFocus");
		getMore(params);
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		// The base handler runs first. After that, a getData response replaces the list, while a
		// getMore response appends to it.
		super.onSuccess(dtoJsonObject);

		// For example, 20 stored entries plus a GET_MORE reply of 10 give 30, while any other
		// reply of 10 leaves 10.
		if (netWorkRunType != JZMessage.GET_MORE) {
			datalist.clear();
		}
		// The clear above runs first, so a refresh reply without "data" throws with the list
		// already empty.
		JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
		for (int i = 0; i < dataJsonArray.length(); i++) {
			FocusPositionBean bean = GlobalVariable.gson.fromJson(
					dataJsonArray.get(i).toString(), FocusPositionBean.class);
			// The icon is derived per item from its title and the context, and is set before the
			// bean reaches the list.
			bean.setIconPosition(ImageUtil.getIconPosition(bean.getTitle(),
					mContext));
			datalist.add(bean);
		}
		mJzNetRequestListener.onDownLoadComplete(
				"GETDATA_FINISH",
				new EventOrder(FocusGetPositionModel.class.getSimpleName(), "",
						"GETDATA_FINISH", ""));
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {

	}

}
