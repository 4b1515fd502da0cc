/*
 * Shows the same workflow list screen as JobAssignByMeFragment but fills it from a
 * JobAssignToMePresenter.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import com.prinonor.bpm.workcenter.presenter.JobAssignToMePresenter;

public class JobAssignToMeFragment extends JobAssignByMeFragment {

    /**
     * The parent's presenter field is private, so this is a separate field. The parent's initData
     * calls the overriding initPresenter, so only this presenter is created, and refresh and
     * getMoreData must be overridden to use it.
     */
    private JobAssignToMePresenter presenter;

    @Override
    protected void initPresenter() {
        presenter=new JobAssignToMePresenter(this);
        presenter.setWfTplId(getArguments().getString("wfTplId"));
        presenter.init();
    }


    @Override
    public void refresh() {
        presenter.refresh();
    }

    @Override
    protected void getMoreData() {
        presenter.getMoreData();
    }
}
