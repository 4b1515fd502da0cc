/*
 * Wraps InputMethodManager calls that show or hide the soft keyboard for a given view, either
 * immediately or after a short delay on a java.util.Timer thread. Each method looks up the input
 * method service from a context on every call and keeps no state.
 */
package com.prinonor.bpm.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Description: 输入辅助类
 * </p>
 *
 */
public class InputUtil {

    /**
     * 隐藏输入键盘
     *
     * @param edit 输入控件
     */
    public static void hideKeyboard(View edit) {
        InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method reports a view as active, using the application window
        // token rather than the view's own.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);  // 强制隐藏键盘
        }
    }


    /***
     *
     *  强制隐藏键盘
     * @param mContext 上下文
     * @param edit 隐藏键盘的View 一般不能为键盘自身
     * **/

    public static void hideSoftKeyBoardDialog(Activity mContext,View edit)
    {
        // Any exception from the lookup or the hide call is caught and logged, so a failure never
        // reaches the caller.
        try {
            InputMethodManager imm =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        } catch (Exception e) {
            JZLogUtils.e("INPUT","->HideSoftKeyBoard() Error");
        }
    }


    /***
     * <p>
     * 显示键盘
     * </p>
     *
     * **/
    public static void showKeyboard(View edit) {
        // 先得到焦点
        edit.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


        // The view requests focus first, because the keyboard is shown for the focused view;
        // SHOW_FORCED asks for it even when not explicitly requested.
        inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);


    }

    /*****
     *
     * @param status open 打开 close 关闭
     * ****/
    public static void openKeyBoardByStatus(final View txtSearchKey,final String status){
        // Each call creates its own Timer, which runs the task after 300 ms on that Timer's
        // background thread. Exactly "open" shows the keyboard; any other value hides it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) txtSearchKey.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(status.equals("open")){
                    inputManager.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
                }else{
                    inputManager.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
                }



            }
        }, 300);
    }


    /**
     * 隐藏输入键盘 (定时隐藏)
     *
     * @param edit 输入控件
     */
    public static void timerHideKeyboard(final View edit) {
        Timer timer = new Timer();
        // Same hide as hideKeyboard, delayed by 10 ms on a new Timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);  // 强制隐藏键盘
                }
            }
        }, 10);
    }

    /**
     * 输入键盘是否显示
     *
     * @return
     */
    public static boolean isKeyBoardActive(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether any view is currently active in the input method, which does
        // not strictly mean the keyboard is visible.
        return inputManager.isActive();
    }
}
