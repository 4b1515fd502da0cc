/*
 * Shows the current user's task categories in a pull-to-refresh list and opens a category's tasks
 * on tap. A presenter loads the data and reports back through onGetDataCompleted, which fills the
 * adapter, ends the refresh animation and toggles the empty view. The host activity is involved in
 * two cases: if the first successful load is empty, it is asked to scroll to the full category
 * list, and returning from a task screen asks it to reload everything.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.MyTaskCategoryListAdapter;
import com.prinonor.bpm.workcenter.model.TaskCategory;
import com.prinonor.bpm.workcenter.presenter.MyTaskCategoryListPresenter;
import com.prinonor.bpm.workcenter.ui.TaskActivity;
import com.prinonor.bpm.workcenter.ui.view.MyTaskCategoryListView;
import com.prinonor.bpm.workcenter.ui.view.TaskCategoryListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyTaskCategoryListFragment extends BaseFragment implements MyTaskCategoryListView {

    private CustomProgressLayout progressLayout;
    private RecyclerView categoryListRv;
    private EmptyView emptyView;
    private MyTaskCategoryListAdapter adapter;
    private MyTaskCategoryListPresenter presenter;
    /**
     * Set to false after the first successful load, so the empty-list scroll request to the host
     * activity is made at most once per fragment instance.
     */
    private boolean isFirstTime = true;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_category_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        categoryListRv = (RecyclerView) view.findViewById(R.id.categoryListRv);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        adapter = new MyTaskCategoryListAdapter(getContext());
        categoryListRv.setAdapter(adapter);
        // The request code is what lets onActivityResult recognise the return from TaskActivity;
        // the category id and name go along as extras.
        adapter.setOnItemClickListener(new MyTaskCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TaskCategory item) {
                Intent intent = new Intent(getContext(), TaskActivity.class);
                intent.putExtra("taskCategoryId", item.getId());
                intent.putExtra("taskCategoryName", item.getTaskTypeName());
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK);
            }
        });
        progressLayout = (CustomProgressLayout) view.findViewById(R.id.progressLayout);
        // Pull-to-refresh goes through presenter.refresh(), while the view-level refresh() calls
        // presenter.getData(true). The presenter is only created in initData, so it must exist
        // before the user can pull.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initData(View view) {
        // The presenter keeps this fragment as its view, and all results come back through the
        // MyTaskCategoryListView callbacks below.
        presenter = new MyTaskCategoryListPresenter(this);
        presenter.init();
    }

    @Override
    public void onGetDataCompleted(boolean isSuccess, List<TaskCategory> data, String errorInfo) {
        // On failure a toast is shown and the refresh ends; the adapter keeps its previous items.
        if(!isSuccess) {
            showMsg(errorInfo);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(false);
            }
        }else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh(true);
            }
            // Only the first successful result counts here. For example, if the first load returns
            // 0 items, the host is asked to scroll, and a later empty refresh does not ask again.
            // A failed first load leaves the flag set.
            if(isFirstTime) {
                isFirstTime = false;
                if((data == null || data.size() == 0) && getActivity() instanceof TaskCategoryListView) {
                    ((TaskCategoryListView)getActivity()).scrollToAllTaskCategoryList();
                }
            }
            // Null and an empty list are treated the same, so the empty view shows even though the
            // adapter was just given null.
            if(data == null || data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading(String loadingInfo) {
        if(progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if(progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Override
    public BaseFragment fragment() {
        return this;
    }

    @Override
    public void refresh() {
        // A call made before initData has created the presenter is ignored.
        if(presenter != null) {
            presenter.getData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host reloads on any result code for this request, including a cancelled return.
        if(requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK) {
            if(getActivity() instanceof TaskCategoryListView) {
                ((TaskCategoryListView)getActivity()).refreshAllData();
            }
        }
    }
}
