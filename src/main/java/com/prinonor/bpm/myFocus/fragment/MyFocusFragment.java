/*
 * Shows the user's followed items (forms, workflows, reports and charts) in a list with
 * pull-to-refresh and further pages loaded on scroll. initData wires up the toolbar, adapter and
 * listeners, then creates the presenter and asks for the first load. The presenter answers through
 * showLoading, hideLoading and onGetDataCompleted, which set hasMoreData and isLoadingMore; the
 * scroll listener reads both to decide whether to ask for another page. A tap opens a screen
 * chosen by the item's tplType, and a long press asks to unfollow the item, removing its row if
 * the server reports success.
 */
package com.prinonor.bpm.myFocus.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormListFragment;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportChartActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;
import com.prinonor.bpm.myFocus.adapter.MyFocusAdapter;
import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;
import com.prinonor.bpm.myFocus.fragment.view_interface.MyFocusView;
import com.prinonor.bpm.myFocus.presenter.MyFocusPresenter;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我关注的页面
 */
@Deprecated
public class MyFocusFragment extends BaseFragment  implements MyFocusView,MyFocusAdapter.OnItemClickListener,MyFocusAdapter.OnItemLongClickListener {

    /**
     * The view fields are filled by the ButterKnife binding class and set back to null on unbind,
     * which is why later callbacks null-check some of them before use.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.my_focus_rv)
    RecyclerView recyclerView;
    @BindView(R.id.my_focus_spl)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    /**
     * Holds the row list; the unfollow handler edits the adapter's data source list directly
     * instead of reloading it.
     */
    private MyFocusAdapter myFocusAdapter;
    /**
     * Created near the end of initData and released in onDestroyView.
     */
    private MyFocusPresenter presenter;
    /**
     * Overwritten by every onGetDataCompleted; while it is false the scroll listener never asks
     * for another page.
     */
    private boolean hasMoreData;  //是否有更多数据
    /**
     * Blocks a second page request while one is pending: it is set when a delayed request is
     * scheduled and cleared only when onGetDataCompleted arrives, success or not.
     */
    private boolean isLoadingMore;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_focus;
    }

    @Override
    protected void initData(View rootView) {
        titleTv.setText(R.string.my_focus);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackInCurrentPage();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myFocusAdapter = new MyFocusAdapter(getContext(),this,this);
        recyclerView.setAdapter(myFocusAdapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, while the first load at the end of initData passes
                // true.
                presenter.refreshData(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The Handler is created while initData runs, so the delayed page request is posted
            // back to that same thread.
            private Handler handler = new Handler();
            // Updated on every scroll event, so it holds the last visible adapter position by the
            // time scrolling stops.
            public int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!hasMoreData) {
                    return;
                }
                // A page is requested only when scrolling has stopped and the last row is on
                // screen; with 10 items, last visible position 9 gives 9 + 1 == 10 and passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == myFocusAdapter.getItemCount()) {

                    //下拉刷新的状态和上拉加载更多的状态冲突解决
                    if (refreshLayout.isRefreshing()) {
                        // While a pull-to-refresh is running, no page load is started, so the two
                        // loads never overlap.
                        myFocusAdapter.notifyItemRemoved(myFocusAdapter.getItemCount());
                        return;
                    }

                    if(!isLoadingMore) {
                        isLoadingMore = true;
                        // The request runs 1000 ms later, and only if the presenter still exists
                        // at that point.
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                if(presenter != null) {
                                    presenter.getMoreData();
                                }

                                Log.d("test", "load more completed");
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set earlier in initData.
                lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

        // The view is attached before init and before the first refreshData, so the result of the
        // first load can reach this fragment.
        presenter = new MyFocusPresenter();
        presenter.setMyFocusView(this);
        presenter.init();
        presenter.refreshData(true);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released after the base class has finished its own teardown.
        presenter.destroy();
    }

    @Override
    public void showLoading() {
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
    public void onGetDataCompleted(boolean success, boolean hasMoreData, List<JZPositionFocusModel> listData, String errorStr) {
        Log.i("coyc","MyFocusFragment onGetDataCompleted");
        // Cleared first, even on failure, so the next time the list reaches its bottom another
        // page can be requested.
        isLoadingMore = false;
        this.hasMoreData = hasMoreData;
        // The adapter receives the same flag, so the list and the scroll logic agree on whether
        // more data exists.
        myFocusAdapter.setHasMore(hasMoreData);
        if(refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // On success the returned list replaces the adapter's rows. On failure the rows stay as
        // they were and the error text is shown as a toast.
        if(success) {
            myFocusAdapter.setDataSourceArray(listData);
            myFocusAdapter.notifyDataSetChanged();
        } else {
            ToastControl.showToast(getContext(), errorStr);

        }
        if (iv_empty == null) {
            return;
        }
        // The empty image depends only on listData, not on success: a null or empty list shows it,
        // and any non-empty list hides it.
        if(listData == null|| listData.size() == 0){
            iv_empty.setVisibility(View.VISIBLE);
        }
        if(listData != null && listData.size()>0){
            iv_empty.setVisibility(View.GONE);
        }

    }
    /**
     * 列表点击方法
     *
     * @param view
     * @param position
     * @param focusModel
     */
    @Override
    public void onItemClick(View view, int position, JZPositionFocusModel focusModel) throws NullPointerException{
        // Dispatches on tplType: 1 is a form, 2 a workflow, 3 a report and 4 a chart. Any other
        // value does nothing.
        switch (focusModel.getTplType()) {

            // With an instance id, the form instance opens in FormActivity, started for a result
            // with REQUEST_OPEN_A_FORM. Without one, the template's form list is pushed as a child
            // fragment into R.id.container.
            case 1:
                // 表单
                if (JZCommonUtil.checkNotNull(focusModel.getInstanceId())) {
                    // 启动表单实例
                    JZFormListCellModel model = (JZFormListCellModel) focusModel.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("formTplId", focusModel.getTplId());
                    bundle.putString("title", focusModel.getTitle_no_html_text());
                    bundle.putString("formInstanceId", focusModel.getInstanceId());
                    bundle.putSerializable("formListModel", model);
                    Intent intent = new Intent(this.getContext(), FormActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);

                } else {
                    // 打开表单列表
                    Bundle bundle = new Bundle();
                    bundle.putString("formListTitle", focusModel.getTplName());
                    bundle.putString("formTplId", focusModel.getTplId());
                    FormListFragment fragment = new FormListFragment();
                    fragment.setArguments(bundle);
                    pushChildFragment(R.id.container, fragment);
                }
                break;
            // For a workflow instance, the title and instance id come from the JZWFListCellModel
            // held in data, not from focusModel. The list branch stores the template id under the
            // key "WFTplId", while the instance branch uses "wfTplId".
            case 2:
                //流程
                if (JZCommonUtil.checkNotNull(focusModel.getInstanceId())) {
                    // 启动流程实例
                    JZWFListCellModel model = (JZWFListCellModel) focusModel.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", model.getWFTplName());
                    bundle.putSerializable("wfListModel", model);
                    bundle.putString("wfTplId", focusModel.getTplId());
                    bundle.putString("wfInstanceId", model.getId());
                    Intent intent = new Intent(this.getContext(), WorkFlowActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // 打开流程列表
                    Bundle bundle = new Bundle();
                    bundle.putString("title", focusModel.getTplName());
                    bundle.putString("WFTplId", focusModel.getTplId());
                    WorkFlowListFragment fragment = new WorkFlowListFragment();
                    fragment.setArguments(bundle);
                    pushChildFragment(R.id.container, fragment);
                }
                break;
            case 3:
                //报表
                Bundle bundle = new Bundle();
                bundle.putString("title", focusModel.getTitle_no_html_text());
                bundle.putString("reportTplId", focusModel.getTplId());
                bundle.putString("reportInstanceId", focusModel.getInstanceId());
                if (focusModel.getData() instanceof JZReportListCellModel) {
                    bundle.putString("queryString", ((JZReportListCellModel) focusModel.getData()).getData());
                }
                bundle.putBoolean("enableCreateAndDelete", true);
                bundle.putInt("createObjType", 1);
                Intent intent = new Intent(this.getContext(), ReportActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 4:


                 //图表
                Intent intent3 = new Intent(getContext(), ReportChartActivity.class);
                intent3.putExtra("title", focusModel.getTitle());
                intent3.putExtra("graphId", focusModel.getGraphId());
                intent3.putExtra("reportTplId", focusModel.getTplId());
                intent3.putExtra("reportInstanceId", focusModel.getInstanceId());
                intent3.putExtra("queryString", ((Map<String, String>) focusModel.getData()).get("Data"));
                JZReportDataProcessor data = new JZReportDataProcessor();
                data.setReportTplId(focusModel.getTplId());
                data.setReportInstanceId(focusModel.getInstanceId());
                data.setQueryString(((Map<String, String>) focusModel.getData()).get("Data"));
                GlobalVariable.reportDataProcessorMap.put(data.getReportTplId(), data);
                startActivity(intent3);
                break;
            
            

        }
    }

    @Override
    public void onItemLongClick(View view, final int position, final JZPositionFocusModel focusModel) {
        // The long press only asks for confirmation; nothing is sent to the server unless the user
        // presses the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setTitle("提示");
        builder.setMessage("是否取消对" + focusModel.getTitle_no_html_text() + "的关注？");
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The unfollow request identifies the item by its type, template id, instance id
                // and graph id. The result is handled in OnDone or OnFailed.
                JZInternetConnecter.removePositionFocusWithTplType(focusModel.getTplType(), focusModel.getTplId(), focusModel.getInstanceId(), focusModel.getGraphId(),new JZInternetConnecter.JZActionDoneBlock() {
                    @Override
                    public void OnDone(Boolean success) {
                        if (success) {
                            ToastControl.showToast(getContext(), "取消关注成功！");
                            // Removes the row at the position captured when the long press
                            // happened. It then notifies the removal, and a change for every row
                            // from that position to the end, so the remaining rows rebind to their
                            // new positions.
                            myFocusAdapter.getDataSourceArray().remove(position );
                            myFocusAdapter.notifyItemRemoved(position);
                            myFocusAdapter.notifyItemRangeChanged(position, myFocusAdapter.getItemCount() - position);
                        } else {
                            ToastControl.showToast(getContext(), "取消关注失败");
                        }
                    }

                    @Override
                    public void OnCompletion(Object data, String errorStr) {

                    }

                    @Override
                    public void OnFailed(Exception exception) {
                        // An exception is logged and shows the same toast as an unsuccessful
                        // result.
                        JZLogUtils.e(exception);
                        ToastControl.showToast(getContext(), "取消关注失败");

                    }
                });
            }
        });



        builder.show();
    }

}
