/*
 * Lists workflow templates for one of three views chosen by the arguments: remind-me, started by
 * me, or handled by me. A WFTplListPresenter fetches the list and reports back through the
 * WFTplListView callbacks, which fill the adapter, stop pull-to-refresh and show or hide the empty
 * image. Tapping a row pushes a WorkFlowListFragment for that template with a default query filter
 * for the same view.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.dataModels.JZMenuCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;
import com.prinonor.bpm.myJobsActions.adapter.WFTpListAdapter;
import com.prinonor.bpm.myJobsActions.fragment.view_interface.WFTplListView;
import com.prinonor.bpm.myJobsActions.presenter.WFTplListPresenter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WFTplListFragment extends BaseFragment implements WFTpListAdapter.OnWftpListItemClickListener, WFTplListView {

    @BindView(R.id.wftp_rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_empty)
    View iv_empty;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    private WFTplListPresenter presenter;


    private WFTpListAdapter adapter;
    /**
     * isStart holds the text "true" or "false". OnWftpItemClick reads it to choose the iStart or
     * iHandled filter.
     */
    private String isStart = "false";
    private boolean isRemindMe = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wftplist;
    }

    @Override
    protected void initData(View root) {
        presenter = new WFTplListPresenter();
        presenter.setWfTplListView(this);

        Bundle bundle = getArguments();

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        TextView tv_title = root.findViewById(R.id.titleTv);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackInCurrentPage();
            }
        });

        //init view
        boolean isRemindMe = bundle.getBoolean("isRemindMe");
        // A local isRemindMe hides the field here. Remind-me takes priority. Otherwise aboutMe 0,
        // which is also the value when the key is absent, selects started by me, and any other
        // value selects handled by me.
        if (isRemindMe) {
            this.isRemindMe = true;
            tv_title.setText(JZLocalizedString.getInstanse().localizedString(R.string.remind_me));
        } else {
            int num = bundle.getInt("aboutMe");
            if (num == 0) {
                tv_title.setText(JZLocalizedString.getInstanse().localizedString(R.string.startFromMe));
                isStart = "true";
                presenter.setStart(true);
            } else {
                tv_title.setText(JZLocalizedString.getInstanse().localizedString(R.string.approvedFromMe));
                isStart = "false";
                presenter.setStart(false);
            }
        }

        recyclerView = root.findViewById(R.id.wftp_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WFTpListAdapter(getContext());
        adapter.setOnWftpListItemClickListener(this);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The second refresh argument is false for pull-to-refresh and true for the first
                // load at the end of initData.
                presenter.refresh(isRemindMe, false);
            }
        });
        presenter.init();
        presenter.refresh(isRemindMe, true);


    }

    @Override
    public void OnWftpItemClick(View v, int postion) {
        // postion indexes the adapter's current list, the one last passed to setDataSourceArray.
        JZMenuCellModel cellModel = adapter.getDataSourceArray().get(postion);
        Bundle bundle = new Bundle();
        bundle.putString("title", cellModel.getInternationalName());
        bundle.putString("WFTplId", cellModel.getUrl());
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> arr = new ArrayList<>();
        arr.add(map);
        // Remind-me is read again from the arguments rather than from the field. The filter is a
        // one-element list of maps: resultType = notify for remind-me, otherwise iStart or
        // iHandled with the current user's id as Value1 and an empty Value2. For example, started
        // by me gives [{Id=iStart, Value1=<user id>, Value2=}].
        boolean isRemindMe = getArguments() != null && getArguments().getBoolean("isRemindMe");
        if (isRemindMe) {
            map.put("Id", "resultType");
            map.put("Operator", "=");
            map.put("Value1", "notify");
            // The cast works because ArrayList and HashMap are both Serializable.
            bundle.putSerializable("defaultQueryKey", (Serializable) arr);
            bundle.putBoolean("isRemindMe", true);
        } else {
            if (isStart.equals("true")) {
                map.put("Id", "iStart");
                map.put("Value1", JZNetContacts.getCurrentUser().getUserId());
                map.put("Value2", "");
                bundle.putSerializable("defaultQueryKey", (Serializable) arr);
            } else {
                map.put("Id", "iHandled");
                map.put("Value1", JZNetContacts.getCurrentUser().getUserId());
                map.put("Value2", "");
                bundle.putSerializable("defaultQueryKey", (Serializable) arr);
            }
        }
        WorkFlowListFragment workFlowListFragment = new WorkFlowListFragment();
        workFlowListFragment.setArguments(bundle);

        pushChildFragment(R.id.container, workFlowListFragment);
    }

    @Override
    public void showLoading() {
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

    /**
     * Pull-to-refresh always stops. On failure the adapter keeps its old rows and msg is shown as
     * a toast. The empty image follows result alone, whatever success is: shown for a null or
     * empty list, hidden otherwise.
     */
    @Override
    public void onGetWFTplListCompleted(boolean success, boolean hasMore, List<JZMenuCellModel> result, String msg) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (success) {
            adapter.setDataSourceArray(result);
            adapter.notifyDataSetChanged();
        } else {
            ToastControl.showToast(getContext(), msg);
        }
        if (result == null || result.size() == 0) {
            iv_empty.setVisibility(View.VISIBLE);
        }
        if (result != null && result.size() > 0) {
            iv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }


    /**
     * presenter is null if initData never ran, so the check guards that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
