/*
 * Opens the workflow positions-and-roles page. toActivity starts this activity for result with
 * request code 1, putting the template id in the TplId extra. onCreate passes that id to
 * toFragment, which asks the shared FManager to show a WorkflowPositionsRolesFragment for it. No
 * business object is registered here.
 */
package com.jz.bpm.module.workflow.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowPositionsRolesFragment;

public class WorkflowPositionsRolesActivity extends JZBasePageActivity {

	public WorkflowPositionsRolesActivity() {

	}


	public static void toActivity(Activity activity, String tplId) {
		Intent intent = new Intent();

		intent.putExtra("TplId", tplId);
		intent.setClass(activity, WorkflowPositionsRolesActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Public and static, so it can push the fragment through FManager without launching this
	 * activity.
	 */
	public static void toFragment(String tplId) {
		WorkflowPositionsRolesFragment formFragment = WorkflowPositionsRolesFragment.newInstance(tplId);
		EventOrder eventOrder = new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", formFragment);
		FManager.getDefault().onFManagerEvent(eventOrder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		toFragment(intent.getStringExtra("TplId"));
	}
}
