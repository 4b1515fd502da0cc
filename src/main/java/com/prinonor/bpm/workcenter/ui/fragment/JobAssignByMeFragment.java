/*
 * Shows a workflow list with pull-to-refresh and load-more, filled by a JobAssignByMePresenter for
 * the wfTplId argument. The presenter is created in initData and answers through
 * onGetDataCompleted and onGetMoreDataCompleted. Those callbacks end the refresh or load-more
 * animation, toggle load-more from the presenter's moreData flag and update the adapter. Tapping a
 * row opens WorkFlowActivity for that workflow instance. Subclasses change the data source by
 * overriding initPresenter, refresh and getMoreData.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.WFListAdapter;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.presenter.JobAssignByMePresenter;
import com.prinonor.bpm.workcenter.ui.view.JobAssignmentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class JobAssignByMeFragment extends BaseFragment implements JobAssignmentView{

    private JobAssignByMePresenter presenter;
    protected WFListAdapter adapter;
    private CustomProgressLayout progressLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private EmptyView emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_job_assignment;
    }

    @Override
    protected void initData(View view) {
        initPresenter();
    }

    protected void initPresenter(){
        presenter=new JobAssignByMePresenter(this);
        // The wfTplId argument is passed to the presenter as read; a missing key gives null.
        presenter.setWfTplId(getArguments().getString("wfTplId"));
        presenter.init();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        RecyclerView contentListRv=view.findViewById(R.id.contentListRv);
        adapter=new WFListAdapter(getContext());
        // The adapter's built-in search bar is hidden on this screen.
        adapter.setSearchBarVisible(false);
        contentListRv.setAdapter(adapter);
        progressLayout=view.findViewById(R.id.progressLayout);
        smartRefreshLayout =view.findViewById(R.id.smart_refresh_layout);
        emptyView=view.findViewById(R.id.emptyView);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
        adapter.setOnItemClickListener(new WFListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data list directly.
                JZWFListCellModel model = adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", model.getTitle());
                bundle.putSerializable("wfListModel", model);
                bundle.putString("wfTplId",model.getWFTplId());
                bundle.putString("wfInstanceId",model.getId());
                // WFVersion is only added when the model has a version, so the receiver may find
                // the key absent.
                if(model.getVersion()!=null){
                    bundle.putLong("WFVersion",model.getVersion());
                }
                Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                intent.putExtras(bundle);
                // Started from the host activity, so the result is delivered to the activity's
                // onActivityResult with REQUEST_OPEN_A_WORK_FLOW.
                getActivity().startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW);
            }
        });


    }

    @Override
    public void showLoading(String msg) {
        // The progressLayout, smartRefreshLayout and emptyView fields are null until initView
        // finds them, so the callbacks guard the first two before use.
        if(progressLayout!=null){
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if(progressLayout!=null){
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(),msg);
    }

    protected void setEnableLoadMore(boolean enableLoadMore){
        if(smartRefreshLayout!=null){
            smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        }
    }

    protected void setData(List<JZWFListCellModel> listModelArrayList){
        // Replaces the adapter's whole list and redraws every row.
        adapter.setData(listModelArrayList);
        adapter.notifyDataSetChanged();
    }

    protected void setMoreData(List<JZWFListCellModel> listModelArrayList){
        // Like setData, this replaces the adapter's whole list with the one given rather than
        // appending it.
        adapter.setData(listModelArrayList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    protected void getMoreData() {
        presenter.getMoreData();
    }

    @Override
    public void onGetDataCompleted(boolean isSuccess, boolean moreData, List<JZWFListCellModel> dataList, String msg) {
        if(smartRefreshLayout!=null){
            // finishRefresh(false) ends the pull animation in its failed state. Load-more is still
            // set from moreData, even when the request failed.
            smartRefreshLayout.finishRefresh(isSuccess);
        }
        setEnableLoadMore(moreData);
        hideLoading();
        // On failure the current list stays as it was and only the message is shown.
        if(!isSuccess){
            showMsg(msg);
            return;
        }
        setData(dataList);
        // The empty view appears only after a successful load that returned a null or empty list.
        if(dataList==null||dataList.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMoreDataCompleted(boolean isSuccess, boolean moreData, List<JZWFListCellModel> dataList, String msg) {
        if(smartRefreshLayout!=null){
            // Mirrors onGetDataCompleted for paging, but it neither hides the loader nor touches
            // the empty view.
            smartRefreshLayout.finishLoadMore(isSuccess);
        }
        setEnableLoadMore(moreData);
        if(!isSuccess){
            showMsg(msg);
            return;
        }
        setMoreData(dataList);
    }

    @Override
    public BaseFragment fragment() {
        // Gives the presenter the fragment instance behind this view interface.
        return this;
    }


}
