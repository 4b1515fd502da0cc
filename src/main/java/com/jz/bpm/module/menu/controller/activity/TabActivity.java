/*
 * Hosts the main screen: a ViewPager of four fragments tied to a bottom tab bar, a toolbar titled
 * with the company name, push registration, and exit on a double back press. onCreate runs init
 * only on a fresh start. onResume builds the fragment list and the pager the first time it finds
 * the list empty, and refreshes the toolbar title on every resume. Pager scroll and page-change
 * callbacks are forwarded to the tab bar so its highlight follows the pages. A TO_STARTUP_ACTIVITY
 * order addressed to this activity's TAG restarts the application through JZCatchHandler.
 */
package com.jz.bpm.module.menu.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.common.handler.JZCatchHandler;
import com.jz.bpm.component.controller.JZPushManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.model.LogOffModel;
import com.jz.bpm.module.menu.controller.fragment.MainMenuFragment;
import com.jz.bpm.module.menu.controller.fragment.MyFocusFragment;
import com.jz.bpm.module.menu.controller.fragment.MyFragment;
import com.jz.bpm.module.menu.controller.fragment.MyWorkFragment;
import com.jz.bpm.module.menu.ui.custom_view.JZActionBar;
import com.jz.bpm.module.menu.ui.custom_view.UITabBottom;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class TabActivity extends JZBaseActivity {


	/**
	 * 判断 Activity 的信息，走的通道
	 */
	public final String TPYE = "Activity";
	private ViewPager mUiViewPager;
	private UITabBottom mUiTabBottom;

	/**
	 * Page order is fixed by initFragments: 0 MyWork, 1 MyFocus, 2 MainMenu, 3 My; the adapter
	 * positions and tab indexes follow this list.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	Toolbar toolbar;
	JZActionBar jzActionBar;

	private Context mContext;


	// 标记日志Tag
	public static final String TAG = "TabActivity";

	/**
	 * Set by the first back press and cleared by delayTime after one second; a second back press
	 * while it is set ends the process.
	 */
	private boolean isExit = false;
	private boolean isHome = true;


	/**
	 * Starts the tab host from the given activity with a plain intent carrying no extras.
	 */
	public static void toTabActivity(Activity activity){
		Intent intent = new Intent(activity, com.jz.bpm.module.menu.controller.activity.TabActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 事件的默认回调
	 *
	 * @param eventOrder
	 */
	@Override
	public void onEvent(EventOrder eventOrder) {
		super.onEvent(eventOrder);
	}

	/**
	 * 在主线程中处理EventBus的消息回调
	 * @param eventOrder
	 */
	@Override
	public void onEventMainThread(EventOrder eventOrder) {
		super.onEventMainThread(eventOrder);
		//获取意图
		if (eventOrder.getReceiver().equals(TAG) && eventOrder.getOrder().equals("TO_STARTUP_ACTIVITY")) {
			JZApplication app = (JZApplication) getApplication();
			JZCatchHandler.restart(app);
		}

	}

	public void setTheme(String theme) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the toolbar has an options menu with nothing
		// in it.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		// Keeps the application context, which the toasts and the log-off model use later instead
		// of the activity.
		mContext = getApplicationContext();
		// Toolbar setup, push registration and the guide screen run only on a fresh start, not
		// when the activity is recreated with saved state.
		if (savedInstanceState == null) {
			init();
		}
	}

	protected void updataBarName()
	{
		// toolbar is assigned only in initActionBar; while it is null the title is left unchanged.
		if(toolbar != null){
			toolbar.setTitle(GlobalVariable.COMPANY_NAME);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is filled once per activity instance; later resumes skip the pager setup and
		// only update the title.
		if(fragments == null || fragments.size() ==0 ) {
			initFragments();

			mUiTabBottom = (UITabBottom) findViewById(R.id.home_tab_bottom);
			mUiViewPager = (ViewPager) findViewById(R.id.home_view_page);
			mUiTabBottom.setmViewPager(mUiViewPager);

			// getItem hands back the prebuilt instance from the list for position i, and getCount
			// returns 4 once initFragments has run.
			mUiViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int i) {
					return fragments.get(i);
				}

				@Override
				public int getCount() {
					return fragments.size();
				}
			});
			mUiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i2) {
					// 左右滑动的过程中调用的方法，这里我写的是获取动画的进展，在栏目上面显示出来
					mUiTabBottom.scroll(i, v);
				}

				@Override
				public void onPageSelected(int i) {
					// 右下角栏目切换，之后底部将切换
					mUiTabBottom.selectTab(i);
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});
		}
		else {
			for (Fragment fragment : fragments) {
			}
		}

		updataBarName();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	private void initFragments() {

		fragments.add(MyWorkFragment.newInstance());
		fragments.add(MyFocusFragment.newInstance());
		fragments.add(MainMenuFragment.newInstance());
		fragments.add(MyFragment.newInstance());

	}

	/**
	 * Activity的初始化
	 */
	public void init() {

		initActionBar();

		//初始化本地工具
		initTools();
		//初始化要资源之前的数据
		initData();


		// Opens LeadFirstActivity with the HOME tips after the setup steps, on each fresh start of
		// this activity.
		LeadFirstActivity.toLeadFirstActivity(this, LeadFirstActivity.TIPS.HOME);
	}

	private void initData() {
		UserManager um = UserManager.getDefault(this);
	}

	/**
	 * 本地小工具的初始化
	 */
	public void initTools() {
		//注册百度推送
		JZPushManager.registerPush(this);
	}

	private void initActionBar() {
		// If the layout has no toolbar, no support action bar is set and toolbar stays null.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if(toolbar != null){
			setSupportActionBar(toolbar);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base class handles the key first, and its result is returned unchanged whatever the
		// exit branch below does.
		boolean out = super.onKeyDown(keyCode,event);
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// An open action mode is closed by the same back press, which still counts toward
			// exit.
			if(JZActionBar.isIsActionMode()){
				JZActionBar.actionFinish();
			}
			 // Second press within one second: the log-off model is asked for data, then the
			 // activity finishes and the process is killed.
			 if(isExit) {
				 LogOffModel logOffModel = new LogOffModel(mContext);
				 logOffModel.getData();
				 finish();
				 android.os.Process.killProcess(android.os.Process.myPid());
				 System.exit(0);
			}
			else{
				// First press: arm the flag, show the exit hint toast and start the one-second
				// reset.
				isExit = true;
				StringUtil.showToast(mContext,mContext.getResources().getString(R.string.is_exit_mainactivity_toast));
				delayTime();
			}
		}
		return out;
	}


	/**
	 * 在子线程中等待1秒后重置退出标记
	 */
	public void delayTime(){
		// A plain background thread sleeps 1000 ms and then clears isExit; if it is interrupted,
		// the flag stays set.
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					isExit = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
