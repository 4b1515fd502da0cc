/*
 * Wires the consultant screen together. The constructor creates a common recycler view and
 * registers itself as that view's presenter. init sets the title, builds the model on the view's
 * context and event bus, and creates an adapter that reports item clicks back to this class.
 * getData only forwards to the model, whose results reach the view over that shared bus. init must
 * run before getData or onDestroy, because both use mModel and only init creates it.
 */
package com.jz.bpm.module.other.my_consultants.presenter;

import android.app.Activity;
import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.view.CommonRecyclerViewInterface;
import com.jz.bpm.component.view.CommonRecyclerViewInterfaceImpl;
import com.jz.bpm.module.other.my_consultants.model.MyConsultantsModel;
import com.jz.bpm.module.other.my_consultants.ui.adapters.MyConsultantsAdapter;

public class MyConsultantsPresenterImpl implements MyConsultantsPresenter, JZOnItemClickListener {

    CommonRecyclerViewInterface mView;
    MyConsultantsModel mModel;
    MyConsultantsAdapter mAdapter;

    public MyConsultantsPresenterImpl() {
        this.mView = new CommonRecyclerViewInterfaceImpl();
        mView.setPresenter(this);
    }


    @Override
    public boolean isGetDataEnable() {
        return true;
    }

    @Override
    public void init() {
        mView.setToolbarTitle("我的顾问");
        mModel = new MyConsultantsModel(mView.getContext(), mView.getEventBus());
        mAdapter = new MyConsultantsAdapter(mView.getContext(), this);
        mView.setAdapter(mAdapter);
    }

    @Override
    public void getData() {
        mModel.getData();
    }

    @Override
    public void getMore() {

    }

    @Override
    public void updata() {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Destroys the view before the model. Because mView is set to null, getMainView returns null
     * after this call.
     */
    @Override
    public void onDestroy() {
        mView.onDestroy();
        mView = null;
        mModel.onDestroy();
        mAdapter=null;
    }

    @Override
    public JZImplViewInterface getMainView() {
        return mView;
    }

    @Override
    public void initView(Activity mActivity, View rootView) {
        mView.initView(rootView, mActivity);
    }

    @Override
    public void onResume() {
        mView.onResume();
    }
}
