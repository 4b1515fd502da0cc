/*
 * Hosts a screen driven by a JZBusinessListPresenterMyStartWFListImpl, which is constructed from
 * the title and wfTplId extras. The activity builds it in onCreate, shows its main view,
 * initializes it, and passes resume and destroy on to it.
 */
package com.jz.bpm.module.menu.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.module.menu.presenter.JZBusinessListPresenterMyStartWFListImpl;

public class MyStartWFListActivity extends JZBaseViewActivity {

    JZBusinessListPresenterMyStartWFListImpl listWorkflowPresenter;

    /**
     * Puts title and wfTplId under the keys onCreate reads and starts this activity for a result
     * with request code 1.
     */
    public static void toMyStartWFListActivity(Activity activity,String title,String wfTplId) {
        Intent intent = new Intent();
        intent.setClass(activity, MyStartWFListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("wfTplId", wfTplId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String wfTplId = getIntent().getStringExtra("wfTplId");
        listWorkflowPresenter = new JZBusinessListPresenterMyStartWFListImpl(title,wfTplId);
        // Install the presenter's layout first, because initView gets the decor view and works on
        // what it contains.
        setContentView(listWorkflowPresenter.getMainView().getViewLayout());
        listWorkflowPresenter.initView(this, this.getWindow().getDecorView());
        listWorkflowPresenter.init();

    }

    @Override
    public void onResume() {
        super.onResume();
        listWorkflowPresenter.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listWorkflowPresenter.onDestroy();
        // The reference is cleared after the presenter's onDestroy has completed.
        listWorkflowPresenter = null;
    }

}
