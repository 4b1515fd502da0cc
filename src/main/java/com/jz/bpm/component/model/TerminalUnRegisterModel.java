/*
 * Unregisters this device's push token for the logged-in user and tenant, and can follow that with
 * a fresh registration. getData sends the request only when UserManager holds both beans and
 * "user_info" stores a non-empty bind_pash_channelId. Success writes "not" to bind_pash_jz_state.
 * When the finish hook runs with isNeedRegister set, a new TerminalRegisterModel registers again.
 */
package com.jz.bpm.component.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.controller.UserManager;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminalUnRegisterModel extends JZBaseJudgeModel
{

	public static final String KEY_UNREGISTER_FINISH = "UnRegister_Finish";

	/**
	 * Set on every getData call and read later in getNetDataFinish, so it reflects the most recent
	 * call.
	 */
	boolean isNeedRegister;

	public TerminalUnRegisterModel(Context context)
	{
		super(context);
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException
	{
		SharedPreferences sp = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_pash_jz_state", "not");
		editor.commit();
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException
	{
	}

	public void getData(boolean isNeedRegister)
	{
		this.isNeedRegister = isNeedRegister;
		if (UserManager.userBean != null && UserManager.tenantBean != null)
		{
			SharedPreferences sp = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);

			String terminalToken = sp.getString("bind_pash_channelId", "");

			// Without a stored token nothing is sent.
			if (!terminalToken.equals(""))
			{
				RequestParams params = new RequestParams();

				//请求参数赋值
				params.put("action", "terminalUnRegister");
				params.put("terminalToken", terminalToken);
				params.put("tenantId", UserManager.tenantBean.getId());
				params.put("userId", UserManager.userBean.getId());

				getData(params, "/BPMService/BPMServiceHandler.ashx");
			}

		}
	}

	@Override
	protected void getNetDataFinish()
	{
		if (isNeedRegister)
		{
			new TerminalRegisterModel(mContext).getData();
		}
	}

}
