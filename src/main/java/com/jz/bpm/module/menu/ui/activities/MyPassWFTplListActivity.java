/*
 * Hosts a screen built from a JZBusinessListPresenterMyPassImpl that takes no arguments; onCreate
 * installs the presenter's layout in the window, and resume and destroy are forwarded to it.
 */
package com.jz.bpm.module.menu.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.module.menu.presenter.JZBusinessListPresenterMyPassImpl;

public class MyPassWFTplListActivity extends JZBaseViewActivity {
    JZBusinessListPresenterMyPassImpl myPassPresenter;

    /**
     * Launches with no extras, using request code 1.
     */
    public static void toMyPassWFListActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyPassWFTplListActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPassPresenter = new JZBusinessListPresenterMyPassImpl();
        // The layout must be installed before initView, which receives the decor view that then
        // holds it.
        setContentView(myPassPresenter.getMainView().getViewLayout());
        myPassPresenter.initView(this, this.getWindow().getDecorView());
        myPassPresenter.init();

    }

    @Override
    public void onResume() {
        super.onResume();
        myPassPresenter.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        myPassPresenter.onDestroy();
        // Released only after the presenter has been told to destroy.
        myPassPresenter = null;
    }

}
