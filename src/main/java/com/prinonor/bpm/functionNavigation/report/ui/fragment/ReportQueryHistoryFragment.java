/*
 * Lists the saved queries of one report template, whose processor is looked up in
 * GlobalVariable.reportDataProcessorMap under the "reportTplId" argument and given to
 * ReportQueryHistoryPresenter. The presenter fills the list through setData. A delete tap forwards
 * the item's string to presenter.onDelete. A select tap passes the query string and extra
 * parameter to the presenter and then closes the activity with RESULT_OK. An empty-state view is
 * shown whenever the list is null or empty.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;
import com.prinonor.bpm.functionNavigation.report.presenter.ReportQueryHistoryPresenter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportQueryHistoryAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.ReportQueryHistoryView;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

public class ReportQueryHistoryFragment extends BaseFragment implements ReportQueryHistoryView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    private ReportQueryHistoryAdapter adapter;
    private ReportQueryHistoryPresenter presenter;

    @Override
    protected void initData(View view) {
        presenter = new ReportQueryHistoryPresenter();
        String tplId = getArguments().getString("reportTplId");
        JZReportDataProcessor processor = GlobalVariable.reportDataProcessorMap.get(tplId);
        // The processor is set before the view and init(), so the presenter has it when loading
        // starts.
        presenter.dataProcessor(processor);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ReportQueryHistoryAdapter(getActivity());
        recyclerview.setAdapter(adapter);
        presenter.setView(this);
        presenter.init();
        adapter.setOnItemClick(new ReportQueryHistoryAdapter.OnItemClick() {
            @Override
            public void deleteHistory(String cellModl) {
                presenter.onDelete(cellModl);
            }

            @Override
            public void selectHistory(String queryString, String extraParam) {
                // The selection goes to the presenter before finish(), while the fragment and its
                // activity are still attached.
                presenter.setQueryString(queryString, extraParam);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_query_history;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showLoading(String msg) {
        // The bound views are nulled on unbind, so late presenter callbacks skip the progress
        // layout instead of throwing.
        if (progressLayout != null) {
            progressLayout.show(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // With a null listener, the positive button only dismisses the dialog.
        dialog.setPositiveButton(R.string.sure, null);
        dialog.show();
    }

    @Override
    public void showMessage(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void setData(List<JZReportListCellModel> data) {
        // The adapter receives the list even when it is null or empty; only the empty view's
        // visibility depends on the contents.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        // For example, a list of size 0 shows emptyView, and a list of 3 hides it.
        if (data == null || data.size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter method is spelled onDestory and is called only when initData created
            // the presenter.
            presenter.onDestory();
        }
    }

}
