/*
 * Wraps a content view in a JZPopupWindow and forwards show and close calls to it, doing nothing
 * while no window exists. Each constructor first settles mView, either from createCellView or from
 * the caller. It then calls a setContentView overload, which registers the panel with
 * EventBusUtil, runs init, builds or obtains the window and hands the view to setPopupView. These
 * abstract hooks run inside the base constructor, so subclass field initializers have not run yet
 * when they are called. onDestroy undoes the registration and drops the context, inflater, event
 * and window.
 */
package com.jz.bpm.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.util.EventBusUtil;

/**
 * 如果一个pop有时候独立，有时候嵌套的话，从这个继承
 */
public abstract class JZBasePanel implements PopupWindow.OnDismissListener {

    protected Context mContext;
    protected View mView;
    protected EventOrder eventOrder;
    protected  LayoutInflater mInflater;

    /**
     * Null until a setContentView overload creates it or setPop or setmPopupWindow assigns one;
     * after onDestroy it is null again and the show and close methods do nothing.
     */
    protected  JZPopupWindow mPopupWindow;
    public JZBasePanel(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mView = createCellView();
        setContentView();
    }

    /**
     * 给一个现有的view
     * @param context
     * @param coutentView
     */
    public JZBasePanel(Context context, View coutentView) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mView = coutentView;
        setContentView();
    }
    /**
     * 利用默认的view ，自定义宽，高
     * @param context
     * @param i
     * @param j
     */
    public JZBasePanel(Context context, int i, int j) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mView = createCellView();
        // Unlike the other constructors, this path skips initPop and builds the window directly
        // from i and j, and only when createCellView returned a view.
        setContentView(i,j);
    }

    public void onDestroy(){
        EventBusUtil.unregister(this);
        mContext=null;
        mInflater=null;
        eventOrder=null;
        if(mPopupWindow!=null){
            mPopupWindow.onDestroy();
        }
        mPopupWindow=null;
    }

    public void setContentView() {
        EventBusUtil.register(null, this, null);
        init();
        // initPop runs even when mView is null; in that case the window comes only from
        // initPopWindouw.
        initPop();
        if (mView != null)
            setPopupView(mView);

    }
    public void setContentView(int i,int j) {
        EventBusUtil.register(null, this, null);
        init();
        if (mView != null) {
            mPopupWindow = new JZPopupWindow(mContext,mView,i,j);
            // This overload registers the panel as the window's dismiss listener; the no-argument
            // overload does not.
            mPopupWindow.setOnDismissListener(this);
            setPopupView(mView);
        }
    }
    public View getView(){
        return  mView;
    }
    private void initPop() {
        // The hook is called again in the else branch and that second result is kept; a default
        // window is built only when it returns null and both context and view exist.
        if (initPopWindouw() == null && mContext != null && mView != null) {
            mPopupWindow = new JZPopupWindow(mContext, mView);
        }else{
            mPopupWindow =  initPopWindouw();
        }
    }

    public  void  setPop(JZPopupWindow jzPopupWindow){
        mPopupWindow = jzPopupWindow;
    }


    public void showAtLocation() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocationFull();
        }
    }

    public void showAtLocation(int i,int j,int k) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(i,j,k);
        }
    }
    public void showAtLocationDown() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocationDown();
        }
    }
    public void showAtLocation(View view) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(view);
        }
    }
    public void showAtLocation(View view,int i, int j,int k) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(view,i,j,k);
        }
    }
    public void showAtLocationTop() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocationTop();
        }
    }
    public void showAsDropDown(View view) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view);
        }
    }
    public void showAsDropDown(View view,int i, int j,int k) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view, i, j, k);
        }
    }
    public void showAboveView(View view) {
        if (mPopupWindow != null) {
            mPopupWindow.showAboveView(view);
        }
    }
    public void close() {
        if (mPopupWindow != null) {
            mPopupWindow.close();
        }
    }

    public void setAnim(){
        mPopupWindow.setAnim();
    }


    public JZPopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public void setmPopupWindow(JZPopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    /**
     * Empty by default; subclasses override it to react when a window built by
     * setContentView(int,int) is dismissed.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * 创建界面
     *
     * @return
     */
    public abstract View createCellView();

    /**
     * 初始化数据
     */
    protected abstract void init();

    /**
     * 返回popwindow的类型
     * @return
     */
    protected abstract JZPopupWindow initPopWindouw();

    /**
     * popview 的定义
     * @param view
     */
    protected abstract void setPopupView(View view);

    /**
     * Receivers for EventOrder events arriving through the EventBusUtil registration made in
     * setContentView.
     */
    public abstract void onEventMainThread(EventOrder event) ;

    public abstract void onEvent(EventOrder event);
}
