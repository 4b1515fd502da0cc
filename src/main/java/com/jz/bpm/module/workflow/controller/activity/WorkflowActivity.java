/*
 * Opens a workflow page. toWFActivity first stores a new JZWFBusiness in the global business map
 * under tplId, then starts this activity for result with request code 1. Only tplId travels in the
 * Intent. onCreate reads it back and toWFragment has FManager show a WorkflowFragment for that id.
 */
package com.jz.bpm.module.workflow.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowFragment;
import com.jz.bpm.module.workflow.entity.WFDataBean;

public class WorkflowActivity extends JZBasePageActivity {
	
	public WorkflowActivity() {

	}
	
	public static void toWFActivity(Activity activity, String tplId, String instanceId, String tagData, RoleActionBean roleActionBean, WFDataBean wfDataBean) {
		// The business is put in the global map before the activity is started, under the same id
		// that is sent as TplId.
		newWFBusiness(activity, tplId, instanceId, tagData, roleActionBean, wfDataBean);
		Intent intent = new Intent();
		intent.putExtra("TplId", tplId);
		intent.setClass(activity, WorkflowActivity.class);
		activity.startActivityForResult(intent, 1);
	}
	
	public static void newWFBusiness (Context context, String formId, String instanceId, String tagData, RoleActionBean roleActionBean, WFDataBean wfDataBean) {
		JZWFBusiness business = new JZWFBusiness(context, formId, instanceId, tagData, roleActionBean, wfDataBean);
		// The map key is formId, which is the tplId when called from toWFActivity.
		GlobalVariable.getFindBusinessById().put(formId, business);
	}
	//新增
	public static JZFormBusiness newFormBusiness (Context context, String formId, String instanceId, String tagData,  boolean isFormTemplete, RoleActionBean roleActionBean) {
		JZFormBusiness business = new JZFormBusiness(context, EModuleType.WF, formId, instanceId, tagData,  isFormTemplete, roleActionBean);
		GlobalVariable.getFindBusinessById().put(formId, business);
		return business;
	}

	public static void toWFragment(String tplId) {
		WorkflowFragment formFragment = WorkflowFragment.newInstance(tplId);
		EventOrder eventOrder = new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", formFragment);
		FManager.getDefault().onFManagerEvent(eventOrder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Reads back the key set by toWFActivity; it is null if the activity was started without
		// it.
		toWFragment(intent.getStringExtra("TplId"));
	}
}
