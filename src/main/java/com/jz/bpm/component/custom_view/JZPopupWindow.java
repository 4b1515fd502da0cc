/*
 * Wraps a focusable PopupWindow and offers show helpers that anchor it either to a given view or
 * to the shared GlobalVariable.panelBg view. Constructors fix the window size, full parent by
 * default. Every show method first checks isShowing, so a call while the window is visible does
 * nothing. After onDestroy the window reference is null, so no show or close call may follow.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.controller.DisplayManager;

/**
 * <p/>
 * 封装的对话框
 */
public class JZPopupWindow {
    public PopupWindow mPopupWindow;
    public final String TAG = "JZPopupWindow";


    public JZPopupWindow(Context context, View v) {
        // width and height here are the instance fields, whose MATCH_PARENT initializers run
        // before the constructor body, so the window fills its parent.
        mPopupWindow = new PopupWindow(v, width, height, true);
        // 点击外面窗口退出
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 手动设置宽度和高度
     *
     * @param context
     * @param v
     */
    public JZPopupWindow(Context context, View v, int width, int height) {

        // The fields are stored as well as passed to the window, because showAboveView reads
        // height to place the window.
        this.width = width;
        this.height = height;
        mPopupWindow = new PopupWindow(v, width, height, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Unlike the two default-size constructors, the sized ones do not call
        // setOutsideTouchable.
        mPopupWindow.setFocusable(true);
    }

    public JZPopupWindow(View v) {
        mPopupWindow = new PopupWindow(v, width, height, true);
        // 点击外面窗口退出
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 手动设置宽度和高度
     *
     * @param v
     */
    public JZPopupWindow(View v, int width, int height) {
        this.width = width;
        this.height = height;
        mPopupWindow = new PopupWindow(v, width, height, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
    }

    /**
     * 消失监听
     *
     * @param onDismissListener
     */
    public void setOnDismissListener(
            PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void onDestroy() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }

    /**
     * Shared by all instances and assigned only here, so default-placed windows appear centred
     * with no offset.
     */
    private static int gravity = Gravity.CENTER;
    private static int tips_X = 0;
    private static int tips_Y = 0;
    private int width = LinearLayout.LayoutParams.MATCH_PARENT;
    private int height = LinearLayout.LayoutParams.MATCH_PARENT;

    public void showAtLocationFull() {

        //已经关闭的情况下允许调用
        if (GlobalVariable.panelBg != null && !mPopupWindow.isShowing()) {
            try {
                // Only this helper catches show failures; the other helpers let exceptions from
                // the PopupWindow show calls propagate.
                mPopupWindow.showAtLocation(GlobalVariable.panelBg, gravity, tips_X, tips_Y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAtLocationTop() {

        //已经关闭的情况下允许调用
        if (GlobalVariable.panelBg != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(GlobalVariable.panelBg, Gravity.BOTTOM, 100, 500);
        }
    }

    public void showAtLocationDown() {

        //已经关闭的情况下允许调用
        if (GlobalVariable.panelBg != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(GlobalVariable.panelBg, Gravity.BOTTOM,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showAtLocation(View view) {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(view, gravity, tips_X, tips_Y);
        }
    }

    public void showAtLocation(int gravity, int x, int y) {
        //已经关闭的情况下允许调用
        if (GlobalVariable.panelBg != null && !mPopupWindow.isShowing()) {
            // Anchored to panelBg like the Full, Top and Down helpers, and skipped entirely while
            // panelBg is null.
            mPopupWindow.showAtLocation(GlobalVariable.panelBg, gravity, x, y);
        }
    }

    public void showAtLocation(View view, int x, int y, int gravity) {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(view, gravity, x, y);
        }
    }

    public void showAboveView(View view) {
        if (!mPopupWindow.isShowing()) {
            // The negative y offset of window height plus 35 design dp lifts the drop-down over
            // the anchor. With height 200 and a 70 px conversion the offset is -270; with the
            // default MATCH_PARENT height of -1 it is -69.
            mPopupWindow.showAsDropDown(view, 0, -(height + DisplayManager.designedDP2px(35)));
        }
    }

    public void showAsDropDown(View view) {
        //已经关闭的情况下允许调用
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(view, tips_X, tips_Y);
        }
    }

    public void showAsDropDown(View view, int x, int y, int gravity) {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(view, x, y);
        }
    }


    public void close() {
        // Dismisses only a showing window, so repeated close calls are harmless.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * PopupAnimation becomes the enter and exit style; set while showing, it only applies from the
     * next show.
     */
    public void setAnim() {
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Replaces the wrapped window. The show helpers then act on the new window, but width and
     * height keep the values set by the constructor.
     */
    public void setmPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

}
