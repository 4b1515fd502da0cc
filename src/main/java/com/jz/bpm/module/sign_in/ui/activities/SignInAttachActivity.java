/*
 * Shows a SignInAttachFragment. After the base page activity is created, onCreate sends FManager's
 * default instance a NEW_FRAGMENT order carrying a new fragment. newFormBusiness builds a
 * JZFormBusiness and files it in the global lookup under tplId so it can later be found by that
 * id.
 */
package com.jz.bpm.module.sign_in.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.sign_in.ui.fragments.SignInAttachFragment;

public class SignInAttachActivity extends JZBasePageActivity {

    /**
     * 启动Activity的方法
     *
     * @param activity
     */
    public static void toSignInAttachActivity(Activity activity) {
        Intent it = new Intent();
        it.setClass(activity, SignInAttachActivity.class);
        activity.startActivityForResult(it, 1);
    }

    /**
     * The business is stored under tplId and also returned, so the caller and later lookups by
     * tplId reach the same instance.
     */
    public static JZBaseBusiness newFormBusiness(Context context, String tplId, String instanceId, String title, boolean isValid, RoleActionBean roleActionBean) {
        JZFormBusiness formBusiness = new JZFormBusiness(context, tplId, instanceId, title, isValid, roleActionBean);
        GlobalVariable.getFindBusinessById().put(tplId, formBusiness);
        return formBusiness;
    }

    // 开启Fragment的返回方法
    public static void toFormFragment() {
        SignInAttachFragment fragment = SignInAttachFragment.newInstance();
        // The fragment travels as the order's value. FManager decides how to show it.
        EventOrder event = new EventOrder("JZBaseActivity", "FManager", "NEW_FRAGMENT", fragment);
        FManager.getDefault().onFManagerEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base page setup exists before the fragment order is
        // sent.
        toFormFragment();
    }
}
