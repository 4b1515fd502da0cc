/*
 * Opens the report query tab screen. A caller starts this activity with a template id, and
 * onCreate passes it straight to a new ReportQueryTabFragment, which FManager is asked to show
 * through a NEW_FRAGMENT EventOrder.
 */
package com.jz.bpm.module.report.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.report.ui.fragments.ReportQueryTabFragment;

/**
 * Activity 负责 Fragment 的代理跳转
 */

public class ReportQueryTabActivity extends JZBasePageActivity {

    /**
     * Stores the id under "TplID", the key onCreate reads, and starts the activity with request
     * code 1.
     */
    public static void toReportQueryTabActivity(Activity activity, String reportTplID) {

        Intent intent = new Intent();
        intent.putExtra("TplID", reportTplID);
        intent.setClass(activity, ReportQueryTabActivity.class);
        activity.startActivityForResult(intent, 1);

    }


    public static void toReportQueryTabFragment(String reportTplID) {
        ReportQueryTabFragment fragment = ReportQueryTabFragment.newInstance(reportTplID);
        FManager.getDefault().onFManagerEvent(new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", fragment, null));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Forwards the template id as soon as the activity is created.
        toReportQueryTabFragment(intent.getStringExtra("TplID"));
    }
}
