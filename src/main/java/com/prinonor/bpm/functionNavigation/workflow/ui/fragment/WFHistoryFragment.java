/*
 * Shows a workflow's run history list. initData asks the public dataProcessor, which must be
 * assigned before the view is initialized, to fetch run results. On success with entries, the
 * callback installs the history adapter and the total elapsed time. On failure or an empty
 * history, it shows the no-history label instead. Without a dataProcessor nothing is fetched and
 * the views keep their layout defaults.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.WFHistoryAdapter;

public class WFHistoryFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private WFHistoryAdapter adapter;

    /**
     * Assigned from outside and read only in initData and its callback.
     */
    public JZWFDataProcessor dataProcessor;
    @BindView(R.id.tv_no_history)
    TextView tv_no_history;
    @BindView(R.id.totalElapsedTimeTv)
    AppCompatTextView totalElapsedTimeTv;

    private boolean isFirstShow;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_workflow_history;
    }

    @Override
    protected void initData(View view) {
        isFirstShow = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(isFirstShow) {
            isFirstShow = false;
            if(dataProcessor != null) {
                dataProcessor.getWFRunResultWithFinishedBlock(new JZWFDataProcessor.WFDataProcessDoneBlock() {
                    @Override
                    public void doneBlock(Object result, boolean success) {
                        // The callback can arrive after the views were unbound and set to null, so
                        // it returns early then.
                        if(tv_no_history == null || recyclerView == null)
                            return;
                        if(success) {
                            // A null or empty history counts as no history: the label is shown and
                            // the list is hidden.
                            if((dataProcessor != null && dataProcessor.getWfRunHistory() == null)|| dataProcessor.getWfRunHistory().size() <= 0) {
                                tv_no_history.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }else {
                                tv_no_history.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // A fresh adapter is created on each successful callback with
                                // entries.
                                adapter = new WFHistoryAdapter(getContext());
                                adapter.setData(dataProcessor.getWfRunHistory());
                                recyclerView.setAdapter(adapter);
                                // The elapsed-time label is hidden when the total is null or
                                // empty.
                                if(TextUtils.isEmpty(dataProcessor.getTotalElapsedTime())) {
                                    totalElapsedTimeTv.setVisibility(View.GONE);
                                }else {
                                    totalElapsedTimeTv.setVisibility(View.VISIBLE);
                                    totalElapsedTimeTv.setText(dataProcessor.getTotalElapsedTime());
                                }
                            }
                        }else {
                            tv_no_history.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }
}
