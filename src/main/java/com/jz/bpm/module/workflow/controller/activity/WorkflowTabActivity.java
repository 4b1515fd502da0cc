/*
 * Opens the tabbed workflow page, using the same flow as WorkflowActivity. toWFActivity registers
 * a JZWFBusiness in the global map under tplId, then starts this activity for result with tplId as
 * the only extra. onCreate reads the id back and toWFragment has FManager show a
 * WorkflowTabFragment. Unlike WorkflowActivity, the launcher here checks its inputs first.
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
import com.jz.bpm.module.workflow.controller.fragment.WorkflowTabFragment;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.StringUtil;

public class WorkflowTabActivity extends JZBasePageActivity {

	public static void toWFActivity(Activity activity, String tplId, String instanceId, String tagData, RoleActionBean roleActionBean, WFDataBean wfDataBean) {
		// With a null activity or a tplId that StringUtil.isNull rejects, it returns before any
		// business is registered or activity started.
		if (activity == null || StringUtil.isNull(tplId)) {
			return;
		}
		newWFBusiness(activity, tplId, instanceId, tagData, roleActionBean, wfDataBean);
		Intent intent = new Intent();
		intent.putExtra("TplId", tplId);
		intent.setClass(activity, WorkflowTabActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	public static void newWFBusiness (Context context, String tplId, String instanceId, String tagData, RoleActionBean roleActionBean, WFDataBean wfDataBean) {
		JZWFBusiness business = new JZWFBusiness(context, tplId, instanceId, tagData, roleActionBean, wfDataBean);
		// Stored under the template id, the same value later sent as the TplId extra.
		GlobalVariable.getFindBusinessById().put(tplId, business);
	}
	//新增
	public static JZFormBusiness newFormBusiness (Context context, String formId, String instanceId, String tagData,  boolean isFormTemplete, RoleActionBean roleActionBean) {
		JZFormBusiness business = new JZFormBusiness(context, EModuleType.WF, formId, instanceId, tagData,  isFormTemplete, roleActionBean);
		GlobalVariable.getFindBusinessById().put(formId, business);
		return business;
	}

	public static void toWFragment(String tplId) {
		WorkflowTabFragment formFragment = WorkflowTabFragment.newInstance(tplId);
		EventOrder eventOrder = new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", formFragment);
		FManager.getDefault().onFManagerEvent(eventOrder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Reads back the id set by toWFActivity; it is null if the activity was started another
		// way.
		toWFragment(intent.getStringExtra("TplId"));
	}
}
