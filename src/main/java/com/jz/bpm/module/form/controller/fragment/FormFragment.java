/*
 * Shows a form page as a RecyclerView with sticky group headers, driven by a JZFormBusiness that
 * initPage looks up in GlobalVariable.getFindBusinessById() by the "id" argument. When that
 * business carries a workflow business, the workflow takes over event handling and menus and the
 * toolbar is hidden. The business calls back into defaultCallback with string keys that refresh
 * the list, redraw item ranges or exit. Bus events go to the workflow business when one exists,
 * otherwise to the form business. Several methods use mJZFormBusiness without a null check, so
 * they depend on initPage having found it.
 */
package com.jz.bpm.module.form.controller.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.FormHeaderAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZStickyRecyclerHeadersTouchListener;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 *
 * @ClassName: FormFragment
 * @Description: (表单基类)
 *
 *               管理 ： 子FormTplDataFieldsBean
 *
 */

public class FormFragment extends JZRecyclerFragment implements CompoundButton.OnCheckedChangeListener,
		JZDefaultCallbackListener, JZOnItemClickListener {

	protected FormHeaderAdapter mAdapter;

	public final static String TAG = "FormFragment";

	/**
	 * The instance id is the key under which the business object is registered globally.
	 */
	public static FormFragment newInstance(String instanceID) {

		FormFragment formFragment = new FormFragment();

		formFragment.setArguments(getArgs(instanceID));

		return formFragment;
	}

	public static Bundle getArgs(String instanceID) {
		Bundle bundle = new Bundle();

		bundle.putString("id", instanceID);

		return bundle;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onEvent(EventOrder eventOrder) {

		super.onEvent(eventOrder);

		// For orders addressed to this tag, "UPDATA" reloads the list, and
		// "APPEARANCE_CHANGE_VIEW" from JZBaseViewInterface redraws only the row at the bean's
		// child position.
		if (eventOrder.getReceiver().equals(getTAG())) {
			if (eventOrder.getOrder().equals("UPDATA")) {
				if (mAdapter != null) {
					update();
				}
			}

			if (eventOrder.getSender().equals("JZBaseViewInterface")
					&& eventOrder.getOrder().equals("APPEARANCE_CHANGE_VIEW")) {

				FormTplDataFieldsBean fieldsBean = (FormTplDataFieldsBean) eventOrder.getValue();
				mAdapter.notifyItemChanged(fieldsBean.getChildPosition());

			}

		}

		// This holds for any receiver: while the global edit text is shown, the list stops taking
		// focus and clicks.
		if (eventOrder.getOrder().equals("SHOW_GLOBALEDITTEXT")) {

			mRecyclerView.setFocusable(false);
			mRecyclerView.setClickable(false);

		}

		// Each event goes to exactly one business: the workflow one when present, otherwise the
		// form one.
		if (mJZWFBusiness != null) {
			mJZWFBusiness.onEvent(eventOrder);
		} else {
			mJZFormBusiness.onEvent(eventOrder);
		}

	}

	@Override
	public void onEventMainThread(EventOrder event) {
		super.onEventMainThread(event);

		// On the main thread the form business gets events only when no workflow is attached;
		// group show/hide requests apply only when the event id matches this business's id.
		if (mJZWFBusiness == null) {
			mJZFormBusiness.onEventMainThread(event);
		}

		if (event.getID().equals(mJZFormBusiness.getmId()) && event.getOrder().equals("APPEARANCE_CHANGE_GROUP")) {

			FormTplDataFieldsBean fieldsBean = (FormTplDataFieldsBean) event.getValue();

			mJZFormBusiness.updataGroupShow(fieldsBean.isGroupVisibility(), fieldsBean.getGroupPosition());

		}

	}

	@Override
	public void defaultCallback(String key, EventOrder event) {

		// Keys sent by the business: "INIT_FINISH" and "UPDATA" reload the whole list.
		if (key.equals("INIT_FINISH")) {
			update();
		} else if (key.equals("UPDATA")) {
			update();

		} else if (key.equals("ITEM_UPDATA")) {

			// The value gives the start row, and the string value goes in as the second argument,
			// which RecyclerView reads as an item count.
			int start = Integer.valueOf(event.getValue().toString());
			int end = Integer.valueOf(event.getStringValue().toString());
			mAdapter.notifyItemRangeChanged(start, end);

		} else if (key.equals("STOP_HOLD_UP_BACKTRACK")) {
			GlobalVariable.isHoldUpBacktrackEvent = false;
		} else if (key.equals("WF_EXIT")) {
			// Leaving a workflow is done by sending two back key events through SystemUtil.
			wfExit();
		} else if (key.equals("ACTIONBAR_CALL_BACK")) {

			// Action bar callbacks go back to whichever business matches the module type; other
			// types are ignored.
			if (type == EModuleType.FORM) {

				mJZFormBusiness.defaultCallback(key, event);

			} else if (type == EModuleType.WF) {
				mJZWFBusiness.defaultCallback(key, event);
			}

		} else if (key.equals("FOCUS_UPDATA")) {// 焦点
			updataToolbarMenu();
		}

	}

	@Override
	public String getTAG() {
		return TAG;
	}

	@Override
	public void newData() {
		// Any failure during initialization is only printed, so the page goes on with whatever
		// state was set.
		try {
			initPage();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initPage() {

		// A missing business ends the activity with a toast. Otherwise it gets the activity as
		// context and this fragment as listener, which is how defaultCallback receives its keys.
		mJZFormBusiness = (JZFormBusiness) GlobalVariable.getFindBusinessById().get(getArguments().getString("id"));

		if (mJZFormBusiness == null) {
			LoggerUtil.e("业务对象初始化失败");
			StringUtil.showToast(getActivity(), "页面初始化有误");
			getActivity().finish();

		} else {
			mJZFormBusiness.setmContext(getActivity());
			mJZFormBusiness.mListener = this;

			// An attached workflow is shared with this fragment and told that this fragment is
			// current, and the toolbar is hidden.
			if (mJZFormBusiness.mJZWFBusiness != null) {// 表单页面上的工作流
				mJZWFBusiness = mJZFormBusiness.mJZWFBusiness;
				mJZWFBusiness.setCurrentFragment(this);
				isShowToolbar = false;

			}

			// The module type is also published globally for other components to read.
			type = mJZFormBusiness.mType;
			GlobalVariable.CurrentFragmentModuleType = type;

		}
	}

	@Override
	public View addHeadView() {

		if (mJZFormBusiness != null && mJZWFBusiness != null) {

		}

		return null;
	}

	@Override
	public void callOnTouch(View v, MotionEvent event) {

		// Touches and scrolls both hide the activity's global edit text, so it never floats over
		// moved rows.
		if (getActivity() instanceof JZBasePageActivity) {
			JZBasePageActivity activity = (JZBasePageActivity) getActivity();

			activity.getGlobalEditText().hide();
		}

	}

	@Override
	public void callOnScrollStateChanged(RecyclerView recyclerView, int newState) {

		if (getActivity() instanceof JZBasePageActivity) {
			JZBasePageActivity activity = (JZBasePageActivity) getActivity();

			activity.getGlobalEditText().hide();
		}

	}

	@Override
	protected void customPtrClassicFrameLayout(PtrClassicFrameLayout h) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		return view;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	/**
	 * 使用最新的数据进行刷新的 必须使用adapter.clear(); adapter.addAll(ArrayList<T> listDatas);
	 * adapter.notifyDataSetChanged();
	 */

	@Override
	public void update() {
		// Reloads the "FORM" rows from the business, ends the refresh indicator and turns
		// pull-to-refresh off, because the form has no remote list to pull.
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.addAll(mJZFormBusiness.getShowListData("FORM"));
			mAdapter.notifyDataSetChanged();
			mPtrFrameLayout.refreshComplete();

			setmPtrFrameLayoutEnable(false);

		}
	}

	@Override
	protected int onToolbarInflateMenu() {

		return R.menu.menu;
	}

	@Override
	public String getTitleName() {

		String title;
		// A null business or title gives "新建表单"; for a new build a title X becomes "新建X" unless it
		// already starts with "新建".
		if (mJZFormBusiness == null) {
			title = "新建表单";
		} else {
			title = mJZFormBusiness.getTitleName();
			if (title == null) {
				title = "新建表单";
			} else {
				if (mJZFormBusiness.isNewBuild && !title.startsWith("新建")) {
					title = "新建" + title;
				}
			}
		}

		return title;
	}

	@Override
	public RecyclerView.Adapter getAdapter() {

		// Builds the adapter, adds sticky header drawing and a header touch listener to
		// mRecyclerView, then returns the adapter.
		mAdapter = new FormHeaderAdapter(getActivity(), this);

		StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
		mRecyclerView.addItemDecoration(headersDecor);

		JZStickyRecyclerHeadersTouchListener touchListener = new JZStickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
		touchListener.setOnHeaderClickListener(new JZStickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(View header, int position, long headerId, MotionEvent e) {
				if (header.getId() == R.id.list_header) {
					if (header.getVisibility() == View.VISIBLE) {

						FormTplDataFieldsBean formTplDataFieldsBean = mAdapter.getItem(position);

						String id = null;
						// A field id containing "_" yields its first "_"-separated part as the
						// subform id; otherwise the id stays null.
						if (formTplDataFieldsBean.getId().contains("_")) {
							id = StringUtil.analysisStringData(formTplDataFieldsBean.getId(), "_")[0];
						}

						int x = (int) e.getX();

						// 表头横向分为四等分，按点击位置决定操作
						int item = DisplayManager.SCREEN_WIDTH_PIXELS / 4;

						int num = x / item;

						String key = null;
						switch (num) {
						case 0:
							key = "ADD";
							break;
						case 1:
							key = "REMOVE";
							break;
						case 2:
							key = "TOTAL";
							break;
						case 3:
							key = "MORE";
							break;

						default:
							break;
						}

						// The action goes on the view bus to receivers named after JZListField,
						// with the key as value and the subform id as string value.
						EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(getClass().getSimpleName(), JZListField.class
								.getSimpleName(), "SUBFORM_ACTION", key, id));

					}
				}
			}
		});

		mRecyclerView.addOnItemTouchListener(touchListener);

		return mAdapter;
	}

	@Override
	public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

	}

	@Override
	protected void autoRefreshOnce() {

		if (mJZFormBusiness != null) {
			// An empty field list starts the pull-to-refresh animation; otherwise the rows already
			// held are shown directly.
			ArrayList list = mJZFormBusiness.getShowListData("FORM");
			if (list.size() == 0) {
				mPtrFrameLayout.autoRefresh();
			} else {
				// 使用最新的数据进行刷新的 必须使用 adapter.clear(); adapter.addAll(ArrayList<T>
				// listDatas); adapter.notifyDataSetChanged();
				update();
			}

		}

	}

	@Override
	protected void getDate() {

		// Asks the business to load its display data; the list is filled later, when update()
		// runs.
		if (mJZFormBusiness != null) {

			mJZFormBusiness.getShowData();

		}

	}

	@Override
	protected void changeUIMode(int tpye) {

	}

	@Override
	protected void changeNightMode(boolean isNight) {

	}

	@Override
	protected void setLocation() {

	}

	@Override
	public ArrayList setBarMenuList() {

		// FORM and WF take their menus from their businesses; any other type gets an empty list.
		return type.equals(EModuleType.FORM) ? mJZFormBusiness.getBarMenu() : type.equals(EModuleType.WF) ? mJZWFBusiness
				.getBarMenu() : new ArrayList<>();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The importance and urgency boxes set flags on the workflow data and have no effect
		// without a workflow.
		if (mJZWFBusiness != null) {

			if (buttonView.getId() == R.id.checkBox_importance) {
				mJZWFBusiness.mWFDataBean.setImportant(isChecked);
			} else if (buttonView.getId() == R.id.checkBox_urgency) {
				mJZWFBusiness.mWFDataBean.setUrgent(isChecked);
			}

		}
	}

	private void wfExit() {
		SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
		SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
	}

	@Override
	public void onItemClick(View view, int position) {

	}

}
