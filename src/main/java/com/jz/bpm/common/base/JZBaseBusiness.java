/*
 * Abstract base for a module's business object that ties a context, an id and an EModuleType to
 * three focus models (add, cancel, check). The constructor builds those models with the
 * application context and this object as their listener argument. Subclasses supply data loading,
 * caching, adapter, menu and title through the abstract methods, and send results upward through
 * callback, which forwards to mListener when one is set. onDestroy releases the focus models and
 * drops the context, menu item, type and listener, so the object is not meant to be used
 * afterwards. Scroll, touch and listener methods are empty defaults for subclasses to override.
 */
package com.jz.bpm.common.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.EventBusUtil;

import java.util.ArrayList;

public abstract class JZBaseBusiness implements JZDefaultCallbackListener, JZNetRequestListener {
    public Context mContext;
    /**
     * Overwritten by the constructor's type argument.
     */
    public EModuleType mType = EModuleType.FORM;    //类型
    public JZMenuItem mJZMenuItem;
    public String mId;   //ID
    /**
     * Public flags with no logic here; subclasses and callers set and read them.
     */
    public boolean isChange = false;  //是否有修改
    public boolean isInit = false;    //数据是否已经加载
    /**
     * Stays -1 until setOrientation is called.
     */
    public int orientation = -1;      //方向(针对分组)

    protected FocusAddPositionModel mFocusAddPositionModel;
    protected FocusCancelPositionModel mFocusCancelPositionModel;
    protected FocusCheckIsModel mFocusCheckIsModel;

    public JZDefaultCallbackListener mListener;
    public boolean isFocus;
    public String title;

    /**
     * context must be non-null because the constructor reads its application context right away.
     */
    public JZBaseBusiness(Context context, String id, EModuleType type) {
        this.mContext = context;
        this.mId = id;
        mType = type;

        // The models receive the application context rather than mContext, and this object as
        // their listener argument.
        mFocusAddPositionModel = new FocusAddPositionModel(mContext.getApplicationContext(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(mContext.getApplicationContext(), this);
        mFocusCheckIsModel = new FocusCheckIsModel(mContext.getApplicationContext(), this);
    }

    public abstract void initData();

    public abstract void getShowData();

    public abstract void cacheData();

    /**
     * Subclasses return the rows for the given data id; the raw ArrayList leaves the element type
     * to them.
     */
    public abstract ArrayList getShowListData(String DataId);

    public abstract void onEvent(EventOrder event);

    public abstract boolean isShowWFColumn();

    public abstract Object getAdapter();

    public abstract ArrayList getBarMenu();

    public abstract String getTitleName();

    public void onDestroy() {
        // Each model is destroyed before its reference is dropped; the null checks let onDestroy
        // run more than once.
        if (mFocusAddPositionModel != null) mFocusAddPositionModel.onDestroy();
        mFocusAddPositionModel = null;
        if (mFocusCancelPositionModel != null) mFocusCancelPositionModel.onDestroy();
        mFocusCancelPositionModel = null;
        if (mFocusCheckIsModel != null) mFocusCheckIsModel.onDestroy();
        mFocusCheckIsModel = null;
        mContext = null;
        mJZMenuItem = null;
        mType = null;
        mListener = null;
    }

    public void setmListener(JZDefaultCallbackListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Without a listener set through setmListener, the event is dropped silently.
     */
    protected void callback(String type, EventOrder order) {
        if (mListener != null)
            mListener.defaultCallback(type, order);
    }


    public void register() {
        // Registers this object through EventBusUtil; the constructor does not call it, so it has
        // to be called explicitly.
        EventBusUtil.register(null, this, null);
    }

    public void onScrollListenerCallBack(View view, int newState) {

    }

    public void onScrolledCallBack(View view, int dx, int dy) {

    }

    public void onTouchCallBack(View v, MotionEvent event) {

    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public JZMenuItem getmJZMenuItem() {
        return mJZMenuItem;
    }

    public void setmJZMenuItem(JZMenuItem mJZMenuItem) {
        this.mJZMenuItem = mJZMenuItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Empty defaults for both listener interfaces; a subclass overrides them to react to
     * callbacks.
     */
    @Override
    public void defaultCallback(String key, EventOrder event) {
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
    }
}
