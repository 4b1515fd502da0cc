/*
 * Presents the workflow items of one workflow template id in a recycler-list view that the
 * presenter creates and registers itself with. initView gives the view its layout and activity.
 * init then builds the data model from the view's context and event bus and attaches the adapter.
 * getData and getMore ask the model to load or load more, passing the template id. onDestroy
 * releases the view and model, so the data calls reach null fields afterwards.
 */
package com.jz.bpm.component.presenter;

import android.app.Activity;
import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.view.CommonRecyclerViewInterface;
import com.jz.bpm.component.view.CommonRecyclerViewInterfaceImpl;
import com.jz.bpm.module.menu.ui.adapters.StartOrActorWFTAdapter;
import com.jz.bpm.module.workflow.model.ListWorkflowGetDataModel;

/**
 * 获取流程的待办，已办列表，以及未发起流程
 */

public class JZBusinessListPresenterListWorkflowImpl implements JZBusinessListPresenter,JZOnItemClickListener  {

    CommonRecyclerViewInterface mView;
    String title ;
    String wfTplId;
    ListWorkflowGetDataModel mModel ;
    StartOrActorWFTAdapter mAdapter ;

    /**
     * The view is created here, so getMainView returns it even before initView runs.
     */
    public JZBusinessListPresenterListWorkflowImpl(String title, String wfTplId) {
        this.title = title;
        this.wfTplId = wfTplId;
        mView = new CommonRecyclerViewInterfaceImpl();
        mView.setPresenter(this);
    }


    @Override
    public void init() {
        mView.setToolbarTitle(title);
        mModel = new ListWorkflowGetDataModel(mView.getContext(),mView.getEventBus());
        mAdapter= new StartOrActorWFTAdapter(mView.getContext(),this);
        mView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        mView.onDestroy();
        mView=null;
        mModel.onDestroy();
        mModel=null;
        mAdapter = null ;
    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isGetDataEnable() {
        return true;
    }

    @Override
    public void getData() {
        mModel.getData(wfTplId,null);
    }

    @Override
    public void getMore() {
        mModel.getMore(wfTplId,null);
    }

    @Override
    public void updata() {

    }

    @Override
    public JZImplViewInterface getMainView() {
        return mView;
    }

    @Override
    public void initView(Activity context, View baseView) {
        mView.setMainView(baseView);
        mView.setContext(context);
        mView.init();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
