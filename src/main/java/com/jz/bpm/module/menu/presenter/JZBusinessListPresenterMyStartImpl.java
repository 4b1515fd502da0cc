/*
 * Drives the list of workflow templates under the fixed "我发起的" title. The view is created as a
 * field initializer and the constructor registers the presenter with it. initView supplies the
 * layout and Activity, and init then builds the model and adapter from that context. Data is
 * requested with the flag true, and a tap opens MyStartWFListActivity for the template's name and
 * id.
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
import com.jz.bpm.module.menu.ui.activities.MyStartWFListActivity;
import com.jz.bpm.module.menu.ui.adapters.StartOrActorWFTAdapter;
import com.jz.bpm.module.workflow.entity.WFTemplateBean;

public class JZBusinessListPresenterMyStartImpl implements JZBusinessListPresenter, JZOnItemClickListener {
    /**
     * The view is created here rather than in the constructor, so it exists before setPresenter
     * runs.
     */
    CommonRecyclerViewInterface mView = new CommonRecyclerViewInterfaceImpl();
    StartOrActorWFTemplaetModel mModel;
    StartOrActorWFTAdapter mAdapter;


    public JZBusinessListPresenterMyStartImpl() {
        mView.setPresenter(this);
    }

    @Override
    public void init() {


        mView.setToolbarTitle("我发起的");
        // This relies on initView having set the context, because the model and adapter both take
        // mView.getContext().
        mModel = new StartOrActorWFTemplaetModel(mView.getContext(),mView.getEventBus());
        mAdapter = new StartOrActorWFTAdapter(mView.getContext(),this);

        mView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Only the view is told to shut down here. The model and adapter references are kept.
        mView.onDestroy();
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
        // This passes true, while the "handled" presenter passes false to the same model method.
        mModel.getData(true);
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
       // The position indexes the model's list, and every entry is expected to be a
       // WFTemplateBean.
       WFTemplateBean bean = mModel.getDataList().get(position);

        // The cast works because initView stores an Activity as the view's context.
        MyStartWFListActivity.toMyStartWFListActivity((Activity)mView.getContext(),bean.getName(),bean.getId());

    }
}
