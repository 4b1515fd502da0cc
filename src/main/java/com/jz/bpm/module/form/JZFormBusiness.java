/*
 * Runs one form screen: it loads a form template, then the stored values of one form instance,
 * builds one field view per template field, groups fields under header rows and fills the views
 * from loaded data or defaults. Network models report back through onDownLoadComplete, keyed by
 * request name, and each reply moves the flow on. The template reply leads to getFormData and
 * initData, which either fetches instance data or calls initSouceData, and initSouceData ends by
 * sending INIT_FINISH to the listener. Views, templates and values are shared through the static
 * maps in GlobalFormVariable and GlobalVariable, which onDestroy resets for a standalone form.
 * Saving goes through SaveFormDataInteractor, and a successful save stores the returned instance
 * id and reloads.
 */
package com.jz.bpm.module.form;

import android.content.Context;
import android.view.View;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.TextBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.form.EControlTypes;
import com.jz.bpm.component.form.WidgetManage;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.component.form.controller.field.JZPictureField;
import com.jz.bpm.component.form.controller.field.JZSubFormField;
import com.jz.bpm.component.form.controller.field.JZSubFormGetMoreField;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.interfaces.IaddTopAndBottomView;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.component.model.RoleActionModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.controller.FormHelper;
import com.jz.bpm.module.form.data.cache.FormCache;
import com.jz.bpm.module.form.data.net.model.FormCacheModel;
import com.jz.bpm.module.form.data.net.model.FormGetDataModel;
import com.jz.bpm.module.form.data.net.model.FormSaveDataModel;
import com.jz.bpm.module.form.data.net.model.FormTplOldModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.interactor.SaveFormDataInteractor;
import com.jz.bpm.module.form.interactor.SaveFormDataInteractorImpl;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.module.workflow.entity.WFDataInstanceBean;
import com.jz.bpm.module.workflow.view.panel.WorkflowCopyListPop;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JZFormBusiness extends JZBaseBusiness implements
		JZNetRequestListener, IaddTopAndBottomView {
	/**
	 * Action-bar labels read from string resources each time getFormMenu runs. defaultCallback
	 * compares incoming menu values against them, so they stay null until getFormMenu has run
	 * once. They are static, so the last screen that built a menu sets them for every instance.
	 */
	public static String MENU_KEY_COMMIT;
	public static String MENU_KEY_COPY_BY_OTHER;
	public static String MENU_KEY_SAVE;
	public static String MENU_KEY_UPDATA;

	String InstanceIdByNewBuild;
	/**
	 * Snapshot of the field values that cacheData takes through WidgetManage.saveAllFormData; it
	 * is cleared on destroy.
	 */
	public ArrayList<FormDataItemBean> cacheFormData;

	public static String TAG = "FormFragment";
	public JZWFBusiness mJZWFBusiness;
	public FormTplDataBean mFormTplDataBean;
	public RoleActionBean mFormRoleActionBean;
	/**
	 * Maps "GROUP_<n>" to the fields of group n in list order, filled by initCreateGroup;
	 * updataGroupShow reads the first and last child positions from it to find the rows to
	 * refresh.
	 */
	private HashMap<String, ArrayList<FormTplDataFieldsBean>> groupHashMap = new HashMap<String, ArrayList<FormTplDataFieldsBean>>();

	/**
	 * Instance values from the last formGetDataModel reply; null or empty makes initData fetch
	 * before building.
	 */
	ArrayList<FormDataItemBean> datalist;
	String mInstanceId = "";
	/**
	 * Workflow instance id sent with instance-data requests; it stays empty unless a caller sets
	 * it.
	 */
	String mWFInstanceId = "";

	int FormType;
	boolean IsBlock = false;
	boolean DataEnable = true;
	/**
	 * True when the form was opened without an instance id. A successful save clears it, copying
	 * values from another instance sets it again, and saveFormData uses it to choose between
	 * creating and updating.
	 */
	public boolean isNewBuild = false;
	public boolean isOpen=false;

	FormTplOldModel formTplOldModel;
	FormGetDataModel formGetDataModel;
	FormCacheModel mFormCacheModel;
	SaveFormDataInteractor saveFormDataInteractor;

	String mTplId;
	boolean IsValid;
	
	
	/**
	 * Constructor for callers that pass the module type; unlike the other constructor it does not
	 * ask for the focus state. Without a role bean it starts from a RoleActionBean(false)
	 * placeholder, and onDownLoadComplete replaces that when the RoleActionModel reply arrives.
	 */
	public JZFormBusiness(Context context, EModuleType moduleType, String mTplId, String instanceID, String title, boolean IsValid,RoleActionBean roleActionBean) {
		super(context, mTplId,moduleType);
		this.mTplId = mTplId;
		this.mInstanceId = instanceID;
		this.title = title == null ? "新建表单" : title;
		this.mFormRoleActionBean = roleActionBean;
		this.isNewBuild = StringUtil.isNull(instanceID);

		formGetDataModel = new FormGetDataModel(mContext, this);
		formTplOldModel = new FormTplOldModel(mContext, this);
		mFormCacheModel = new FormCacheModel(mContext, this);
		mFormCacheModel.setmInstanceId(mInstanceId);
		saveFormDataInteractor = new SaveFormDataInteractorImpl(mContext,mTplId, this);
		this.IsValid = IsValid;
		if(mFormRoleActionBean == null){
			mFormRoleActionBean = new RoleActionBean(false);
			new RoleActionModel(mContext, this).getData(1, mTplId);
		}
		
	}

	
	/**
	 * Constructor for a plain form module. It also asks FocusCheckIsModel whether this instance is
	 * followed; the answer arrives in onDownLoadComplete and sets isFocus.
	 */
	public JZFormBusiness(Context context, String mTplId, String instanceId, String title, boolean IsValid,RoleActionBean roleActionBean) {
		super(context, mTplId,EModuleType.FORM);
		this.mTplId = mTplId;
		this.mInstanceId = instanceId;
		this.title = title == null ? "新建表单" : title;
		this.mFormRoleActionBean = roleActionBean;
		this.isNewBuild = StringUtil.isNull(instanceId);

		formGetDataModel = new FormGetDataModel(mContext, this);
		formTplOldModel = new FormTplOldModel(mContext, this);
		mFormCacheModel = new FormCacheModel(mContext, this);
		mFormCacheModel.setmInstanceId(mInstanceId);
		saveFormDataInteractor = new SaveFormDataInteractorImpl(mContext,mTplId, this);
		this.IsValid = IsValid;
		mFocusCheckIsModel.getData("1", mTplId, mInstanceId, "");
		if(mFormRoleActionBean == null){
			mFormRoleActionBean = new RoleActionBean(false);
			new RoleActionModel(mContext, this).getData(1, mTplId);
		}
	}

	@Override
	public void onDestroy() {
		// Shared state is reset first. A new random run id is then written to the application
		// singleton on every destroy, whether or not the reset ran.
		onDestroyJZBaseView();
		if (mContext != null) {
			((JZApplication) mContext.getApplicationContext()).getAppSingletonObjs().setFormInstanceRunId(
					UUID.randomUUID().toString());
		}
	}

	private void onDestroyJZBaseView() {
		// Only a form that has loaded its template and is not attached to a workflow business
		// resets the globals; when mJZWFBusiness is set, nothing here is touched.
		if (mFormTplDataBean != null && mJZWFBusiness == null) {
			GlobalFormVariable.init();
			GlobalVariable.formViewByFieldName.clear();
			// A new EventBus instance has no subscribers, so views registered on the old bus stop
			// receiving view events.
			GlobalVariable.ViewEventBus = new EventBus();

			mFormRoleActionBean = null;
			mFormTplDataBean = null;
			mJZWFBusiness = null;
			if (datalist != null) {
				datalist.clear();
			}
			datalist = null;
			if (cacheFormData != null) {
				cacheFormData.clear();
			}
			cacheFormData = null;

			if (groupHashMap != null) {
				groupHashMap.clear();
			}
			groupHashMap = null;

			// Each model is destroyed before its reference is dropped, so no reply from it reaches
			// this object afterwards.
			if (formTplOldModel != null) {
				formTplOldModel.onDestroy();
			}
			formTplOldModel = null;
			if (formGetDataModel != null) {
				formGetDataModel.onDestroy();
			}
			formGetDataModel = null;
			if (mFormCacheModel != null) {
				mFormCacheModel.onDestroy();
			}
			mFormCacheModel = null;
			if (saveFormDataInteractor != null) {
				saveFormDataInteractor.onDestroy();
			}
			saveFormDataInteractor = null;
		}
	}

	/**
	 * Calls onDestroy on the registered view of each field in the given template and removes it
	 * from the global view map; fields without a view are skipped.
	 */
	private void onDestroyJZBaseView(FormTplDataBean formTplDataBean) {
		ArrayList<FormTplDataFieldsBean> fields = formTplDataBean.getFields();
		for (FormTplDataFieldsBean fieldsBean : fields) {
			JZBaseView jzBaseView = GlobalFormVariable.findformViewByID.get(fieldsBean
					.getId());
			if (jzBaseView != null) {
				jzBaseView.onDestroy();
				GlobalFormVariable.findformViewByID.remove(fieldsBean.getId());
			}
		}
	}

	@Override
	public void getShowData() {
		formTplOldModel.getData(mTplId);
	}

	@Override
	public void cacheData() {
		if (mFormTplDataBean != null) {
			title = WidgetManage.getFormTitle(mTplId);
			cacheFormData = WidgetManage.saveAllFormData(mFormTplDataBean);
			if (mFormCacheModel == null) {
				mFormCacheModel = new FormCacheModel(mContext, this);
			}
			JSONObject cacheObj = getFormsData(cacheFormData, true);
			mFormCacheModel.setFormData(cacheObj);
			JZApplication.getAppSingletonObjs(mContext)
					.getFormCache().putFormData(getFormsCacheData(cacheFormData, true));
		}

	}

	/**
	 * Restores values from the app-wide cache written by cacheData; it does nothing when the cache
	 * is empty.
	 */
	public void resetDataByCache() {
		FormCache cache = JZApplication.getAppSingletonObjs(mContext).getFormCache();
		if (cache.isCached()) {
			JSONObject object = cache.getFormCacheData();
			FormHelper.setData(object);
		}
	}

	public void cleanCache() {
		FormCache cache = JZApplication.getAppSingletonObjs(mContext).getFormCache();
		if (cache.isCached()) {
			cache.evictAll();
		}
	}

	@Override
	public void onEvent(EventOrder event) {
		if (event.getOrder().equals("APPEARANCE_CHANGE_GROUP")) {
			FormTplDataFieldsBean fieldsBean = (FormTplDataFieldsBean) event
					.getValue();
			updataGroupShow(fieldsBean.isGroupVisibility(),
					fieldsBean.getGroupPosition());
		}
	}

	/**
	 * greenrobot EventBus calls this method on the main thread. Only the init-finished order
	 * addressed to TAG is handled.
	 */
	public void onEventMainThread(EventOrder event) {
		if (event.getReceiver().equals(TAG)
				&& event.getOrder().equals("FORMBUSINESS_ININ_FINISH")) {
			callback("INIT_FINISH", null);
		}
	}

	@Override
	public void onDownLoadComplete(String reqsName, EventOrder eventOrder) {
		if (reqsName.equals("FormTplReqs")) {
			// The template model has already stored the template in the global map under mTplId,
			// so it is read from there rather than from eventOrder.
			mFormTplDataBean = GlobalFormVariable.findFormTplDataByID.get(mTplId);
			getFormData();
		} else if (reqsName.equals("FormGetDataModel")) {
			datalist = formGetDataModel.getDataList();
			// "INIT_ONLY" comes from copying another instance (CHOOSE_FORM) and only refills the
			// views. "INIT" and "SET" replies rebuild through initSouceData.
			if (eventOrder.getOrder().equals("INIT_ONLY")) {
				initViewData();
			} else {
				initSouceData();
			}
		} else if (reqsName.equals(FormSaveDataModel.class.getSimpleName())) {
			// The save reply carries the new validity flag as its value and the instance id as its
			// ID. The form then reloads, and the listener is told to stop blocking back navigation
			// and to refresh.
			if (eventOrder.getOrder().equals("SAVE_SUCCESS")) {
				isNewBuild = false;
				IsValid = (Boolean)eventOrder.getValue();
				setmInstanceId(eventOrder.getID().toString());
				getFormData();
				callback("STOP_HOLD_UP_BACKTRACK", null);
				callback("UPDATA", null);

			}
		} else if (reqsName.equals("save_finish")) {
			// The data the interactor saved is pushed into the views first; the server copy is
			// then fetched again with order "SET".
			WidgetManage.updataViewServierData(
					saveFormDataInteractor.getFormData(), getmTplId());

			updateFormData();
		} else if (reqsName.equals(FocusCheckIsModel.class.getSimpleName())) {
			// Each of the three focus models updates isFocus, which getFormMenu reads to choose
			// which focus entry to show; the listener is then told to refresh.
			isFocus=(Boolean)eventOrder.getValue();
			if(mListener!=null){
				mListener.defaultCallback("FOCUS_UPDATA", null);
			}
		} else if (reqsName.equals(FocusAddPositionModel.class.getSimpleName())) {
			isFocus=true;
			if(mListener!=null){
				mListener.defaultCallback("FOCUS_UPDATA", null);
			}
		} else if (reqsName.equals(FocusCancelPositionModel.class.getSimpleName())) {
			isFocus=false;
			if(mListener!=null){
				mListener.defaultCallback("FOCUS_UPDATA", null);
			}
		} else if (reqsName.equals(RoleActionModel.class.getSimpleName())) {
			// Replaces the RoleActionBean(false) placeholder set in the constructor.
			mFormRoleActionBean = (RoleActionBean)eventOrder.getValue();
		}
	}

	@Override
	public ArrayList getShowListData(String key) {
		return getFormList();
	}

	/**
	 * Builds the adapter rows. It calls initCreateView so every field has a view, copies the
	 * template fields and inserts sub-form rows right after each visible, expanded list field
	 * (control type 10). The loop re-reads list.size(), so it goes on to visit the rows it
	 * inserted. For example, a list field at index 3 with 25 remaining lines gets 20 sub-form rows
	 * at indexes 4 to 23 and a get-more row at 24. Before the template loads, the result is an
	 * empty list.
	 */
	public ArrayList getFormList() {

		ArrayList list = null;
		if (mFormTplDataBean != null) {
			initCreateView();
			list = new ArrayList<FormTplDataFieldsBean>(
					mFormTplDataBean.getFields());
			for (int i = 0; i < list.size(); i++) {
				FormTplDataFieldsBean fieldsBean = (FormTplDataFieldsBean) list
						.get(i);

				if (fieldsBean.getControlTypes() == 10) {

					JZListField listField = (JZListField) GlobalFormVariable.findformViewByID
							.get(fieldsBean.getId());
					if (listField != null && listField.getmFieldsBean().isVisibility()) {
						ArrayList<FormListLineBean> dataList = new ArrayList<FormListLineBean>(
								listField.getDataBeanList());
						// The lines are copied, so removing deleted and empty lines does not
						// change the list field's own data.
						clearEmptyData(dataList);

						if (listField.isExpand()) {
							ArrayList<FormTplDataFieldsBean> subList = getSubList(
									i, dataList, fieldsBean, listField);
							list.addAll(i + 1, subList);

						}

					}
				}
			}
		} else {
			list = new ArrayList<FormTplDataFieldsBean>();
		}
		return list;
	}

	/**
	 * Each of the first 20 lines becomes a SubForm row with id "<listId>_<line>" and subFormId set
	 * to the list field's row index i. A new JZSubFormField is registered under that id, replacing
	 * any earlier view for the same row, and receives the line data and the list field's field
	 * map.
	 */
	private ArrayList getSubList(int i, ArrayList<FormListLineBean> dataList,
			FormTplDataFieldsBean listFieldsBean, JZListField listField) {
		ArrayList<FormTplDataFieldsBean> subList = new ArrayList<FormTplDataFieldsBean>();
		for (int l = 0; l < dataList.size() && l < 20; l++) {
			FormListLineBean data = dataList.get(l);
			final String subFormID = listFieldsBean.getId() + "_" + l;

			FormTplDataFieldsBean subItem = new FormTplDataFieldsBean();
			subItem.setCaption(listFieldsBean.getCaption());
			subItem.setSubFormId(i);
			subItem.setId(subFormID);
			subItem.setControlTypes(EControlTypes.SubForm.ordinal());
			subItem.setExpression(listFieldsBean.getExpression());
			subList.add(subItem);

			JZSubFormField subFormField = new JZSubFormField(mContext, subItem,
					null, listFieldsBean.getDataSource(),listFieldsBean.getId(), l);
			GlobalFormVariable.findformViewByID.put(subFormID, subFormField);
			subFormField.setData(data);
			subFormField.setFindViewFieldsBeanByFieldNameHashMap(listField
					.getFindViewFieldsBeanByFieldIdHashMap());
		}
		// Lines after the twentieth are not shown; one SubFormGetMore row with id
		// "<listId>_GETMOREE" stands in for them.
		if (dataList.size() > 20) {
			FormTplDataFieldsBean subItem = new FormTplDataFieldsBean();
			subItem.setSubFormId(i);
			subItem.setId(listFieldsBean.getId() + "_GETMOREE");
			subItem.setControlTypes(EControlTypes.SubFormGetMore.ordinal());
			subList.add(subItem);

			JZSubFormGetMoreField getMoreField = new JZSubFormGetMoreField(
					mContext, subItem);
			GlobalFormVariable.findformViewByID.put(subItem.getId(), getMoreField);
		}
		return subList;
	}

	/**
	 * Drops lines marked DELETE and lines marked CREATE that hold no values. For example, [CREATE
	 * with 2 values, DELETE, CREATE with 0 values] keeps only the first line.
	 */
	private void clearEmptyData(ArrayList<FormListLineBean> dataList) {
		Iterator<FormListLineBean> iterator = dataList.iterator();
		while (iterator.hasNext()) {
			FormListLineBean lineBean = iterator.next();
			if (lineBean.getAction().equals(
					FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.DELETE))
					|| (lineBean.getAction().equals(
							FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE)) 
							&& lineBean.getMapData().size() == 0)) {
				iterator.remove();
			}
		}
	}

	@Override
	public boolean isShowWFColumn() {
		return mType.equals(EModuleType.WF);
	}

	@Override
	public String getTitleName() {
		return title;
	}

	@Override
	public ArrayList getBarMenu() {
		return getFormMenu();
	}

	@Override
	public void initData() {
		if (mInstanceId == null || mInstanceId.equals("")
				|| mInstanceId.equals("00000000-0000-0000-0000-000000000000")) {
			initSouceData();
		} else {
			if (datalist == null || datalist.size() == 0) {
				getInstanceData(mWFInstanceId, "INIT");
			} else {
				initValueMap();
				initSouceData();
			}
		}
	}

	@Override
	public Object getAdapter() {

		return null;
	}

	/**
	 * Sets the visibility flag on every field of the group and asks for a refresh of the rows from
	 * its first to its last child position. For example, a group whose fields sit at positions 5
	 * to 8 sends ITEM_UPDATA with 5 and 8. An unknown group position does nothing.
	 */
	public void updataGroupShow(boolean isShow, int groupPosition) {
		boolean updataGroup = false;
		int start = 0;
		int end = 0;
		if (groupHashMap.containsKey("GROUP_" + groupPosition)) {
			ArrayList<FormTplDataFieldsBean> list = groupHashMap.get("GROUP_"
					+ groupPosition);
			for (FormTplDataFieldsBean fieldsBean : list) {
				fieldsBean.setGroupVisibility(isShow);
				if (!updataGroup) {
					start = fieldsBean.getChildPosition();
					updataGroup = true;
				}
				end = fieldsBean.getChildPosition();
			}
			updata(start, end);

		}
	}

	public void updata() {
		// Refetches with no workflow instance id; the "INIT" reply rebuilds through initSouceData.
		getInstanceData("", "INIT");
	}

	public void getInstanceData(String WFInstanceId, String onder) {
		formGetDataModel.getData(mTplId, mInstanceId, WFInstanceId, onder);
	}

	/**
	 * The start row travels as the event value and the end row as its second value.
	 */
	public void updata(int start, int end) {
		EventOrder eventOrder = new EventOrder(TAG, "FormFragment",
				"ITEM_UPDATA", start);
		eventOrder.setSecondValue(end);
		callback("ITEM_UPDATA", eventOrder);
	}

	/**
	 * The order matters: views must exist before the role bean is applied and header rows are
	 * inserted, and each view's settings are set up before values are written. Any exception is
	 * printed and swallowed, so isInit stays false and INIT_FINISH is not sent.
	 */
	public void initSouceData() {
		try {
			initCreateView();
			formTplOldModel.setRoloAction(mFormRoleActionBean);
			initCreateGroup();
			mFormTplDataBean.setInitFinish(true);
			initAllViewSetting();
			if (mInstanceId == null || mInstanceId.equals("")
					|| mInstanceId.equals("00000000-0000-0000-0000-000000000000")) {
				setViewDataByNewBuild();
			} else {
				// Auto-fill is suspended while existing data is loaded
				GlobalVariable.isRunAutoFill = false;
				initViewData();
				GlobalVariable.isRunAutoFill = true;

			}
			// Runs after the values are in place, for the main template and then for each
			// sub-entity template.
			initDataByOutsideIdToInsideIdHashMap();
			// isInit makes later getFormData calls skip the rebuild and only report INIT_FINISH.
			isInit = true;
			callback("INIT_FINISH", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls initViewSetting on the view of each template field; header rows without an id and
	 * fields without a view are skipped.
	 */
	private void initAllViewSetting() {
		for (FormTplDataFieldsBean fieldsBean : this.mFormTplDataBean
				.getFields()) {
			String viewId = fieldsBean.getId();
			if (viewId != null) {
				JZBaseView view = GlobalFormVariable.findformViewByID.get(viewId);
				if (view != null) {
					view.initViewSetting();
				}
			}
		}
	}

	public void initDataByOutsideIdToInsideIdHashMap() {
		runInitDataByOutsideIdToInsideIdHashMap(mFormTplDataBean);
		ArrayList<FormTplDataBean> SubFormTplDataBeans = mFormTplDataBean
				.getSubEntityForm();
		for (FormTplDataBean listFormTplDataBean : SubFormTplDataBeans) {
			runInitDataByOutsideIdToInsideIdHashMap(listFormTplDataBean);
		}
	}

	/**
	 * A failure in one view is logged and the loop moves on to the next field.
	 */
	private void runInitDataByOutsideIdToInsideIdHashMap(
			FormTplDataBean formTplDataBean) {
		ArrayList<FormTplDataFieldsBean> fields = formTplDataBean.getFields();
		for (FormTplDataFieldsBean bean : fields) {
			try {
				String id;
				id = bean.getId();
				if (id != null && GlobalFormVariable.findformViewByID.containsKey(id)) {
					JZBaseView view = GlobalFormVariable.findformViewByID.get(id);
					if (view != null) {
						view.initDataByOutsideIdToInsideIdHashMap();
					}
				}
			} catch (Exception e) {
				LoggerUtil.e(e.toString());
			}
		}
	}

	/**
	 * The validity flag goes to every view first. Each view is then cleared and given its default
	 * value, or auto-filled when the default is null or empty; a failure in one field is printed
	 * and the loop moves on.
	 */
	private void setViewDataByNewBuild() {
		updataViewisValid();
		for (FormTplDataFieldsBean fieldsBean : this.mFormTplDataBean.getFields()) {
			try {
				String viewId = fieldsBean.getId();
				if (viewId != null) {
					JZBaseView view = GlobalFormVariable.findformViewByID.get(viewId);
					if (view != null) {
						view.setEmpty();
						if (view.getDefaultValue() != null
								&& !view.getDefaultValue().equals("")) {
							view.setDataByInside(view.getDefaultValue());
						} else {
							view.AutoFillByInit();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Gives every field its index as childPosition and a group number. Consecutive fields with the
	 * same group name share a group, and fields without a name get one shared placeholder name.
	 * Where the name changes and the field is not already a HEAD, a header row is inserted before
	 * it, and the field moves one index down, where the loop meets it again. For example, names
	 * [A, A, B]: A fields are group 0 at 0 and 1; a header for group 1 is inserted at 2, B moves
	 * to 3 and joins group 1. The first group gets no inserted header.
	 */
	private void initCreateGroup() {
		try {
			ArrayList<FormTplDataFieldsBean> grouplist = new ArrayList<FormTplDataFieldsBean>();
			String groupName = "******form_empty_head_name!$#5@^$$%^*%^&******";
			int gourpPosition = 0;
			ArrayList<FormTplDataFieldsBean> Fields = mFormTplDataBean.getFields();
			for (int i = 0; i < Fields.size(); i++) {
				FormTplDataFieldsBean bean = Fields.get(i);
				bean.setChildPosition(i);
				if (bean.getGroupName() == null) {
					bean.setGroupName("******form_empty_head_name!$#5@^$$%^*%^&******");
				}
				if (i == 0) {
					groupName = bean.getGroupName();
					bean.setGroupPosition(gourpPosition);
					grouplist.add(bean);
				} else {
					if (groupName.equals(bean.getGroupName())) {
						bean.setGroupPosition(gourpPosition);
						grouplist.add(bean);
					} else {
						// The finished group is stored before a new one starts; the last group is
						// stored after the loop.
						groupHashMap.put("GROUP_" + gourpPosition, grouplist);
						grouplist = new ArrayList<FormTplDataFieldsBean>();
						++gourpPosition;
						groupName = bean.getGroupName();
						bean.setGroupPosition(gourpPosition);
						if (bean.getControlTypes() == EControlTypes.HEAD.ordinal()) {
							grouplist.add(bean);
						} else {
							FormTplDataFieldsBean groupFieldsBean = new FormTplDataFieldsBean();
							groupFieldsBean.setViewType(0);
							groupFieldsBean.setControlTypes(EControlTypes.HEAD
									.ordinal());
							groupFieldsBean.setGroupName(bean.getGroupName());
							groupFieldsBean.setGroupPosition(gourpPosition);
							groupFieldsBean.setChildPosition(i);
							mFormTplDataBean.getFields().add(i, groupFieldsBean);
							grouplist.add(groupFieldsBean);
						}
					}
				}

			}
			groupHashMap.put("GROUP_" + gourpPosition, grouplist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a view for each main-form field that has no registered view yet and registers it by
	 * id in the global map and by field name under the form id. Views already registered are
	 * reused, so repeated calls from getFormList add only missing views. The role bean is applied
	 * to every view. Each sub-entity template is then linked to the main form id, stored in the
	 * global template map and gets its own views.
	 */
	private void initCreateView() {
		try {
			ConcurrentHashMap<String, JZBaseView> FieldNameHashMap = new ConcurrentHashMap<String, JZBaseView>();
			ArrayList<FormTplDataFieldsBean> Fields = mFormTplDataBean.getFields();
			JZBaseView view = null;
			for (FormTplDataFieldsBean bean : Fields) {
				// Header rows have no id and no view.
				if (bean.getId() == null) {
					continue;
				}
				if (!GlobalFormVariable.findformViewByID.containsKey(bean.getId())) {
					bean.setMainFormField(true);
					view = WidgetManage.createView(mContext, bean, TAG, mId);
					if (view == null) {
						LoggerUtil.v("View", bean.getCaption()
								+ "\"创建View 失败\"");
						continue;
					} else {
						GlobalFormVariable.findformViewByID.put(bean.getId(), view);
						FieldNameHashMap.put(bean.getFieldName(), view);
					}
				} else {
					view = GlobalFormVariable.findformViewByID.get(bean.getId());
				}
				if (mFormRoleActionBean != null && view != null) {
					view.setmRoleActionBean(mFormRoleActionBean);
				}
			}
			ArrayList<FormTplDataBean> SubFormTplDataBeans = mFormTplDataBean
					.getSubEntityForm();
			for (FormTplDataBean listFormTplDataBean : SubFormTplDataBeans) {
				GlobalFormVariable.findFormIDBySubEntityFormID.put(
						listFormTplDataBean.getId(), mFormTplDataBean.getId());
				GlobalFormVariable.findFormTplDataByID.put(
						listFormTplDataBean.getId(), listFormTplDataBean);
				createView(listFormTplDataBean);
			}

			// The field-name map is stored only when this call created views, so a later call that
			// creates none leaves the earlier map in place.
			if (FieldNameHashMap.size() > 0) {
				GlobalVariable.formViewByFieldName.put(mFormTplDataBean.getId(),
						FieldNameHashMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registers views for one sub-entity template under the receiver tag
	 * "FormListDetailedFragment" and maps each new field name to its field id for that template.
	 * Unlike initCreateView, no role bean is applied.
	 */
	private void createView(FormTplDataBean formTplDataBean) {
		ConcurrentHashMap<String, String> ViewIDByFieldName = new ConcurrentHashMap<String, String>();
		JZBaseView view = null;
		ArrayList<FormTplDataFieldsBean> Fields = formTplDataBean.getFields();
		for (FormTplDataFieldsBean bean : Fields) {
			if (!GlobalFormVariable.findformViewByID.containsKey(bean.getId())) {
				view = WidgetManage.createView(mContext, bean,
						"FormListDetailedFragment", mId);
				if (view == null) {
					LoggerUtil.v(bean.getCaption(), "创建View 失败");
					continue;
				} else {
					GlobalFormVariable.findformViewByID.put(bean.getId(), view);
					ViewIDByFieldName.put(bean.getFieldName(), bean.getId());
				}
			}
		}
		if (ViewIDByFieldName.size() > 0) {
			GlobalFormVariable.formListDataViewIDByFieldName.put(
					formTplDataBean.getId(), ViewIDByFieldName);
		}
	}

	/**
	 * Prunes the main template and then each sub-entity template; an exception is printed and
	 * stops the rest.
	 */
	private void initField() {
		try {
			removeFieldsBean(mFormTplDataBean);
			ArrayList<FormTplDataBean> SubFormTplDataBeans = mFormTplDataBean
					.getSubEntityForm();
			for (FormTplDataBean listFormTplDataBean : SubFormTplDataBeans) {
				removeFieldsBean(listFormTplDataBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeFieldsBean(FormTplDataBean listFormTplDataBean) {
		ArrayList<FormTplDataFieldsBean> fieldslist;
		if (mFormTplDataBean == null) {
			StringUtil.showToast(mContext, "数据有误");
		} else {
			fieldslist = listFormTplDataBean.getFields();
			ArrayList<FormTplDataFieldsBean> deleteList = new ArrayList<FormTplDataFieldsBean>();
			// Matches are collected first and removed afterwards, so the loop index stays valid.
			// Removed are a leading field whose caption equals this form's name, captions starting
			// with "备用字段", and hidden fields.
			int size = fieldslist.size();
			for (int i = 0; i < size; i++) {
				FormTplDataFieldsBean fieldsBean = fieldslist.get(i);
				if ((i == 0 && fieldsBean.getCaption().equals(
						listFormTplDataBean.getName()))
						|| fieldsBean.getCaption().startsWith("备用字段")
						|| fieldsBean.isHidden()) {
					deleteList.add(fieldsBean);
				}
				// Fields in this mode stay in the list but are marked invisible.
				if (fieldsBean.getPassiveAppearanceMode() == 4) {
					fieldsBean.setVisibility(false);
				}
			}
			for (FormTplDataFieldsBean fieldsBean : deleteList) {
				fieldslist.remove(fieldsBean);
			}
		}
	}

	/**
	 * Order "SET" makes the reply rebuild through initSouceData.
	 */
	public void updateFormData() {
		getInstanceData(mWFInstanceId, "SET");
	}

	/**
	 * Only the first call builds the form; later calls only tell the listener that init has
	 * finished.
	 */
	private void getFormData() {
		if (!isInit) {
			initData();
		} else {
			if (cacheFormData != null && cacheFormData.size() > 0) {
			}
			callback("INIT_FINISH", null);
		}
	}

	@Override
	public void defaultCallback(String key, EventOrder event) {
		if (key.equals(FormCacheModel.class.getSimpleName())) {
			
		}
		if (key.equals("CHOOSE_FORM")) {
			FormInstanceData bean = ((FormInstanceData) event.getValue());
			formGetDataModel.getDataByCopy(bean.getEntityFormId(), bean.getId(),
					"", "INIT_ONLY");
			isNewBuild = true;
		}
		if (key.equals("ACTIONBAR_CALL_BACK")) {
			if (event.getValue().equals(MENU_KEY_SAVE)) {
				saveFormData(false);
			}
			if (event.getValue().equals(MENU_KEY_COMMIT)) {
				saveFormData(true);
			}
			if (event.getValue().equals(MENU_KEY_UPDATA)) {
				updateFormData();
			}
			if (event.getValue().equals(MENU_KEY_COPY_BY_OTHER)) {
				WorkflowCopyListPop formCopyListPop = new WorkflowCopyListPop(
						mContext, this, -1, -1);
				formCopyListPop.getListData(mFormTplDataBean.getId());
				formCopyListPop.showAtLocation();
			}
			
			if (event.getValue().equals(mContext.getResources().getString(R.string.focus_false))) {
            	mFocusAddPositionModel.getData("1", mTplId, mInstanceId, "");
            }
            
            if (event.getValue().equals(mContext.getResources().getString(R.string.focus_true))) {
            	mFocusCancelPositionModel.getData("1", mTplId, mInstanceId, "");
            }
		}
	}

	/**
	 * Builds upload data keyed by field name, or by data source for list fields. With isNewBuild
	 * true every item is included, otherwise only changed items. An item that throws is printed
	 * and skipped, and null input gives an empty object.
	 */
	public JSONObject getFormsData(ArrayList<FormDataItemBean> itemBeans,
			boolean isNewBuild) {
		JSONObject object;
		if (itemBeans == null) {
			object = new JSONObject();
		} else {
			object = new JSONObject();
			for (FormDataItemBean itemBean : itemBeans) {
				try {
					if (isNewBuild) {
						addUpLoadData(object, itemBean);
					} else {
						if (itemBean.isChange()) {
							addUpLoadData(object, itemBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	/**
	 * Same selection as getFormsData, but keyed by item id; cacheData stores this form in the
	 * app-wide FormCache.
	 */
	public JSONObject getFormsCacheData(ArrayList<FormDataItemBean> itemBeans,
			boolean isNewBuild) {
		JSONObject object;
		if (itemBeans == null) {
			object = new JSONObject();
		} else {
			object = new JSONObject();
			for (FormDataItemBean itemBean : itemBeans) {
				try {
					if (isNewBuild) {
						addUpLoadIdData(object, itemBean);
					} else {
						if (itemBean.isChange()) {
							addUpLoadIdData(object, itemBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	private void addUpLoadData(JSONObject object, FormDataItemBean itemBean)
			throws JSONException {
		// Items without a field name are left out.
		if (itemBean.getFieldName() != null) {
			if (itemBean.getmFieldsBean().getControlTypes() == 10) {
				// list fields are keyed by their data source
				object.put(itemBean.getmFieldsBean().getDataSource(),
						itemBean.getValue());
			} else {
				object.put(itemBean.getFieldName(), itemBean.getValue());
			}
		}
	}

	/**
	 * 将数据存到一个JSONObject里
	 * 
	 * @param object
	 *            json对象
	 * @param itemBean
	 * @throws JSONException
	 */
	private void addUpLoadIdData(JSONObject object, FormDataItemBean itemBean)
			throws JSONException {
		// Both branches key the value by the item id.
		if (itemBean.getFieldName() != null) {
			if (itemBean.getmFieldsBean().getControlTypes() == 10) {
				object.put(itemBean.getId(), itemBean.getValue());
			} else {
				object.put(itemBean.getId(), itemBean.getValue());
			}
		}
	}

	/**
	 * Does nothing until instance data has loaded. Otherwise it applies the validity flag, lets
	 * FormHelper write the values into the views and posts UPDATA for the screen.
	 */
	public void initViewData() {
		if (datalist != null) {
			updataViewisValid();
			FormHelper.initData(datalist, mInstanceId, IsValid,mFormRoleActionBean);
			EventBusUtil.post(null, new EventOrder(TAG, "FormFragment",
					"UPDATA", null));
		}
	}
	
	/**
	 * Every view gets the form's validity flag; fields without a view are skipped.
	 */
	private void updataViewisValid(){
		for (int i = 0; i < getmFormTplDataBean().getFields().size(); i++) {
			FormTplDataFieldsBean fieldsBean = getmFormTplDataBean().getFields().get(i);
			JZBaseView jzBaseView = GlobalFormVariable.findformViewByID.get(fieldsBean.getId());
			if(jzBaseView != null){
				jzBaseView.setIsValid(isValid());
			}
		}
	}

	/**
	 * Records each loaded value as a string under its item id in the global value map. With no
	 * data it falls back to getFormData.
	 */
	public void initValueMap() {
		if (datalist == null || datalist.size() == 0) {
			getFormData();
			return;
		}
		for (FormDataItemBean itemBean : datalist) {
			GlobalFormVariable.findViewValueByID.put(itemBean.getId(),
					itemBean.getValue().toString());
		}
	}

	public RoleActionBean getRoleActionBean() {
		return mFormRoleActionBean;
	}

	/**
	 * The title is refreshed from the form's title field when that is not empty. A null id or a
	 * new form is saved as a create, anything else as an update. The result returns through
	 * onDownLoadComplete as the save model's name or "save_finish".
	 */
	public void saveFormData(boolean isStartA) {

		String title = WidgetManage.getFormTitle(mTplId);
		if (!title.equals("")) {
			this.title = title;
		}
		boolean isSave = false;
		if (mInstanceId == null || isNewBuild) {
			isSave = true;
		}
		saveFormDataInteractor.saveFormData(mInstanceId, isStartA, isSave);
	}

	/**
	 * Sets the static menu keys from resources and returns copy, save, commit and refresh entries,
	 * in that order. A fifth focus entry is added only when an instance id exists, showing the
	 * current isFocus state.
	 */
	public ArrayList getFormMenu() {
		MENU_KEY_SAVE = mContext.getResources().getString(R.string.form_save);
		MENU_KEY_COMMIT = mContext.getResources().getString(R.string.commit);
		MENU_KEY_UPDATA = mContext.getResources().getString(R.string.updata_again);
		MENU_KEY_COPY_BY_OTHER = mContext.getResources().getString(R.string.copy_by_other_form);

		ArrayList list = new ArrayList();
		list.add(new TextBean(MENU_KEY_COPY_BY_OTHER, mContext.getResources().getString(R.string.ic_jz_copy)));
		list.add(new TextBean(MENU_KEY_SAVE, mContext.getResources().getString(R.string.ic_jz_save)));
		list.add(new TextBean(MENU_KEY_COMMIT, mContext.getResources().getString(R.string.ic_jz_commit)));
		list.add(new TextBean(MENU_KEY_UPDATA, mContext.getResources().getString(R.string.ic_jz_update)));
		if (!StringUtil.isNull(mInstanceId)) {
			if (isFocus) {
				list.add(new TextBean(mContext.getResources().getString(R.string.focus_true),
						mContext.getResources().getString(R.string.ic_jz_focus_true)));
			} else {
				list.add(new TextBean(mContext.getResources().getString(R.string.focus_false),
						mContext.getResources().getString(R.string.ic_jz_focus_false)));
			}
			
		}

		return list;
	}

	@Override
	@Deprecated
	public View getHeadView() {
		return null;
	}

	@Override
	public View getBottomView() {
		return null;
	}

	/**
	 * Both overloads, and setOtherFormInstanceData, take the title and id from the given instance
	 * and pass the id through setmInstanceId.
	 */
	public void setFormInstanceData(FormInstanceData instanceData) {
		title = instanceData.getTitle();
		setmInstanceId(instanceData.getId());
	}

	public void setOtherFormInstanceData(FormInstanceData instanceData) {
		title = instanceData.getTitle();
		setmInstanceId(instanceData.getId());
	}

	public void setFormInstanceData(WFDataInstanceBean instanceData) {
		title = instanceData.getObjName();
		setmInstanceId(instanceData.getDataInstanceId());
	}

	public FormTplDataBean getmFormTplDataBean() {
		return mFormTplDataBean;
	}

	public void setmFormTplDataBean(FormTplDataBean mFormTplDataBean) {
		this.mFormTplDataBean = mFormTplDataBean;
	}

	public RoleActionBean getmFormRoleActionBean() {
		return mFormRoleActionBean;
	}

	public void setmFormRoleActionBean(RoleActionBean mRoleActionBean) {
		this.mFormRoleActionBean = mRoleActionBean;
	}

	/**
	 * Keeps the cache model's instance id in step with this one.
	 */
	public void setmInstanceId(String mInstanceId) {
		this.mInstanceId = mInstanceId;
		if (mFormCacheModel != null) {
			mFormCacheModel.setmInstanceId(mInstanceId);
		}
	}

	public String getmInstanceId() {
		return mInstanceId;
	}

	/**
	 * Linear search of the main template fields. Header rows have a null id and never match, and
	 * the result is null when there is no template or no match.
	 */
	public FormTplDataFieldsBean getFieldsBean(String fieldId) {
		if (mFormTplDataBean != null) {
			ArrayList<FormTplDataFieldsBean> fieldsBeans = mFormTplDataBean
					.getFields();
			for (FormTplDataFieldsBean bean : fieldsBeans) {
				if (bean.getId() != null && bean.getId().equals(fieldId)) {
					return bean;
				}
			}
		}
		return null;
	}

	/**
	 * Passes the location to the view of each field of control type 7 whose view is registered,
	 * treating that view as a JZPictureField. Nothing happens when the location or the template is
	 * null.
	 */
	public void saveLocationInfoToPicture(LocationBean locationBean) {
		if (locationBean != null) {
			if (mFormTplDataBean != null) {
				for (FormTplDataFieldsBean formTplDataFieldsBean : mFormTplDataBean
						.getFields()) {
					String fieldId = formTplDataFieldsBean.getId();
					if (formTplDataFieldsBean.getControlTypes() == 7
							&& GlobalFormVariable.findformViewByID.containsKey(fieldId)) {
						JZPictureField jzPictureField = (JZPictureField) GlobalFormVariable.findformViewByID
								.get(fieldId);
						jzPictureField.savaLocation(locationBean);
					}
				}
			}
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public String getmTplId() {
		return mTplId;
	}

	public void setmTplId(String mTplId) {
		this.mTplId = mTplId;
	}

	public boolean isValid() {
		return IsValid;
	}

	public void setIsValid(boolean isValid) {
		this.IsValid = isValid;
	}

	public String getmWFInstanceId() {
		return mWFInstanceId;
	}

	public void setmWFInstanceId(String mWFInstanceId) {
		this.mWFInstanceId = mWFInstanceId;
	}

	public SaveFormDataInteractor getSaveFormDataInteractor() {
		return saveFormDataInteractor;
	}
}
