/*
 * Shows saved report query history as a RecyclerView list and passes taps to an OnItemClick
 * callback. The caller supplies rows with setData and registers the callback with setOnItemClick.
 * onCreateViewHolder inflates a row whose views QueryHistoryHolder binds through ButterKnife.
 * onBindViewHolder fills the name and attaches the delete and select listeners for that row's
 * model.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;

import java.util.ArrayList;
import java.util.List;

public class ReportQueryHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Read when a tap happens, not at bind time, so a callback set after rows are bound still
     * receives taps.
     */
    OnItemClick onItemClick;
    private List<JZReportListCellModel> historyListData;
    private Context mContext;

    public ReportQueryHistoryAdapter(@NonNull Context context) {
        this.mContext = context;

        historyListData = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_report_query_history_item, parent, false);
        return new QueryHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QueryHistoryHolder queryHolder = (QueryHistoryHolder) holder;

        // A null entry skips all binding below, so the row keeps the text and listeners from its
        // earlier binding.
        JZReportListCellModel jzReportListCellModel = historyListData.get(position);

        if (jzReportListCellModel != null) {
            queryHolder.name.setText(jzReportListCellModel.getName());
            queryHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is passed on delete; the adapter's list is not changed here.
                    onItemClick.deleteHistory(jzReportListCellModel.getId());
                }
            });

            queryHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting passes the stored data string along with the id.
                    onItemClick.selectHistory(jzReportListCellModel.getId(), jzReportListCellModel.getData());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return historyListData.size();
    }

    /**
     * Replaces the previous rows with a copy of the given list's elements. No observer is notified
     * here, so the view shows the new rows only after the caller triggers a refresh. A null list
     * makes addAll throw.
     */
    public void setData(List<JZReportListCellModel> list) {
        historyListData.clear();
        historyListData.addAll(list);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    class QueryHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.delete)
        JZIconTextView delete;
        @BindView(R.id.v_line)
        View vLine;

        public QueryHistoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the two tap targets in each row: the name text selects and the delete icon
     * deletes.
     */
    public interface OnItemClick {
        void selectHistory(String reportID, String data);

        void deleteHistory(String reportID);
    }
}
