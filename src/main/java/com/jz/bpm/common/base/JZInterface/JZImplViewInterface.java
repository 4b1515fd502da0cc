/*
 * Extends the base view contract with module needs: layout id, context and main view setters, init
 * and initView setup, and finish and resume hooks.
 */
package com.jz.bpm.common.base.JZInterface;

import android.content.Context;
import android.view.View;

/**
 * 所用module最基本的接口
 * 用于获得 module的view的信息
 */
public interface JZImplViewInterface extends JZBaseViewInterface{

    public int getViewLayout();
    public void setContext(Context mContext);
    public void init();
    public void setMainView(View mainView);
    public void initView(View view, Context context);
    public void finish();

    public void onDestroy();
    public void onResume();

}
