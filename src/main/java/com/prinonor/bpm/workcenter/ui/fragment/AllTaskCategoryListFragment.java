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
import com.prinonor.bpm.workcenter.adapter.AllTaskCategoryListAdapter;
import com.prinonor.bpm.workcenter.presenter.AllTaskCategoryListPresenter;
import com.prinonor.bpm.workcenter.ui.TaskActivity;
import com.prinonor.bpm.workcenter.ui.TaskStatusEditActivity;
import com.prinonor.bpm.workcenter.ui.view.AllTaskCategoryListView;
import com.prinonor.bpm.workcenter.ui.view.TaskCategoryListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

/**
 * Every task category of the tenant (rows of Sys_PersonTaskStatusForm). A row opens the tasks of
 * that category; its edit button opens the category with its progress stages for editing.
 */
public class AllTaskCategoryListFragment extends BaseFragment implements AllTaskCategoryListView {

    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    private AllTaskCategoryListAdapter adapter;
    private AllTaskCategoryListPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_category_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        RecyclerView categoryListRv = view.findViewById(R.id.categoryListRv);
        emptyView = view.findViewById(R.id.emptyView);
        progressLayout = view.findViewById(R.id.progressLayout);
        adapter = new AllTaskCategoryListAdapter(getContext());
        categoryListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AllTaskCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Map<String, Object> data) {
                Intent intent = new Intent(getContext(), TaskActivity.class);
                intent.putExtra("taskCategoryId", (String) data.get("Id"));
                intent.putExtra("taskCategoryName", (String) data.get("Std_TaskTypeName"));
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK);
            }

            @Override
            public void onItemEditorClick(int position) {
                Intent intent = new Intent(getContext(), TaskStatusEditActivity.class);
                intent.putExtra("StatusId", (String) adapter.getData().get(position).get("Id"));
                intent.putExtra("Position", position);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK_STATUS_EDIT);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initData(View view) {
        presenter = new AllTaskCategoryListPresenter(this);
        presenter.init();
    }

    @Override
    public void onGetDataCompleted(boolean isSuccess, List<Map<String, Object>> data, String errorInfo) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(isSuccess);
        }
        // On failure only a toast is shown; the adapter keeps its previous rows.
        if (!isSuccess) {
            showMsg(errorInfo);
            return;
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(String msg) {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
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
        if (presenter != null) {
            presenter.getData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tasks or categories may have changed, which the host's other page shows too.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK || requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK_STATUS_EDIT) {
            if (getActivity() instanceof TaskCategoryListView) {
                ((TaskCategoryListView) getActivity()).refreshAllData();
            }
        }
    }
}
