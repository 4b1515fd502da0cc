/*
 * Wraps one Toolbar. The constructor sets the title color, the normal background, the menu and
 * navigation listeners, a popup menu and an action mode callback. Menu clicks, home-up and the
 * action mode's delete item reach the listener as named callbacks. showMenu drops the popup under
 * the more item and dims the layout given to initBG, and restore clears that dimming. onDestroy
 * releases the toolbar, popup and listener, so they are not usable afterwards.
 */
package com.jz.bpm.component.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.widget.Toolbar;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.controller.activity.LeadFirstActivity;
import com.jz.bpm.module.menu.ui.custom_view.panel.JZActionBarMenuPop;
import com.jz.bpm.util.SystemUtil;

import java.util.ArrayList;

public class JZToolbarPresenterImpl implements JZToolbarPresenter ,Toolbar.OnMenuItemClickListener{
    boolean isShow = true ;
    boolean isExitOnHomeUp = true;//点击homeup 是否关闭当前Activtiy;
    boolean isActionMode=false;
    Toolbar mToolbar;
    MenuItem moreMenu,totleMenu,addMenu;
    FrameLayout layout_bg;
    JZActionBarMenuPop menu;
    ActionMode.Callback mActionModeCallback;
    JZDefaultCallbackListener mListener;
    /**
     * Alpha given to the background's foreground when dimming, on the 0–255 drawable scale;
     * restore sets it back to 0.
     */
    int dark=100;

    public JZToolbarPresenterImpl(Toolbar mToolbar, JZDefaultCallbackListener listener) {
        this.mToolbar = mToolbar;
        this.mListener = listener ;
        initToolbar();
    }

    /**
     * At construction layout_bg is still null, so the restore call here does nothing; initBG
     * repeats it once a background exists.
     */
    private void initToolbar() {
        setTitleTextColor(mToolbar.getContext().getResources().getColor(R.color.theme_text_color));
        setBackground(getBarColorType(EModuleType.NORMAL));
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first. Then, unless setExitOnHomeUp(false) was called, a
                // back key event is sent through SystemUtil.
                onHomeUpChick();
                if (isExitOnHomeUp) {
                    SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
                }
            }
        });
        //popMenu init
        menu = new JZActionBarMenuPop(mToolbar.getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setBG(getBarColorType(EModuleType.NORMAL));
        initActionModeCallback();

        restore();
    }

    @Override
    public void setVisibility(boolean isShowToolbar) {
        mToolbar.setVisibility(isShowToolbar?View.VISIBLE:View.GONE);
    }

    @Override
    public void setTitleTextColor(int color) {
        mToolbar.setTitleTextColor(color);
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void setBackground(String color) {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // any other string.
        mToolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
    }

    /**
     * Items missing from the inflated menu stay null, and setAddItemShow checks for that. A menu
     * that has the more item also opens LeadFirstActivity with the MENU tip.
     */
    @Override
    public void inflateMenu(int menuId, Activity context){
        mToolbar.inflateMenu(menuId);
        totleMenu = mToolbar.getMenu().findItem(R.id.action_context_menu_total);
        addMenu = mToolbar.getMenu().findItem(R.id.action_add);
        moreMenu= mToolbar.getMenu().findItem(R.id.action_more);
        if (moreMenu != null) {
            LeadFirstActivity.toLeadFirstActivity(context, LeadFirstActivity.TIPS.MENU);
        }
    }

    @Override
    public void initMenuPop() {
    }

    @Override
    public void initActionModeCallback() {
        // While an action mode runs, isActionMode is true and totleMenu points at the action
        // mode's total item instead of the toolbar's.
        mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                actionMode.getMenuInflater().inflate(R.menu.edit_menu, menu);
                totleMenu = menu.findItem(R.id.action_context_menu_total);
                isActionMode = true;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                // Only the delete item sends a callback; returning false reports every item as not
                // handled.
                if (menuItem.getItemId() == R.id.action_context_menu_delete) {
                    mListener.defaultCallback("ACTIONBAR_CALL_BACK", new EventOrder(this.getClass().getSimpleName(), null,null, "EIDTMODE_DELETE"));
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                isActionMode = false;
            }
        };

    }
    /**
     * 设置menu选择
     *
     * @param actionList
     * @param listener
     */
    @Override
    public void setMenuList(ArrayList<String> actionList, JZDefaultCallbackListener listener) {
        menu.setMenu(actionList, listener);
    }
    @Override
    public void updataTotleSize(int size) {
    }

    @Override
    public void setAddItemShow(boolean isShow) {
        if (addMenu != null) {
            addMenu.setVisible(isShow);
        }
    }

    /**
     * The popup gets its onDestroy call before its reference is cleared.
     */
    @Override
    public void onDestroy() {
        mToolbar = null;
        totleMenu = null;
        moreMenu = null;
        if (menu != null)
            menu.onDestroy();
        menu = null;
        mActionModeCallback = null;
        mListener = null;
        layout_bg=null;
    }
    /**
     * Every toolbar item is forwarded, with the MenuItem inside the order; returning false tells
     * the toolbar the click was not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        mListener.defaultCallback("ON_MENU_ITEM_CLICK",new EventOrder(this.getClass().getSimpleName()
                ,"","ON_MENU_ITEM_CLICK", item));
        return false;
    }

    /**
     * show popwindow menu
     */
    @Override
    public void showMenu() {
        //button是popWindow的锚点
        View view = mToolbar.findViewById(R.id.action_more);
        // findViewById returns null when no more item was inflated, and then the popup is neither
        // shown nor dimmed.
        if (view != null) {
            menu.showAsDropDown(view);
            dim();
        }
    }
    protected void onHomeUpChick(){
        if(mListener !=null )
            mListener.defaultCallback("ON_HOME_UP_CHICK",null);
    }
    /**
     * Maps a module type to a color string for parseColor. FORM, FORM_LIST and any unlisted type
     * share one color, and WF uses the #AARRGGBB form. The constructor asks only for NORMAL, which
     * takes the default.
     */
    protected String getBarColorType(EModuleType eModuleType) {
        String color;
        switch (eModuleType) {
            case FORM:
                color = "#615652";
                break;
            case FORM_LIST:
                color = "#615652";
                break;
            case WF:
                color = "#fffd704a";
                break;
            case REPORT:
                color = "#63adff";
                break;
            default:
                color = "#615652";
        }

        return color;
    }
    /**
     * The same layout is handed to the popup, and its foreground alpha is reset to 0 so the screen
     * starts undimmed.
     */
    @Override
    public void initBG(FrameLayout layout_bg) {
        this.layout_bg = layout_bg;
        menu.setLayout_bg(layout_bg);
        restore();
    }
    /**
     * The layout needs a foreground drawable; dim and restore change only its alpha, never the
     * layout's visibility.
     */
    protected void dim() {
        if (layout_bg != null) {
            layout_bg.getForeground().setAlpha(dark);
        }
    }

    protected void restore() {
        if (layout_bg != null) {
            layout_bg.getForeground().setAlpha(0);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Unlike setVisibility, this records the state that isShow reads. It uses INVISIBLE, which
     * keeps the toolbar's space in the layout, instead of GONE.
     */
    @Override
    public void setShow(boolean show) {
        this.isShow = show;
        mToolbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isExitOnHomeUp() {
        return isExitOnHomeUp;
    }

    public void setExitOnHomeUp(boolean exitOnHomeUp) {
        isExitOnHomeUp = exitOnHomeUp;
    }

}
