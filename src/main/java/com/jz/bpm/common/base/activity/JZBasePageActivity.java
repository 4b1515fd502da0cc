/*
 * Base for page activities that host fragments in the activity_work layout and send toolbar home
 * presses and back keys through fragment-count logic. onCreate binds a GlobalEditText to the
 * global_edittext view and registers the support FragmentManager with FManager. onResume calls the
 * init() hook, stores this activity's panel_bg view in the static GlobalVariable.panelBg and
 * registers with FManager again on every resume. onDestroy releases the edit text and clears
 * panelBg only when it still points into this activity. Event-bus orders can show a toast or
 * restart the app.
 */
package com.jz.bpm.common.base.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.common.handler.JZCatchHandler;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.custom_view.GlobalEditText;
import com.jz.bpm.module.menu.ui.custom_view.JZActionBar;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;

import java.util.ArrayList;

public abstract class JZBasePageActivity extends JZBaseActivity implements FragmentManager.OnBackStackChangedListener {

    GlobalEditText globalEditText;

    @Override
    public void onEvent(EventOrder eventOrder) {
        super.onEvent(eventOrder);

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
        // The toast needs both the receiver "Activity" and the order "SHOW_TOAST", but the restart
        // below checks only the order, so any receiver triggers it.
        if (eventOrder.getReceiver().equals("Activity") && eventOrder.getOrder().equals("SHOW_TOAST")) {
            StringUtil.showToast(this, eventOrder.getValue().toString());
        }
        if(eventOrder.getOrder().equals("TO_STARTUP_ACTIVITY")){
            JZCatchHandler.restart((JZApplication) getApplication());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow is turned into a back key press.
                SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
                break;
        }
        // The parent handler still runs for every item, the home arrow included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        globalEditText = new GlobalEditText();
        globalEditText.newInstance(this, findViewById(R.id.global_edittext));
        FManager.getDefault().setFragmentManager(this, getSupportFragmentManager(),this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Empty hook called on every onResume, before panelBg is set, so subclasses can do per-resume
     * setup.
     */
    public void init(){}

    @Override
    protected void onResume() {
        super.onResume();
        init();
        GlobalVariable.panelBg = (FrameLayout) findViewById(R.id.panel_bg);
        FManager.getDefault().setFragmentManager(this, getSupportFragmentManager(),this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (globalEditText != null) {
            globalEditText.onDestroy();
        }
        globalEditText = null;
        // Comparing the panel's context to this activity means destroying an older activity leaves
        // alone a panelBg that a newer activity has already replaced.
        if (GlobalVariable.panelBg != null && GlobalVariable.panelBg.getContext() == this) {
            GlobalVariable.panelBg = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The parent handler runs first and its result is returned, except when the fragment
        // manager is null, where this method returns true.
        boolean out = super.onKeyDown(keyCode, event);
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            try {
                // While action mode is active, back only ends it and the fragment check is
                // skipped.
                if (JZActionBar.isIsActionMode()) {
                    JZActionBar.actionFinish();
                } else {
                    FragmentManager suFragmentManager = getSupportFragmentManager();
                    if (suFragmentManager == null) {
                        return true;
                    }
                    // Finish the activity when fewer than two fragments remain
                    ArrayList<Fragment> list = (ArrayList<Fragment>) suFragmentManager.getFragments();
                    if(list == null) return out;
                    // Null slots in the list are not counted: one live fragment plus a null entry
                    // gives 1 and finishes, while two live fragments give 2 and the activity stays
                    // open.
                    int cout = 0;
                    for (Fragment fragment:list) {
                        if(fragment != null){
                            cout ++;
                        }
                    }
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

    @Override
    public void onBackStackChanged() {

    }
    public GlobalEditText getGlobalEditText() {
        return  globalEditText;
    }
}
