/*
 * Main presenter contract: exposes its view, binds to an activity root view, handles resume.
 */
package com.jz.bpm.common.base.JZInterface;

import android.app.Activity;
import android.view.View;

/**
 * MainPresenter层
 */
public interface JZBaseMianPresenterInterface {
    public JZImplViewInterface getMainView();
    public void initView(Activity activity, View rootview);
    public void onResume();
}
