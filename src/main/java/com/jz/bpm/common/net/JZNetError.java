/*
 * Reacts to server error messages by exact text match. A wrong verification code posts
 * SHOW_CHECK_CODE to LoginActivity through EventBusUtil. A login-required message notifies the
 * listener and counts occurrences. Two configuration messages become a toast only in debug builds.
 * Any other text is ignored. The String constructor runs error before setListener or setObj can be
 * called, so on that path no listener is notified.
 */
package com.jz.bpm.common.net;

import android.content.Context;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public class JZNetError {

	/**
	 * Static, so it counts login-required messages across all instances and is never reset here.
	 */
	static int loginTime = 0;

	JSONObject obj;

	Context mContext;

	JZDefaultCallbackListener listener;

	public final String TAG = "JZNetError";

	public JZNetError(int error) {

	}

	public JZNetError(Context con) {
		// Keeps the application context, so con must be non-null.
		mContext = con.getApplicationContext();
	}

	public JZNetError(String msg) {
		error(msg);
	}

	public void error(String msg) {

		// msg must be non-null, because equals is called on it.
		if (msg.equals("验证码不正确！")) {
			EventBusUtil.post(null, new EventOrder("JZNetError", "LoginActivity", "SHOW_CHECK_CODE", null));

		} else if (msg.equals("请登录")) {
			// Notifies the listener set through setListener, if one has been set.
			if (listener != null) {
				listener.defaultCallback("请登录", null);
			}
			// The count rises whether or not a listener was set.
			loginTime++;
			Logger.e("请登录次数 : " + loginTime);

			if (obj != null && GlobalConstant.DEBUG) {
				LoggerUtil.v("SESSION_ID", GlobalVariable.SESSION_ID + " obj " + obj.toString());
			}

		} else if (msg.equals("系统尚未定义产品信息表，无法获取产品信息表基础字段信息")) {
			if (GlobalConstant.DEBUG) {
				showMsg(msg);
			}

		} else if (msg.equals("引用数据的索引信息不正确")) {
			if (GlobalConstant.DEBUG) {
				showMsg(msg);
			}
		}

	}

	private void showMsg(String msg) {
		EventBusUtil.post(null, new EventOrder("HttpAsyncCallBackHandler", "Activity", "SHOW_TOAST", "消息 : " + msg));
	}

	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}

	public JZDefaultCallbackListener getListener() {
		return listener;
	}

	public void setListener(JZDefaultCallbackListener listener) {
		this.listener = listener;
	}

}
