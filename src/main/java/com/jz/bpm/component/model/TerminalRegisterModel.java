/*
 * Registers the saved push channel id for the logged-in tenant and user through a terminalRegister
 * request. When the request succeeds, onSuccess records the binding in the user_info preferences.
 * Failure leaves that flag unchanged, so a later getData call can send the request again.
 */
package com.jz.bpm.component.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.controller.UserManager;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把推送绑定得到的终端（bind_pash_channelId）登记到当前用户，成功后记下 bind_pash_jz_state=ok；
 * TerminalUnRegisterModel 做相反的事。
 */
public class TerminalRegisterModel extends JZBaseJudgeModel
{

	public TerminalRegisterModel(Context context)
	{
		super(context);
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException
	{
		// This is the same user_info file that getData reads the channel id from.
		SharedPreferences sp = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_pash_jz_state", "ok");
		// commit() writes synchronously, so the flag is on disk before this method returns.
		editor.commit();
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException
	{
	}

	/**
	 * Sends nothing before login or before the push service has given a channel id.
	 */
	public void getData()
	{
		// Both the user and the tenant must be set, because their ids go into the request.
		if (UserManager.userBean != null && UserManager.tenantBean != null)
		{
			SharedPreferences sp = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);

			String terminalToken = sp.getString("bind_pash_channelId", "");

			// An empty string is the getString default, which means no channel id has been saved
			// yet.
			if (!terminalToken.equals(""))
			{
				RequestParams params = new RequestParams();

				//请求参数赋值
				params.put("action", "terminalRegister");
				params.put("terminalToken", terminalToken);
				params.put("tenantId", UserManager.tenantBean.getId());
				params.put("userId", UserManager.userBean.getId());

				// The path is relative; the base class's getData(params, path) sends the request.
				getData(params, "/BPMService/BPMServiceHandler.ashx");
			}
		}
	}

	@Override
	protected void getNetDataFinish()
	{
	}

}
