package com.jz.bpm.module.workflow.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.workflow.controller.fragment.LisWorkflowFragment;

public class ListWorkflowActivity extends JZBasePageActivity{

	public ListWorkflowActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// An extra that was not supplied comes back as null, and the flag defaults to false.
		toListWFragment(intent.getStringExtra("menuText"),
				intent.getStringExtra("menuId"),
				intent.getStringExtra("menuUrl"),
				intent.getStringExtra("menuParentId"), intent.getBooleanExtra("isFromTodoPage",false));
	}
	
	/**
	 * 跳转
	 */
	public static void toListWFActivity(Activity activity, String menuText, String menuId, String menuUrl, String menuParentId) {
		// The five-argument form always sends isFromTodoPage as false.
		toListWFActivity(activity, menuText, menuId, menuUrl, menuParentId, false);
	}

	public static void toListWFActivity(Activity activity, String menuText, String menuId, String menuUrl, String menuParentId, boolean isFromTodoPage) {
		Intent intent = new Intent();
		intent.putExtra("menuText", menuText);
		intent.putExtra("menuId", menuId);
		intent.putExtra("menuUrl", menuUrl);
		intent.putExtra("menuParentId", menuParentId);
		intent.putExtra("isFromTodoPage", isFromTodoPage);
		intent.setClass(activity, ListWorkflowActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	public static void toListWFragment(String menuText, String menuId, String menuUrl, String menuParentId, boolean isFromTodoPage) {
		LisWorkflowFragment fragment = LisWorkflowFragment.newInstance(menuText, menuId, menuUrl, menuParentId, isFromTodoPage);
		// Unlike the other workflow pages, this order also carries menuText as a final argument.
		EventOrder eventOrder = new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", fragment, null, menuText);
		FManager.getDefault().onFManagerEvent(eventOrder);
	}
}
