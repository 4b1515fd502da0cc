/*
 * Opens the list-report screen. A caller starts this activity with a template id and an action
 * name, and onCreate passes both straight to a new ListReportFragment, which FManager is asked to
 * show.
 */
package com.jz.bpm.module.report.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.report.ui.fragments.ListReportFragment;

/**
 * Activity 负责 Fragment 的代理跳转
 */

public class ListReportActivity extends JZBasePageActivity {

    /**
     * Both extras are read back by onCreate under the same keys, and the activity is started with
     * request code 1.
     */
    public static void toListReportActivity(Activity activity, String reportTplID, String actionName) {

        Intent intent = new Intent();
        intent.putExtra("TplID", reportTplID);
        intent.putExtra("actionName", actionName);
        intent.setClass(activity, ListReportActivity.class);
        activity.startActivityForResult(intent, 1);

    }


    public static void toListReportFragment(String reportTplID, String actionName) {
        ListReportFragment fragment = ListReportFragment.newInstance(reportTplID, actionName);
        // The fragment travels inside a NEW_FRAGMENT EventOrder, with the action name as its last
        // argument.
        FManager.getDefault().onFManagerEvent(new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", fragment, null, actionName));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras are forwarded as soon as the activity is created.
        toListReportFragment(intent.getStringExtra("TplID"), intent.getStringExtra("actionName"));
    }
}
