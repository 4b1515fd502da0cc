/*
 * Opens the list of forms for a template id. The shorter toListFormActivity overloads pass false
 * for isEidtMode and then for isDrafts, all ending in one intent with four extras. onCreate reads
 * the same keys back, using false as the default for both flags, and shows a ListFormFragment.
 */
package com.jz.bpm.module.form.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.form.controller.fragment.ListFormFragment;

/**
 * 列表表单
 * 
 * 
 */
public class ListFormActivity extends JZBasePageActivity {

	public static void toListFormActivity(Activity activity,
			String TplID, String actionName) {
		toListFormActivity(activity, TplID, actionName, false);
	}

	public static void toListFormActivity(Activity activity,
			String TplID, String actionName, boolean isEidtMode) {
		toListFormActivity(activity, TplID, actionName, isEidtMode, false);
	}

	public static void toListFormActivity(Activity activity,
			String TplID, String actionName, boolean isEidtMode, boolean isDrafts) {
		Intent intent = new Intent();
		intent.putExtra("TplID", TplID);
		intent.putExtra("actionName", actionName);
		intent.putExtra("isEidtMode", isEidtMode);
		intent.putExtra("isDrafts", isDrafts);
		intent.setClass(activity, ListFormActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * 显示列表
	 */
	public void toListFormFragment(String TplID, String actionName, boolean isEidtMode, boolean isDrafts) {
		ListFormFragment listFormFragment = ListFormFragment.newInstance(TplID, actionName, isEidtMode, isDrafts);
		// The action name is also used as the fragment's title here.
		FManager.addFragment(this, listFormFragment,actionName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		toListFormFragment(intent.getStringExtra("TplID"), intent.getStringExtra("actionName"), intent.getBooleanExtra("isEidtMode", false), intent.getBooleanExtra("isDrafts", false));
	}

}
