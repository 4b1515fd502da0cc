/*
 * Hosts ReportVerticalOldFragment and repeats the launch helpers of ReportVerticalActivity, with
 * the same Excel routing for report type 3 and the same business registration keyed by template
 * id. Its vertical launcher starts ReportVerticalActivity, while ReportVerticalActivity's launcher
 * starts this class, so each helper opens the other screen. onCreate hands a fragment for the
 * "TplId" extra to FManager as a NEW_FRAGMENT order.
 */
package com.jz.bpm.module.report.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.IntegrateReportBean;
import com.jz.bpm.module.report.ui.fragments.ReportVerticalOldFragment;
import com.jz.bpm.util.DataUtil;

public class ReportVerticalOldActivity extends JZBasePageActivity {

    /**
     * Type 3 templates go to the Excel screen; unknown ids and other types go to the vertical
     * launcher below.
     */
    public static void toReportActivity(String reportTplID, String actionName, String instanceId, String data, Activity activity) {
        UserManager.getDefault(activity);
        if (UserManager.integrateReportTplList.containsKey(reportTplID)) {
            UserManager.getDefault(activity);
            IntegrateReportBean reportTpl = UserManager.integrateReportTplList.get(reportTplID);
            // report type 3 is shown as an Excel report
            if(reportTpl.getReportType() == 3){
                ReportExcelActivity.toReportActivity(reportTplID, actionName, instanceId, data, activity);
                return;
            }
        }
        toReportVerticalActivity(reportTplID, actionName, instanceId, data, activity);
    }

    public static void toReportVerticalActivity(String reportTplID, String actionName, String instanceId, String data, Activity activity) {
        toReportVerticalActivity(reportTplID, actionName, instanceId, data, null, activity, false);
    }

    public static void toReportVerticalActivity(String reportTplID, String actionName, String instanceId, String data, String[] chooseToShowList, Activity activity, boolean isFocus) {
        toReportVerticalActivity(reportTplID, actionName, instanceId, data, chooseToShowList, activity, isFocus, null);
    }

    /**
     * Registers the business first because ReportVerticalActivity fetches it from the global map
     * by the TplId extra in its onCreate.
     */
    public static void toReportVerticalActivity(String reportTplID, String actionName, String instanceId, String data, String[] chooseToShowList, Activity activity, boolean isFocus, String listViewId) {
        newReportBusiness(activity, reportTplID, actionName, instanceId, data, chooseToShowList, isFocus, listViewId);
        Intent intent = new Intent();
        intent.putExtra("TplId", reportTplID);
        intent.setClass(activity, ReportVerticalActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * put overwrites any earlier business stored under the same template id.
     */
    public static JZBaseBusiness newReportBusiness(Context context, String reportTplID, String actionName, String instanceId, String data, String[] chooseToShowList, boolean isFocus, String listViewId) {
        JZReportBusiness reportVerticalBusiness = new JZReportBusiness(context, reportTplID, actionName, instanceId, data, DataUtil.stringArrayToArrayList(chooseToShowList), isFocus, listViewId);
        GlobalVariable.getFindBusinessById().put(reportTplID, reportVerticalBusiness);
        return reportVerticalBusiness;

    }

    /**
     * Static, so it needs no activity instance: the new fragment travels as the order's value to
     * the FManager singleton.
     */
    public static void toReportVerticalFragment(String tpl) {
        ReportVerticalOldFragment reportVerticalFragment = ReportVerticalOldFragment.newInstance(tpl);
        EventOrder eventOrder = new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", reportVerticalFragment);
        FManager.getDefault().onFManagerEvent(eventOrder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the template id the launchers placed in the TplId extra.
        toReportVerticalFragment(getIntent().getStringExtra("TplId"));
    }
}
