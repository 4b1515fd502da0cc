/*
 * Fetches the server time with the getServerTime action and, when the reply's success flag is
 * true, delivers its data string as a SERVER_TIME EventOrder. It overrides callback rather than
 * onSuccess, so it reads the success flag itself. The same order goes to the UI bus and to the
 * listener, each only if present.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.EventBusUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeModel extends JZBaseModel
{

	EventBus mUiBus;

	public ServerTimeModel(Context context, JZNetRequestListener jzNetRequestListener, EventBus uiBus)
	{
		super(context, jzNetRequestListener);
		mUiBus = uiBus;
	}

	/**
	 * 获取服务器时间
	 */
	public void getData()
	{
		RequestParams params = new RequestParams();

		//请求参数赋值
		params.put("action", "getServerTime");

		getDefaultDate(params);
	}

	@Override
	protected void callback(JSONObject obj) throws JSONException
	{
		// A missing success flag counts as false, so nothing is delivered.
		boolean success = obj.optBoolean("success", false);
		if (success)
		{
			// optString returns an empty string rather than null when data is missing, so an empty
			// time string is still posted.
			String data = obj.optString("data");
			if (data != null)
			{
				EventOrder eventOrder = new EventOrder(getClass().getSimpleName(), "", "SERVER_TIME", data);
				if (mUiBus != null)
				{
					EventBusUtil.post(mUiBus, eventOrder);
				}

				if (mJzNetRequestListener != null)
				{
					mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(), eventOrder);
				}
			}
		}
	}

	@Override
	protected void getNetDataFinish()
	{
	}
}
