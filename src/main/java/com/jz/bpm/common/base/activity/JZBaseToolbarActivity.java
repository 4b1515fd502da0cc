/*
 * Base for activities that use a Toolbar as the support action bar, with an overflow popup menu
 * and a contextual edit action mode whose events go out over the event bus. Setup runs in
 * onCreateData, not onCreate. It finds the toolbar view and records its minimum height, then sets
 * the title colour, background and home-as-up, builds the popup and the action-mode callback, and
 * finally calls the initToolbar hook. onResume applies the subclass's setTitle() text, and
 * onDestroy releases the popup and the toolbar-related references after the parent's teardown.
 * Action-mode deletes and exits are posted as EventOrder messages addressed by Fragment_Name and
 * Fragment_ID.
 */
package com.jz.bpm.common.base.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.ui.custom_view.panel.JZActionBarMenuPop;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.SystemUtil;

public abstract class JZBaseToolbarActivity extends JZBaseActivity {

    protected Toolbar mToolbar;
    protected int toolbarHeight;
    /**
     * Order string shared by both EventOrders the action-mode callback posts; the detail value
     * tells a delete from a finish.
     */
    private static final String ORDER = "ACTIONBAR_CALL_BACK";

    protected ActionBar mActionBar;

    protected JZActionBarMenuPop menu;

    ActionMode mActionMode;

    ActionMode.Callback mActionModeCallback;

    MenuItem totleMenu;

    boolean isActionMode = false;

    boolean isShowGroupMenu = false;

    String Fragment_ID = null;
    String Fragment_Name = null;

    EModuleType actionBarTpye =EModuleType.MENU;

    protected String TitleName;


    /**
     * Hook run at the end of initToolbarBase, even when the layout has no toolbar view.
     */
    protected void initToolbar() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setTitle() is called twice, and a null result leaves the toolbar's current title in
        // place.
        if (mToolbar != null && setTitle() != null) {
            mToolbar.setTitle(setTitle());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar = null;
        mActionBar = null;
        if(menu!=null) menu.onDestroy();
        menu = null;
        mActionModeCallback = null;
        totleMenu = null;
        mActionMode = null;

    }

    /**
     * Despite the name this is a getter: it returns the title that onResume puts on the toolbar,
     * or null to keep the current one.
     */
    public abstract String setTitle();

    private void close() {
    }

    @Override
    public void onCreateData() throws Exception {
        super.onCreateData();
        initToolbarBase();
    }

    private void initToolbarBase() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Height is 0 when no toolbar view is found; in that case no action bar, popup or callback
        // is set up, and menu and mActionBar stay null.
        toolbarHeight = mToolbar != null ? mToolbar.getMinimumHeight() : 0;
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setTitleTextColor(getResources().getColor(R.color.theme_text_color));
            menu = new JZActionBarMenuPop(this, -2, -2);
            mActionBar = getSupportActionBar();
            initActionModeCallback();
            updataActionBarColor();
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
            }

        }
        initToolbar();
    }

    private void initActionModeCallback() {
        mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Keeps the total item from the inflated edit menu and marks action mode active
                // until onDestroyActionMode resets it.
                mode.getMenuInflater().inflate(R.menu.edit_menu, menu);
                totleMenu = menu.findItem(R.id.action_context_menu_total);
                isActionMode = true;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {
                    // A delete is forwarded only when Fragment_ID is set, addressed to
                    // Fragment_Name with that ID; the false returned below reports the click as
                    // not handled.
                    case R.id.action_context_menu_delete:
                        if(JZBaseToolbarActivity.this.Fragment_ID!= null){

                            EventOrder eventOrder = new EventOrder("JZBaseActivity", JZBaseToolbarActivity.this.Fragment_Name, ORDER, "EIDTMODE_DELETE", JZBaseToolbarActivity.this.Fragment_ID);
                            EventBusUtil.post(null,eventOrder);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Exiting posts the finish notice to the same fragment, then clears the mode
                // reference and the flag.
                if(JZBaseToolbarActivity.this.Fragment_ID!= null){

                    EventOrder eventOrder = new EventOrder("JZBaseActivity", JZBaseToolbarActivity.this.Fragment_Name, ORDER, "ISEIDTMODE_FINISH", JZBaseToolbarActivity.this.Fragment_ID);
                    EventBusUtil.post(null,eventOrder);
                }
                mActionMode = null;
                isActionMode = false;
            }
        };

    }

    /**
     * The more item shows the popup under its toolbar view; this needs initToolbarBase to have
     * found a toolbar, because mToolbar and menu are used without null checks.
     */
    public void onOptionsItemSelectedByJZActionBar(MenuItem item) {
        View view;
        switch (item.getItemId()) {

            case R.id.action_more:
                view = mToolbar.findViewById(R.id.action_more);
                if (view != null) {
                    menu.showAsDropDown(view);
                }
                break;
            default:
                break;
        }
    }


    private void updataActionBarColor() {
        // The background is a fixed parsed colour, not a theme value.
        mToolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#615652")));

    }

    /**
     * Only stores the type, which defaults to EModuleType.MENU.
     */
    public void setActionBarTpye(EModuleType actionBarTpye) {
        this.actionBarTpye = actionBarTpye;
    }
}
