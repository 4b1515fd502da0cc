/*
 * Opens a form screen for a template id: newFormBusiness creates a JZFormBusiness and stores it in
 * the global map keyed by that id, then the activity reads the id from its intent and shows a
 * FormFragment. On destroy the business stored under that id is destroyed and removed. Because the
 * key is the template id alone, registering a second business for the same template replaces the
 * first entry.
 */
package com.jz.bpm.module.form.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.form.controller.fragment.FormFragment;

/**
 * 表单容器
 */
public class FormActivity extends JZBasePageActivity {
	String tplId;
	public static void toFormActivity(Activity activity, String formTplId,
			String instanceId, String title, boolean readonly,
			RoleActionBean roleAction) {
		// The business is stored before the intent is sent, so it is already in the map when
		// onCreate runs.
		newFormBusiness(activity, formTplId, instanceId, title, readonly,
				roleAction);

		Intent intent = new Intent();
		intent.putExtra("TplId", formTplId);
		intent.setClass(activity, FormActivity.class);
		// Started for a result with request code 1.
		activity.startActivityForResult(intent, 1);
	}

	public static JZBaseBusiness newFormBusiness(Context context, String formTplId,
			String instanceId, String title, boolean readonly,
			RoleActionBean roleAction) {
		JZFormBusiness formBusiness = new JZFormBusiness(context, formTplId,
				instanceId, title, readonly, roleAction);
		// 按模板ID保存业务对象
		GlobalVariable.getFindBusinessById().put(formTplId, formBusiness);
		return formBusiness;
	}
	
	public void toFormFragment(String tplId) {
		FormFragment formFragment = FormFragment.newInstance(tplId);
		FManager.addFragment(getSupportFragmentManager(), formFragment,
				null);
	}
	
	public static void toFormFragment(FragmentActivity activity,String tplId) {
		FormFragment formFragment = FormFragment.newInstance(tplId);
		FManager.addFragment(activity, formFragment, "表单");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		tplId = intent.getStringExtra("TplId");
		toFormFragment(tplId);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the business stored under this activity's template id is destroyed and dropped;
		// with no entry nothing happens.
		if (GlobalVariable.findBusinessById.containsKey(tplId)) {
			JZBaseBusiness formBusiness = GlobalVariable.findBusinessById
					.get(tplId);
			formBusiness.onDestroy();
			GlobalVariable.findBusinessById.remove(tplId);
		}
	}

}
