/*
 * Concrete page activity on the activity_page layout that registers its support FragmentManager
 * with FManager on create and again on every resume. At resume it stores its panel_bg view in the
 * static GlobalVariable.panelBg, and at destroy it clears that only if the view still belongs to
 * this activity. Event-bus orders show a toast or restart the app. The back key ends action mode,
 * or finishes the activity once fewer than two non-null fragments remain. Unlike
 * JZBasePageActivity it creates no GlobalEditText and has no options-menu handling.
 */
package com.jz.bpm.common.base.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.common.handler.JZCatchHandler;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.menu.ui.custom_view.JZActionBar;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class JZBasePageWithoutToolbarActivity extends JZBaseActivity {

    @Override
    public void onEvent(EventOrder eventOrder) {
        super.onEvent(eventOrder);

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
        if (eventOrder.getReceiver().equals("Activity") && eventOrder.getOrder().equals("SHOW_TOAST")) {
            StringUtil.showToast(this, eventOrder.getValue().toString());
        }
        // Restart depends on the order alone, with no receiver check.
        if(eventOrder.getOrder().equals("TO_STARTUP_ACTIVITY")){
            JZCatchHandler.restart((JZApplication) getApplication());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        FManager.getDefault().setFragmentManager(this, getSupportFragmentManager(),this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Overwritten on every resume, so the static holds the panel of the most recently resumed
        // activity that sets it.
        GlobalVariable.panelBg = (FrameLayout) findViewById(R.id.panel_bg);
        FManager.getDefault().setFragmentManager(this, getSupportFragmentManager(),this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Clears the static only when its view's context is this activity, so a panel set by a
        // later activity is left untouched.
        if (GlobalVariable.panelBg != null && GlobalVariable.panelBg.getContext() == this) {
            GlobalVariable.panelBg = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Here a null fragment manager returns the parent handler's result rather than true.
        boolean out = super.onKeyDown(keyCode, event);
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            try {
                if (JZActionBar.isIsActionMode()) {
                    JZActionBar.actionFinish();
                } else {
                    FragmentManager suFragmentManager = getSupportFragmentManager();
                    if (suFragmentManager == null) {
                        return out;
                    }
                    // Finish the activity when fewer than two fragments remain
                    ArrayList<Fragment> list = (ArrayList<Fragment>) suFragmentManager.getFragments();
                    if(list == null) return out;
                    int cout = 0;
                    for (Fragment fragment:list) {
                        if(fragment != null){
                            cout ++;
                        }
                    }
                    // With one non-null fragment or none, back closes the whole activity; with two
                    // or more the activity stays open.
                    if(cout < 2){
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }



}
