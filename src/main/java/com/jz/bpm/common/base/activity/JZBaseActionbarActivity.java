/*
 * Builds on the event-bus base activity to set up the layout's toolbar. initActionBar must run
 * after the content view exists; if it finds no R.id.toolbar, menu stays null and every menu call
 * does nothing. Tapping action_more reloads the popup entries from the subclass, anchors the popup
 * under that toolbar item and dims the background given to initBG. Every selected item is also
 * passed to onToolbarActionItemClicked.
 */
package com.jz.bpm.common.base.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jz.bpm.R;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.ui.custom_view.panel.JZActionBarMenuPop;

import java.util.ArrayList;

/**
 * 带标题栏菜单的 Activity 基类。initActionBar 把布局中的 R.id.toolbar 设为 ActionBar，
 * "更多" 菜单弹出 setBarMenu 的条目，点击结果按页面 id（setPageId）经 EventBus 发出，
 * 或交给 updataMenuData 中设置的监听。
 */
public abstract class JZBaseActionbarActivity extends JZBaseActivity {

    protected Toolbar mToolbar;
    protected ActionBar mActionBar;
    protected int toolbarHeight;
    protected JZActionBarMenuPop menu;
    /**
     * Frame whose foreground alpha is raised by dim and reset by restore; null until initBG is
     * called.
     */
    FrameLayout layout_bg;

    /**
     * 菜单弹出时背景的前景透明度
     */
    int dark = 100;

    /**
     * 标题栏的模块类型，决定标题栏颜色
     */
    public abstract EModuleType setBarMenuType();

    /**
     * "更多" 菜单的条目
     */
    public abstract ArrayList<String> setBarMenu();

    /**
     * 页面 id，随菜单点击事件发出
     */
    public abstract String setPageId();

    /**
     * 初始化标题栏，须在 setContentView 之后调用
     */
    protected void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        toolbarHeight = mToolbar.getMinimumHeight();
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.theme_text_color));
        // The subclass's module type picks one of three colour strings in getBarColorType.
        mToolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getBarColorType(setBarMenuType()))));
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A new popup is made on each initActionBar, and updataMenuData fills it at once, so
        // setBarMenu and setPageId must already give their values at this point.
        menu = new JZActionBarMenuPop(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updataMenuData();
    }

    /**
     * 刷新 "更多" 菜单的条目
     */
    protected void updataMenuData() {
        if (menu != null) {
            // The entries are read again on every call, so a subclass can change what setBarMenu
            // returns and call this to refresh; the class name and page id are passed with them.
            menu.setMenu(setBarMenu(), getClass().getSimpleName(), setPageId());
        }
    }

    /**
     * 标题栏菜单资源，0 为没有菜单
     */
    protected int onToolbarInflateMenu() {
        return 0;
    }

    /**
     * 标题栏菜单点击，ActionMode 为 null 时来自标题栏
     */
    protected void onToolbarActionItemClicked(ActionMode mode, MenuItem item) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        // A nonzero resource id is inflated into the menu; 0 adds nothing.
        if (onToolbarInflateMenu() != 0) {
            getMenuInflater().inflate(onToolbarInflateMenu(), m);
        }
        return super.onCreateOptionsMenu(m);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All three checks must hold, so without a toolbar found by initActionBar, action_more
        // does nothing here.
        if (item.getItemId() == R.id.action_more && mToolbar != null && menu != null) {
            View v = mToolbar.findViewById(R.id.action_more);
            if (v != null) {
                // Reloading before each showing makes the popup match setBarMenu at the moment of
                // the tap.
                updataMenuData();
                menu.showAsDropDown(v);
                dim();
            }
        }
        // Runs for every item, action_more included, with a null mode marking the toolbar as the
        // source.
        onToolbarActionItemClicked(null, item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置菜单弹出时变暗的背景，须在 initActionBar 之后调用；背景须带前景（foreground）
     */
    public void initBG(FrameLayout layout_bg) {
        this.layout_bg = layout_bg;
        // If this runs before initActionBar, menu is still null and the popup never receives the
        // background, though dim and restore still act on it.
        if (menu != null) {
            menu.setLayout_bg(layout_bg);
        }
        // The background starts fully clear, at alpha 0.
        restore();
    }

    protected void dim() {
        if (layout_bg != null && layout_bg.getForeground() != null) {
            // Drawable alpha runs from 0 to 255, so 100 dims partly; a frame without a foreground
            // is left unchanged.
            layout_bg.getForeground().setAlpha(dark);
        }
    }

    protected void restore() {
        if (layout_bg != null && layout_bg.getForeground() != null) {
            layout_bg.getForeground().setAlpha(0);
        }
    }

    /**
     * 通用 NORMAL 表格 FORM、列表 FORM_LIST 流程 WF 菜单 MENU  报表 REPORT
     */
    protected String getBarColorType(EModuleType type) {
        // WF and REPORT get their own colours; every other type, null included, gets the last one.
        if (type == EModuleType.WF) {
            return "#fffd704a";
        } else if (type == EModuleType.REPORT) {
            return "#63adff";
        }
        return "#615652";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup releases its own resources before the references are dropped.
        if (menu != null) {
            menu.onDestroy();
        }
        menu = null;
        mToolbar = null;
        mActionBar = null;
        layout_bg = null;
    }
}
