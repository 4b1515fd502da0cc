/*
 * Hosts the consultant screen by handing its layout and lifecycle callbacks to a
 * MyConsultantsPresenterImpl.
 */
package com.jz.bpm.module.other.my_consultants.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.other.my_consultants.presenter.MyConsultantsPresenter;
import com.jz.bpm.module.other.my_consultants.presenter.MyConsultantsPresenterImpl;

public class MyConsultantsPresenterActivity extends JZBaseViewActivity {

    MyConsultantsPresenter consultantsPresenter;

    /**
     * Starts this activity for a result from the given activity, using request code 1.
     */
    public static void toMyConsultantsPresenterActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyConsultantsPresenterActivity.class);
        activity.startActivityForResult(intent, 1);
    }


    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The layout comes from the presenter's view, initView needs the decor
        // view of the content just set, and init runs last because it reads the view's context and
        // event bus.
        consultantsPresenter = new MyConsultantsPresenterImpl();
        setContentView(consultantsPresenter.getMainView().getViewLayout());
        consultantsPresenter.initView(this, getWindow().getDecorView());
        consultantsPresenter.init();
    }

    @Override
    public void onResume() {
        // The presenter is resumed before the base class callback runs.
        consultantsPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base activity finishes destroying.
        consultantsPresenter.onDestroy();
        super.onDestroy();
    }
}
