/*
 * Logs a user in through the BPM service handler and sets up the session from the reply.
 * Credentials come from explicit arguments, mLoginBean, GlobalVariable or the "user_info"
 * preferences. init reads those preferences, picks the server configuration and may start an
 * auto-login. On success the reply's user, tenant and positionInfo objects go into UserManager,
 * the session ID is stored, a map SDK is chosen from the tenant, and mLoginBean is copied to the
 * globals and saved locally. Results reach callers through the JZNetRequestListener, the default
 * EventBus or EventOrder posts.
 */
package com.jz.bpm.component.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.bpm.JZApplication;
import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.LoginBean;
import com.jz.bpm.common.entity.PositionInfoBean;
import com.jz.bpm.common.entity.ServerBean;
import com.jz.bpm.common.entity.TenantBean;
import com.jz.bpm.common.entity.UserBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.custom_view.JZProgressBar;
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.component.function.map.controller.BaiduMapBusinessBusiness;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends JZBaseJudgeModel
{
	public static final String TAG = "LoginModel";

	/**
	 * saveUserData persists this bean, not the strings sent in the request. Callers that log in
	 * with explicit strings must also fill the bean through the setters for those values to be
	 * saved.
	 */
	LoginBean mLoginBean;
	SharedPreferences commonSharedPreferences;
	SharedPreferences.Editor editor;

	//判断当前的登录是否是体验登录
	boolean isExperience = false;

	public LoginModel(Context context, JZNetRequestListener jzNetRequestListener)
	{
		super(context, jzNetRequestListener);
		mLoginBean = new LoginBean();
		commonSharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = commonSharedPreferences.edit();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// All three references are nulled, so after onDestroy init, the setters and saveUserData
		// would throw NullPointerException; the model cannot be reused.
		editor = null;
		commonSharedPreferences = null;
		mLoginBean = null;
	}

	/**
	 * 使用登录对象中的信息登录
	 * 
	 * @param mLoginBean
	 */
	public void getData(LoginBean mLoginBean)
	{
		getData(mLoginBean.getTenantName(), mLoginBean.getUserName(), mLoginBean.getPassword(), mLoginBean.getCheckCode(),
				mLoginBean.getSecretProtectCode());
	}

	/**
	 * 使用全局变量或本地保存的用户信息登录
	 */
	public void getData()
	{
		mLoginBean = new LoginBean();
		// The globals are used only when both tenantName and userName are set. Otherwise the bean
		// comes from preferences, and a stored user name of "" leaves it unfilled.
		if (GlobalVariable.tenantName != null && GlobalVariable.userName != null)
		{
			mLoginBean.setTenantName(GlobalVariable.tenantName);
			mLoginBean.setUserName(GlobalVariable.userName);
			mLoginBean.setPassword(GlobalVariable.password);
			mLoginBean.setRemmberMe(GlobalVariable.remmberMe);
			mLoginBean.setAutoLogin(GlobalVariable.autoLogin);
		}
		else
		{
			mLoginBean = getLocalUserData();
		}

		getData(mLoginBean.getTenantName(), mLoginBean.getUserName(), mLoginBean.getPassword(), mLoginBean.getCheckCode(),
				mLoginBean.getSecretProtectCode());
	}

	/**
	 * 登录请求 action=logOn
	 * 
	 * @param tenantName
	 * @param userName
	 * @param password
	 * @param checkCode
	 * @param secretProtectCode
	 */
	public void getData(String tenantName, String userName, String password, String checkCode, String secretProtectCode)
	{
		//体验用户不验证内容是否为空
		if (!isExperience
				&& (StringUtil.isNullByInputString(tenantName, mContext) || StringUtil.isNullByInputString(userName, mContext) || StringUtil
						.isNullByInputString(password, mContext)))
		{
			// No request is sent if StringUtil.isNullByInputString reports the tenant, user or
			// password as empty. Experience logins skip this check.
			return;
		}

		RequestParams params = new RequestParams();

		//请求参数赋值
		params.put("action", "logOn");
		params.put("tenantName", tenantName);
		params.put("userName", userName);
		params.put("password", password);
		params.put("checkCode", checkCode);
		params.put("secretProtectCode", secretProtectCode);

		getData(params, "/BPMService/BPMServiceHandler.ashx");
	}

	public void getData(String tenantName, String userName, String password, String checkCode, String secretProtectCode,
			boolean isExperience)
	{
		// The flag stays on this instance, so later calls through the other overloads keep the
		// experience behaviour until this overload is called with false.
		this.isExperience = isExperience;
		getData(tenantName, userName, password, checkCode, secretProtectCode);
	}

	@Override
	protected void onSuccessByAll(JSONObject object)
	{
		super.onSuccessByAll(object);
		//保存当前成功的SessionID
		try
		{
			// getString throws when sessionId is missing. The exception is only printed, so the
			// previous SESSION_ID stays and the listener is still told FINISH_LOGINPAGE.
			GlobalVariable.SESSION_ID = object.getString("sessionId");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (mJzNetRequestListener != null)
		{
			mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(), new EventOrder("", "", "FINISH_LOGINPAGE", null));
		}
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException
	{
		//构建data内容，开始解析
		Object object = dtoJsonObject.get("data");
		// When data is not a JSON object none of the user setup below runs, but FINISH_LOGINPAGE
		// is still posted at the end.
		if (object instanceof JSONObject)
		{
			JSONObject dataJsonObject = dtoJsonObject.getJSONObject("data");
			// getJSONObject throws JSONException if user, tenant or positionInfo is absent. That
			// aborts the setup before any bean is stored or credentials are saved.
			JSONObject userJsonObject = dataJsonObject.getJSONObject("user");
			JSONObject tenantJsonObject = dataJsonObject.getJSONObject("tenant");
			JSONObject positionInfoJsonObject = dataJsonObject.getJSONObject("positionInfo");

			// 获取单例
			UserManager userManager = UserManager.getDefault(mContext.getApplicationContext());

			// 添加 JSON 数据
			UserManager.setUserBean(GlobalVariable.gson.fromJson(userJsonObject.toString(), UserBean.class));
			UserManager.setTenantBean(GlobalVariable.gson.fromJson(tenantJsonObject.toString(), TenantBean.class));
			UserManager.setPositionInfoBean(GlobalVariable.gson.fromJson(positionInfoJsonObject.toString(), PositionInfoBean.class));

			userManager.getData();
			String display = UserManager.getTenantBean().getDisplayName();
			// The tenant bean read here is the one set above. A null or empty DisplayName keeps
			// the previous COMPANY_NAME.
			if (display != null && !display.equals(""))
			{
				GlobalVariable.COMPANY_NAME = display;
			}

			//保存登录的内容，作为自动登录的依据。
			saveUserData();

			//判断当前的地图服务商
			String gisp = UserManager.getTenantBean().getGISProvider();
			// Only the exact value "gaode" selects "amap"; a null or any other provider selects
			// "baidu".
			if (gisp != null && gisp.equals("gaode"))
			{
				if (mContext != null)
				{
					//设置当前地图类型
					JZApplication.getAppSingletonObjs(mContext).getJzMap().setCurrentMapSDK("amap");
					JZMapManager.setCurrentMapSDK(new BaiduMapBusinessBusiness(mContext));
				}
			}
			else
			{
				if (mContext != null)
				{
					//设置当前地图类型
					JZApplication.getAppSingletonObjs(mContext).getJzMap().setCurrentMapSDK("baidu");
					JZMapManager.setCurrentMapSDK(new BaiduMapBusinessBusiness(mContext));
				}
			}

			// The success notice goes to exactly one target: the listener when there is one,
			// otherwise a plain string on the default EventBus.
			if (getmJzNetRequestListener() == null)
			{
				EventBus.getDefault().post("Login_onSuccess");
			}
			else
			{
				getmJzNetRequestListener().onDownLoadComplete("Login_onSuccess",
						new EventOrder(getClass().getSimpleName(), "", "Login_onSuccess", null));
			}
		}

		//通知登录成功业务,回调进行Login中的finish操作
		EventBusUtil.post(null, new EventOrder("", "", "FINISH_LOGINPAGE", null));
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException
	{
		//提示登录失败
		StringUtil.showToast(mContext, "登陆失败");
		
		//通知监听者登录失败
		if (mJzNetRequestListener != null)
		{
			mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(), new EventOrder(getClass().getSimpleName(), "",
					"LOGIN_FAILURE", null));
		}
	}

	@Override
	protected void getNetDataFinish()
	{
		// Closes the shared progress bar when the base model reports that the request has
		// finished.
		JZProgressBar.closeProgressBar();
	}

	/**
	 * 从本地获取数据缓存，按需执行自动登录
	 * @param isRunAutoLogin
	 */
	public void init(boolean isRunAutoLogin)
	{
		//获取本地保存的自动登录数据
		//自动登录
		boolean autoLogin = commonSharedPreferences.getBoolean("auto_login", true);
		//保存用户：密码 账套
		boolean remmberMe = commonSharedPreferences.getBoolean("remmber_me", true);
		//更新登陆设置
		mLoginBean.setAutoLogin(autoLogin);
		// Missing flags default to true here, so when the keys have never been written, auto-login
		// and remember-me are treated as on.
		mLoginBean.setRemmberMe(remmberMe);
		//获取服务器配置内存到对象中
		String serverSave = commonSharedPreferences.getString("SERVER_SAVE", "none");
		// "none" marks that no server was saved. In that case the GlobalConstant URL and name are
		// used; otherwise the stored JSON is parsed into a ServerBean.
		if (serverSave.equals("none"))
		{
			ServerBean s = new ServerBean(GlobalConstant.SERVICE_URL, GlobalConstant.SERVICE_NAME);
			GlobalVariable.setServerBean(s);
		}
		else
		{
			ServerBean s = GlobalVariable.gson.fromJson(serverSave, ServerBean.class);
			GlobalVariable.setServerBean(s);
		}

		//如果自动登录设置打开
		if (autoLogin)
		{
			// With auto-login on, tenant, user and password are loaded. With only remember-me, the
			// block below loads tenant and user but not the password.
			mLoginBean.setTenantName(commonSharedPreferences.getString("tenantName", ""));
			mLoginBean.setUserName(commonSharedPreferences.getString("userName", ""));
			mLoginBean.setPassword(commonSharedPreferences.getString("password", ""));
		}

		//如果保存用户：密码 账套
		if (remmberMe && !autoLogin)
		{
			mLoginBean.setTenantName(commonSharedPreferences.getString("tenantName", ""));
			mLoginBean.setUserName(commonSharedPreferences.getString("userName", ""));
		}

		//更新界面显示
		if (mJzNetRequestListener != null)
		{
			// UPDATA is sent before any auto-login, with the bean already filled from preferences.
			mJzNetRequestListener.onDownLoadComplete(TAG, new EventOrder(TAG, null, "UPDATA", null));
		}

		//自动登陆
		if (isRunAutoLogin)
		{
			// Auto-login needs both the caller's request and the stored flag. It sends the values
			// just loaded, which must still pass the empty-field check.
			if (autoLogin)
			{
				this.getData(mLoginBean);
			}
		}
	}

	/**
	 * 本地是否为自动登录
	 * @return
	 */
	public boolean isAutoLogin()
	{
		// Defaults to false when the key is missing, unlike init and getLocalUserData, which
		// default to true.
		return commonSharedPreferences.getBoolean("auto_login", false);
	}

	/**
	 * 保存本地登陆用户数据
	 */
	private void saveUserData()
	{
		// The globals are overwritten on every successful login, experience logins included, so a
		// later getData() without arguments reuses them when tenant and user are non-null.
		GlobalVariable.tenantName = this.mLoginBean.getTenantName();
		GlobalVariable.userName = this.mLoginBean.getUserName();
		GlobalVariable.password = this.mLoginBean.getPassword();
		GlobalVariable.autoLogin = this.mLoginBean.isAutoLogin();
		GlobalVariable.remmberMe = this.mLoginBean.isRemmberMe();

		//用户名，账套，密码都不为空时才保存到本地
		//体验用户暂时不记住
		if (!isExperience && mLoginBean != null && mLoginBean.getUserName() != null && !mLoginBean.getUserName().equals("")
				&& mLoginBean.getTenantName() != null && !mLoginBean.getTenantName().equals("") && mLoginBean.getPassword() != null
				&& !mLoginBean.getPassword().equals(""))
		{
			//保存本地登陆信息
			editor = commonSharedPreferences.edit();
			// Preferences are written only for a non-experience login with a non-empty user,
			// tenant and password. commit writes synchronously.
			editor.putString("userName", mLoginBean.getUserName());
			editor.putString("tenantName", mLoginBean.getTenantName());
			editor.putString("password", mLoginBean.getPassword());
			editor.putBoolean("auto_login", mLoginBean.isAutoLogin());
			editor.putBoolean("remmber_me", mLoginBean.isRemmberMe());
			editor.commit(); // 提交
		}
	}

	public void setPassword(String password)
	{
		mLoginBean.setPassword(password);
	}

	public void setTenantName(String tenantName)
	{
		mLoginBean.setTenantName(tenantName);
	}

	public void setUserName(String userName)
	{
		mLoginBean.setUserName(userName);
	}

	public void setAutoLogin(boolean isAutoLogin)
	{
		mLoginBean.setAutoLogin(isAutoLogin);
	}

	public void setRemmberMe(boolean isRemmberMe)
	{
		mLoginBean.setRemmberMe(isRemmberMe);
	}

	public LoginBean getLocalUserData()
	{
		LoginBean loginBean = new LoginBean();
		//初始化登录信息

		String userName = commonSharedPreferences.getString("userName", "");
		String tenantName = commonSharedPreferences.getString("tenantName", "");
		String password = commonSharedPreferences.getString("password", "");
		//自动登录
		boolean autoLogin = commonSharedPreferences.getBoolean("auto_login", true);
		//保存用户：密码 账套
		boolean remmberMe = commonSharedPreferences.getBoolean("remmber_me", true);

		// An empty stored user name returns a bean with none of these fields set.
		if (!userName.equals(""))
		{
			loginBean.setUserName(userName); // 用户名
			loginBean.setPassword(password); // 密码
			loginBean.setTenantName(tenantName); // 帐套
			loginBean.setAutoLogin(autoLogin);
			loginBean.setRemmberMe(remmberMe);
		}
		return loginBean;
	}

	public LoginBean getmLoginBean()
	{
		return mLoginBean;
	}

	public void setmLoginBean(LoginBean mLoginBean)
	{
		this.mLoginBean = mLoginBean;
	}

	public void setCheckCode(String checkCode)
	{
		mLoginBean.setCheckCode(checkCode);
	}
}
