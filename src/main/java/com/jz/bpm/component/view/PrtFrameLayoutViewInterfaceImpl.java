/*
 * Configures a pull-to-refresh frame from the in.srain.cube ptr library with a Material header and
 * links it to a business presenter. Pulling far enough, or a call to postDelayed, begins a refresh
 * that asks the presenter for data; the owner must call refreshComplete when the data is in, so
 * the header closes. setEnabled combines the caller's position check with the presenter's
 * isGetDataEnable flag. The EventBus is optional: only the three-argument constructor sets it, and
 * register and unregister do nothing without it.
 */
package com.jz.bpm.component.view;

import android.content.Context;
import android.view.View;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.presenter.JZBusinessPresenter;
import com.jz.bpm.util.EventBusUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class PrtFrameLayoutViewInterfaceImpl implements PrtFrameLayoutViewInterface, PtrHandler {
    PtrClassicFrameLayout mView;
    EventBus mUiBus;
    JZBusinessPresenter mPresenter;
    public PrtFrameLayoutViewInterfaceImpl(PtrClassicFrameLayout view,EventBus uibus,JZBusinessPresenter presenter){
        this.mView = view;
        this.mUiBus = uibus;
        this.mPresenter = presenter;
        init();
    }

    /**
     * Leaves mUiBus null, so this instance never joins a bus.
     */
    public PrtFrameLayoutViewInterfaceImpl(PtrClassicFrameLayout view,JZBusinessPresenter presenter){
        this.mView = view;
        this.mPresenter = presenter;
        init();
    }

    private void init(){
        mView.setPtrHandler(this);
        mView.setLastUpdateTimeRelateObject(this);
        // Resistance 1.5 makes the header move less than the finger, and a pull must reach 1.4
        // times the header height to count; with pull-to-refresh off, the refresh starts on
        // release rather than mid-pull.
        mView.setResistance(1.5f);
        mView.setRatioOfHeaderHeightToRefresh(1.4f);
        mView.setDurationToClose(300);
        mView.setDurationToCloseHeader(800);
        mView.setPullToRefresh(false);
        // The header stays open during loading until refreshComplete closes it over 800 ms.
        mView.setKeepHeaderWhenRefresh(true);

        MaterialHeader header = new MaterialHeader(mView.getContext());
        int[] colors = mView.getContext().getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayManager.dp2px(15f), 0, DisplayManager.dp2px(10f));
        // The header needs the frame reference and must also be added as a UI handler so it
        // follows pull and refresh progress.
        header.setPtrFrameLayout(mView);
        mView.setHeaderView(header);
        mView.addPtrUIHandler(header);

        // Content stays in place while the header is pulled over it.
        mView.setPinContent(true);
        // 设置下次刷新即刻延伸
        mView.setEnabledNextPtrAtOnce(true);
    }

    @Override
    public void setEnabled(boolean isEnable) {
        // Example: isEnable true with isGetDataEnable false leaves the frame disabled; with no
        // presenter the caller's flag is used as is. A null view makes this a no-op.
        if(mView != null){
            if(mPresenter != null){
                mView.setEnabled((mPresenter.isGetDataEnable()) && isEnable);
            }else {
                mView.setEnabled(isEnable);
            }
        }
    }

    @Override
    public void refreshComplete() {
        mView.refreshComplete();
    }

    @Override
    public void postDelayed() {
        // autoRefresh runs on the view's message queue after 150 ms and leads to onRefreshBegin.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void showLoading(){
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.startLayoutAnimation();
            }
        }, 150);
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void register() {
        if(mUiBus != null){
            EventBusUtil.register(mUiBus,this,null);
        }
    }

    @Override
    public void unregister() {
        if(mUiBus != null){
            EventBusUtil.unregister(mUiBus,this);
        }
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    @Override
    public void onEventMainThread(EventOrder event) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content cannot scroll further up, using the library's
        // default test.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With no presenter nothing is loaded, and the header stays open until refreshComplete is
        // called.
        if(mPresenter != null){
            mPresenter.getData();
        }
    }
}
