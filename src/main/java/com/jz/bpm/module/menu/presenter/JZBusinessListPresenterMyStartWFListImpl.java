/*
 * Lists the workflow instances of one template that the current user started. The constructor
 * takes the toolbar title and the template id and registers the presenter with a new recycler
 * view. initView must then give the view its layout and Activity before init builds the model and
 * adapter with that context. First loads filter with an "iStart" key for the current user, later
 * pages use only the template id, and taps open WorkflowTabActivity.
 */
package com.jz.bpm.module.menu.presenter;

import android.app.Activity;
import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.presenter.JZBusinessListPresenter;
import com.jz.bpm.component.view.CommonRecyclerViewInterface;
import com.jz.bpm.component.view.CommonRecyclerViewInterfaceImpl;
import com.jz.bpm.module.workflow.controller.activity.WorkflowTabActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.module.workflow.model.ListWorkflowGetDataModel;
import com.jz.bpm.module.workflow.ui.adapters.LisWorkflowAdapter;

public class JZBusinessListPresenterMyStartWFListImpl implements JZBusinessListPresenter,JZOnItemClickListener {
    CommonRecyclerViewInterface mView;
    ListWorkflowGetDataModel mModel;
    LisWorkflowAdapter mAdapter;
    String title;
    /**
     * wfTplId is kept for the whole lifetime of the presenter and sent with every first load and
     * every further page.
     */
    String wfTplId;

    public JZBusinessListPresenterMyStartWFListImpl(String title,String wfTplId) {

        this.title =title;
        this.wfTplId = wfTplId;
        mView= new CommonRecyclerViewInterfaceImpl();
        mView.setPresenter(this);
    }

    @Override
    public void init() {

        mView.setToolbarTitle(title);
        // Calling init before initView would leave the model and adapter without the Activity they
        // are built from.
        mModel = new ListWorkflowGetDataModel(mView.getContext(),mView.getEventBus());
        mAdapter = new LisWorkflowAdapter(mView.getContext(),this);
        mView.setAdapter(mAdapter);

    }

    @Override
    public void onDestroy() {
        // This nulls all three collaborators, so nothing may call this presenter after onDestroy.
        mView.onDestroy();
        mView = null;
        mModel.onDestroy();
        mModel = null;
        mAdapter = null;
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
    public void onResume() {

        mView.onResume();
    }

    @Override
    public boolean isGetDataEnable() {
        return true;
    }

    @Override
    public void getData() {

        // The key combines "iStart" with the logged-in user's id taken from UserManager, so a user
        // bean must already be set.
        mModel.getData(wfTplId,null,
                mModel.getQueryKey("iStart", UserManager.getUserBean().getId()));
    }

    @Override
    public void getMore() {

        // No query key is passed for later pages, only the template id and null.
        mModel.getMore(wfTplId,null);
    }

    @Override
    public void updata() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The bean is read from the adapter, so the tapped position must index the adapter's
        // current items.
        WFDataBean bean = mAdapter.getItem(position);

        // The model's role action bean is handed over together with the bean's template id, id and
        // title.
        WorkflowTabActivity.toWFActivity((Activity) mView.getContext(),
                bean.getWFTplId(), bean.getId(), bean.getTitle(),
                mModel.getRoleActionBean(),bean);
    }
}
