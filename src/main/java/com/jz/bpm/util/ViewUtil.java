/*
 * Static helpers for Android views: posting an event after a delay, setting an adapter with a null
 * guard, resizing a view through its layout params, showing or hiding the soft keyboard, and
 * matching view IDs against a list. Several helpers catch exceptions and only print them, so a
 * failure leaves the view unchanged and shows up only in the log.
 */
package com.jz.bpm.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;

import java.util.ArrayList;

public class ViewUtil {
    public static final String TAG = "ViewUtil";

    /**
     * Returns at once; a new thread sleeps for time milliseconds and then posts the EventOrder to
     * the view event bus from that background thread. If the thread is interrupted during the
     * sleep, nothing is posted.
     */
    public static void delayToDo(final String sender,final String receiver,final String order,final String operation,final int time){
        new Thread(new Runnable() {
            public void run() {
                try {
                    //这里糅合了同步的意思，放到了线程中，所以是异步的
                    Thread.sleep(time);
                    //延迟执行的东西
                    EventBusUtil.post(GlobalVariable.ViewEventBus,new EventOrder(sender,receiver,order,null,operation));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void setAdapter(AbsListView view,BaseAdapter adapter){
        try {
            // A null view or adapter is skipped, and it is logged only when DEBUG is set.
            if(view !=null && adapter != null){
                view.setAdapter(adapter);
            }else{
                if(GlobalConstant.DEBUG){
                    LoggerUtil.e(TAG,"view or adapter is null");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Passing -1 leaves that dimension unchanged. Because -1 is also the value of MATCH_PARENT,
     * MATCH_PARENT cannot be set through this method. The view's layout params must be
     * RelativeLayout params; otherwise the cast fails and the exception is only printed.
     */
    public static void setViewRLayoutParams(View view,int height,int width){
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if(height != -1) layoutParams.height = height;
            if(width != -1)layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same as setViewRLayoutParams, but the view's layout params must be LinearLayout params.
     */
    public static void setViewLLayoutParams(View view,int height,int width){
        try{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(height != -1) layoutParams.height = height;
            if(width != -1)layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void showSoftKeyBoard(final EditText editText){
        // Focus is requested before asking the input method to show, so the keyboard attaches to
        // this field.
        editText.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager)editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if(inputManager != null){
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }
    public static void hideSoftKeyBoard(final EditText editText){

        InputMethodManager inputManager = (InputMethodManager)editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null){
            editText.requestFocus();
            // Hiding uses this field's window token, so the field must be attached to a window.
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断视图的地址是否在一个存在的链接列表中
     * @param idLink
     * @param ID
     * @return
     */
    public static boolean isExistViewIDLink(ArrayList<String> idLink,String ID){
        boolean result = false;

        if(ID.contains(";")){
            String[] IDS = StringUtil.analysisStringData(ID,";");
            for(String s : IDS){
                if(isExistViewIDLink(idLink,s)){
                    result = true;
                    break;
                }
            }
        }else {
            for (String existID : idLink) {
                if (existID.trim().equals(ID.trim())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

}
