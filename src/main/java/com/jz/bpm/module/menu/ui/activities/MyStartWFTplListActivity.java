/*
 * Hosts a screen built from a no-argument JZBusinessListPresenterMyStartImpl; onCreate places its
 * layout in the window and initializes it, and the resume and destroy callbacks are forwarded.
 */
package com.jz.bpm.module.menu.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.module.menu.presenter.JZBusinessListPresenterMyStartImpl;

public class MyStartWFTplListActivity extends JZBaseViewActivity {
    JZBusinessListPresenterMyStartImpl myStartPresenter;

    /**
     * Starts this activity without extras, using request code 1.
     */
    public static void toMyStartWFListActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyStartWFTplListActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myStartPresenter = new JZBusinessListPresenterMyStartImpl();
        // The presenter's layout goes in before initView, which is handed the decor view
        // containing it.
        setContentView(myStartPresenter.getMainView().getViewLayout());
        myStartPresenter.initView(this, this.getWindow().getDecorView());
        myStartPresenter.init();

    }

    @Override
    public void onResume() {
        super.onResume();
        myStartPresenter.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        myStartPresenter.onDestroy();
        // Dropped once the presenter has handled its own destroy.
        myStartPresenter = null;
    }

}
