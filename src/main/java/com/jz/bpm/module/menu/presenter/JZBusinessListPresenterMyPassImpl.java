/*
 * Drives the list of workflow templates on the screen with the fixed "我经办的" toolbar title. The
 * constructor creates the shared recycler view and registers itself with it. initView must come
 * next to give that view its layout and Activity, and then init builds the template model and
 * adapter from that context. Loading goes through the model with the flag false, and a tap opens
 * MyPassWFListActivity for the chosen template's name and id.
 */
package com.jz.bpm.module.menu.presenter;

import android.app.Activity;
import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.presenter.JZBusinessListPresenter;
import com.jz.bpm.component.view.CommonRecyclerViewInterface;
import com.jz.bpm.component.view.CommonRecyclerViewInterfaceImpl;
import com.jz.bpm.module.menu.medol.StartOrActorWFTemplaetModel;
import com.jz.bpm.module.menu.ui.activities.MyPassWFListActivity;
import com.jz.bpm.module.menu.ui.adapters.StartOrActorWFTAdapter;
import com.jz.bpm.module.workflow.entity.WFTemplateBean;

public class JZBusinessListPresenterMyPassImpl implements JZBusinessListPresenter, JZOnItemClickListener {

    CommonRecyclerViewInterface mView ;
    StartOrActorWFTemplaetModel mModel;
    StartOrActorWFTAdapter mAdapter;

    /**
     * The view exists before any context is set, so only setPresenter is called here.
     */
    public JZBusinessListPresenterMyPassImpl() {
        mView = new CommonRecyclerViewInterfaceImpl();
        mView.setPresenter(this);
    }

    @Override
    public void init() {


        mView.setToolbarTitle("我经办的");

        // This depends on initView having run, because both the model and the adapter take
        // mView.getContext().
        mModel = new StartOrActorWFTemplaetModel(mView.getContext(),mView.getEventBus());

        mAdapter = new StartOrActorWFTAdapter(mView.getContext(),this);

        mView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Both fields are set to null, so any call made after onDestroy would throw a
        // NullPointerException.
        mView.onDestroy();
        mView = null;

        mModel.onDestroy();
        mModel = null;
    }

    @Override
    public void onResume() {
        mView.onResume();
    }

    @Override
    public boolean isGetDataEnable() {
        return true;
    }

    @Override
    public void getData() {
        // This passes false, while the "my start" presenter passes true to the same model method.
        mModel.getData(false);
    }

    @Override
    public void getMore() {

    }

    @Override
    public void updata() {

    }

    @Override
    public JZImplViewInterface getMainView() {
        return mView;
    }

    @Override
    public void initView(Activity activity, View baseView) {
        mView.setMainView(baseView);
        mView.setContext(activity);
        mView.init();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the model's list, not the adapter's, and every entry is expected
        // to be a WFTemplateBean.
        WFTemplateBean bean = mModel.getDataList().get(position);

        // The cast holds because initView stores the Activity as the view's context.
        MyPassWFListActivity.toMyStartWFListActivity((Activity)mView.getContext(),
                bean.getName(),bean.getId());
    }
}
