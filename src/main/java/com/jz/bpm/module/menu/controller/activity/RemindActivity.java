/*
 * Hosts the personal reminder page. toRemindActivity starts it with request code 1, and onCreate
 * immediately adds a RemindFragment titled "个人提醒" through FManager.
 */
package com.jz.bpm.module.menu.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.menu.controller.fragment.RemindFragment;

public class RemindActivity extends JZBasePageActivity {

    public static void toRemindActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RemindActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Called from onCreate after super.onCreate, so a fragment is added every time the activity is
     * created.
     */
    public void toRemindFragment() {
        RemindFragment remindFragment = RemindFragment.newInstance();
        FManager.addFragment(this, remindFragment, "个人提醒");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toRemindFragment();
    }
}
