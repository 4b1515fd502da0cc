/*
 * Holds process-wide state as public static fields: the HTTP client, a Gson instance, the view
 * EventBus, per-form lookup maps keyed first by formTemplateID and then by field name, and login,
 * display and mode settings. init swaps the Gson, the EventBus and six maps for fresh instances.
 * updata walks the getters, so a null HTTP client or Gson is recreated and a null EventBus
 * triggers a request to return to the startup screen. Setters only assign, apart from
 * setServerBean, which also copies the server address into GlobalConstant.SERVICE_URL.
 */
package com.jz.bpm.common.config;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.ServerBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.common.net.JAsyncHttpClient;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.util.EventBusUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公用变量池
 *
 */
public class GlobalVariable {
	public static String currentPageName;
	//异步请求客户端
	public static JAsyncHttpClient asyncHttpClient = new JAsyncHttpClient();

	//地址下拉框缓存
	public static ArrayList<DataSourceBean> wareHouses = new ArrayList<DataSourceBean>();

	//json解析
	public static Gson gson = new Gson();
	
	//全局观察者
	public static EventBus ViewEventBus = new EventBus();
	
	//通过formTemplateID、FieldName找到该view
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, JZBaseView>> formViewByFieldName = new  ConcurrentHashMap<String, ConcurrentHashMap<String, JZBaseView>>();

	//通过formTemplateID、FieldName找到该view的ID
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> ControlNameHash  = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();

	//通过formTemplateID找到该view绑定的自动填充列表
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> AutoFillHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>>();
	
	//通过formTemplateID找到该view绑定的数据源列表
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> DataSourceHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>>();
	
	//通过formTemplateID找到该view的可见度行为绑定列表
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> AppearanceHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>>();
	        
	//通过ID找到业务对象,用于全局
	public static ConcurrentHashMap<String, JZBaseBusiness> findBusinessById = new  ConcurrentHashMap<String, JZBaseBusiness>();
	
	//当前程序是否处于活动状态
	public static boolean isActive = true;
	
	//是否是阿里云版本
	public static boolean isALiYun = false;
	
	//是否启用自动填充功能
	public static boolean isRunAutoFill = true;
	
	//抽屉菜单长度
	public static int SLIDING_MENU_WIDTH = 500;
	
	//UI模式
	public static int CurrentUIMode = 1;
	
	//是否是夜控模式
	public static boolean isNightMode = false;
	
	//公司名称
	public static String COMPANY_NAME = "示例软件企业";

	//自动登录
	public static boolean autoLogin;
	//是否记住我
	public static boolean remmberMe;
	//保存用户名
	public static String userName;
	//保存密码
	public static String password;
	//保存租户名称
	public static String tenantName;


	//保存的服务器信息
	private static ServerBean serverBean;
	//显示器的最小宽度,即适应手机程序的基础宽dp,同smallestScreenWidthDp
	public static float DISPLAY_SMALLEST_SCREE_WIDTH = -1;
	
	//服务的session_id
	public static String SESSION_ID = null;
	
	//记录当前的Fragment
	public static EModuleType CurrentFragmentModuleType = EModuleType.MENU;
	
	//是否拦截返回事件
	public static boolean isHoldUpBacktrackEvent = false;
	
	//是否显示App更新
	public static boolean isShowUpdate = true;
	
	//当前面板
	public static FrameLayout panelBg;
	
	//是否是全岗位全角色权限编辑模式
	public static boolean isAllPositionsRolesEditMode = false;
	
	//菜单图标
	public static DisplayImageOptions listIconOptions =  new DisplayImageOptions
			.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true).build();

	
	
	/**
	 * Replaces rather than clears, so code holding a reference to an old map or bus keeps the old
	 * contents, and subscribers registered on the old EventBus are not registered on the new one.
	 * asyncHttpClient, wareHouses, serverBean, the flags and the login fields keep their values.
	 */
	public static void init(){
		gson = new Gson();
		ViewEventBus = new EventBus();
		
		formViewByFieldName = new  ConcurrentHashMap<String, ConcurrentHashMap<String, JZBaseView>>();
		
		ControlNameHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
		AutoFillHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>>();
		DataSourceHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>>();
		AppearanceHash = new  ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>>();
		
		findBusinessById = new ConcurrentHashMap<String, JZBaseBusiness>();
	}
	
	/**
	 * The returned values are dropped, so the effect comes from the getters: getAsyncHttpClient
	 * and getGson recreate a null instance, getViewEventBus reports a null bus, and the four map
	 * getters only return.
	 */
	public static void updata(){
		getAsyncHttpClient();
		getGson();
		getViewEventBus();
		getFormViewByFieldName();
		getControlNameHash();
		getAutoFillHash();
		getDataSourceHash();
		getAppearanceHash();
	}

	/**
	 * 如果获取不到某个对象,通知MainActivity返回启动页
	 */
	private static void backToStartupActivityIfNull(Object object) {
		// Its one caller here passes ViewEventBus, so the order goes through EventBusUtil instead
		// of the bus that was found null. The order names MainActivity as target and
		// TO_STARTUP_ACTIVITY as command.
		if (object == null) {
			EventBusUtil.post(null, new EventOrder(null, "MainActivity", "TO_STARTUP_ACTIVITY", null));
		}
	}
	
	public static JAsyncHttpClient getAsyncHttpClient() {
		// Recreates the client if it was set to null, for example through
		// setAsyncHttpClient(null); later calls then return this new instance.
		if (asyncHttpClient == null) {
			asyncHttpClient = new JAsyncHttpClient();
		}
		return asyncHttpClient;
	}

	public static void setAsyncHttpClient(JAsyncHttpClient asyncHttpClient) {
		GlobalVariable.asyncHttpClient = asyncHttpClient;
	}

	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public static void setGson(Gson gson) {
		GlobalVariable.gson = gson;
	}

	public static EventBus getViewEventBus() {
		// Unlike the two getters above, a null bus is not recreated: the startup order is posted
		// and null is still returned, so callers must handle null.
		backToStartupActivityIfNull(ViewEventBus);
		return ViewEventBus;
	}

	public static void setViewEventBus(EventBus viewEventBus) {
		ViewEventBus = viewEventBus;
	}

	/**
	 * This and the following map getters return the live map, not a copy, and after init they
	 * return the new instances.
	 */
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, JZBaseView>> getFormViewByFieldName() {
		return formViewByFieldName;
	}
	
	public static void setFormViewByFieldName(ConcurrentHashMap<String, ConcurrentHashMap<String, JZBaseView>> formViewByFieldName) {
		GlobalVariable.formViewByFieldName = formViewByFieldName;
	}

	public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> getControlNameHash() {
		return ControlNameHash;
	}

	public static void setControlNameHash(ConcurrentHashMap<String, ConcurrentHashMap<String, String>> controlNameHash) {
		ControlNameHash = controlNameHash;
	}

	public static ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> getAutoFillHash() {
		return AutoFillHash;
	}

	public static void setAutoFillHash(ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> autoFillHash) {
		AutoFillHash = autoFillHash;
	}

	public static ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> getDataSourceHash() {
		return DataSourceHash;
	}

	public static void setDataSourceHash(ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> dataSourceHash) {
		DataSourceHash = dataSourceHash;
	}

	public static ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> getAppearanceHash() {
		return AppearanceHash;
	}

	public static void setAppearanceHash(ConcurrentHashMap<String, ConcurrentHashMap<String, ArrayList<LinkedTreeMap>>> appearanceHash) {
		AppearanceHash = appearanceHash;
	}

	public static int getSLIDING_MENU_WIDTH() {
		return SLIDING_MENU_WIDTH;
	}

	public static void setSLIDING_MENU_WIDTH(int sLIDING_MENU_WIDTH) {
		SLIDING_MENU_WIDTH = sLIDING_MENU_WIDTH;
	}

	public static int getCurrentUIMode() {
		return CurrentUIMode;
	}

	public static void setCurrentUIMode(int currentUIMode) {
		CurrentUIMode = currentUIMode;
	}

	public static boolean isIsNightMode() {
		return isNightMode;
	}

	public static void setIsNightMode(boolean isNightMode) {
		GlobalVariable.isNightMode = isNightMode;
	}

	public static String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}

	public static void setCOMPANY_NAME(String cOMPANY_NAME) {
		COMPANY_NAME = cOMPANY_NAME;
	}
	public static ServerBean getServerBean() {
		return serverBean;
	}

	/**
	 * The bean is stored before getUrl is read, so a null argument leaves serverBean null and then
	 * throws NullPointerException without updating SERVICE_URL.
	 */
	public static void setServerBean(ServerBean serverBean) {
		GlobalVariable.serverBean = serverBean;
		GlobalConstant.SERVICE_URL=serverBean.getUrl();
	}

	/**
	 * Returns the initial -1 until a value is stored through the setter or the public field.
	 */
	public static float getDISPLAY_SMALLEST_SCREE_WIDTH() {
		return DISPLAY_SMALLEST_SCREE_WIDTH;
	}

	public static void setDISPLAY_SMALLEST_SCREE_WIDTH(float value) {
		DISPLAY_SMALLEST_SCREE_WIDTH = value;
	}

	/**
	 * Null until set; neither init nor updata resets it.
	 */
	public static String getSESSION_ID() {
		return SESSION_ID;
	}

	public static void setSESSION_ID(String value) {
		SESSION_ID = value;
	}
	
	/**
	 * Returns whatever was last written to the public panelBg field, which starts as null.
	 */
	public static FrameLayout getPanelBg() {
		return panelBg;
	}

	
	
	/**
	 * Returns the live map that init replaces with a new empty one.
	 */
	public static ConcurrentHashMap<String, JZBaseBusiness> getFindBusinessById() {
		return findBusinessById;
	}

	public static void setFindBusinessById(ConcurrentHashMap<String, JZBaseBusiness> findBusinessById) {
		GlobalVariable.findBusinessById = findBusinessById;
	}



}
