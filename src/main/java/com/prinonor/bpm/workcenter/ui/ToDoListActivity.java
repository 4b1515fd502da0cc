/*
 * Shows the user's to-do workflow items in a list loaded by the presenter, with pull-to-refresh
 * and load-more on scroll. Reaching the last row while the list is idle asks the presenter for
 * more after one second. Two flags keep that from firing when no more data exists or a load is
 * already pending. Each presenter result passes through onGetTodoListCompleted, which updates the
 * flags, the footer, the list and the empty image. Tapping an item opens WorkFlowActivity for a
 * result, and an OK result triggers a refresh.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.ToDoListAdapter;
import com.prinonor.bpm.workcenter.presenter.TodoListPresenter;
import com.prinonor.bpm.workcenter.ui.view.ToDoListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Description: 待办事项展示
 */
public class ToDoListActivity extends BaseActivity implements ToDoListView, ToDoListAdapter.OnItemClickListener {
    private TodoListPresenter presenter;
    private ToDoListAdapter adapter;
    private Unbinder bind;
    /**
     * Copied from the last presenter result. It is false until the first result arrives, so
     * scrolling cannot trigger load-more before then.
     */
    private boolean hasMoreData;
    /**
     * Set when a load-more is scheduled and cleared in onGetTodoListCompleted whether the load
     * succeeded or failed. This stops repeated scroll-idle events from queuing duplicate requests.
     */
    private boolean isLoadingMore;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.work_content_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_empty)
    View ivEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_do_list);
        // Binding must follow setContentView so the views exist. The Unbinder is released in
        // onDestroy.
        bind = ButterKnife.bind(this);
        presenter = new TodoListPresenter();
        presenter.init(this, this);
        titleTv.setText(R.string.to_do_list);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ToDoListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            // Created on the UI thread, so the delayed load runs on the main looper.
            private Handler handler = new Handler();
            // Updated on every scroll so the idle check below sees the current bottom row.
            public int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //如果没有更多数据了,则返回
                if (!hasMoreData)
                    return;

                // Fires only when scrolling stops with the last adapter position visible. For
                // example, with 20 items and last visible position 19, 19 + 1 == 20 triggers
                // loading.
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    if (isLoadingMore == false){
                        isLoadingMore = true;
                        // Waits one second before asking for more. The presenter null check guards
                        // the delayed call.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    presenter.getMoreTodoList();
                                }
                            }
                        }, 1000);

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false, while returning from a workflow passes true.
                presenter.refreshTodoList(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public void showLoading() {
        if (progressLayout != null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null)
            progressLayout.hide();
    }

    @Override
    public void onGetTodoListCompleted(boolean isSuccess,boolean hasMoreData,List<JZWFListCellModel> taskList,String msg) {
        if (smartRefreshLayout != null){
            // Stops the pull-to-refresh animation for every result, including load-more and
            // failures.
            smartRefreshLayout.finishRefresh();
        }
        this.hasMoreData = hasMoreData;
        isLoadingMore = false;
        // The footer row is shown only while the presenter says more data exists.
        adapter.setHasFooter(hasMoreData);
        if(isSuccess){
            // On success the adapter takes the presenter's list as its whole data set. On failure
            // the previous rows stay and only a toast is shown.
            adapter.setDataSourceArray(taskList);
            adapter.notifyDataSetChanged();
        }else{
            ToastControl.showToast(this,msg);
        }
        if (ivEmpty != null){
            // Based on the adapter's data after the update, so a failed first load shows the empty
            // image.
            ivEmpty.setVisibility(adapter.getDataSourceArray().size() == 0?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, JZWFListCellModel viewmodel) {
        // A null row model is ignored instead of opening an empty workflow.
        if(viewmodel == null){
            return;
        }
        Intent intent =new Intent(ToDoListActivity.this, WorkFlowActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putString("title",viewmodel.getWFTplName());
        bundle.putString("wfTplId",viewmodel.getWFTplId());
        bundle.putString("wfInstanceId",viewmodel.getId());
        // The version is optional and is put in the bundle only when present.
        if (viewmodel.getVersion() != null){
            bundle.putLong("WFVersion",viewmodel.getVersion());
        }
        // The workflow screen gets a new processor with an empty role-action model.
        JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
        JZRoleActionModel roleActionModel = new JZRoleActionModel();
        dataProcessor.setRoleActionModel(roleActionModel);
        bundle.putSerializable("dataProcessor", dataProcessor);
        intent.putExtras(bundle);
        startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the workflow reloads the list. Cancelling leaves it as it
        // was.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW && resultCode == RESULT_OK){
            presenter.refreshTodoList(true);
        }
    }
}
