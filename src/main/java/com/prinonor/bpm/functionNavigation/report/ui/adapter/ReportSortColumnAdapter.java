/*
 * Lists report columns in a RecyclerView, each row with an ascending and a descending toggle that
 * write the chosen order straight into that row's ReportSortColumnModel. onBindViewHolder draws
 * both buttons and sets their selected state from the model's sort type. It also installs click
 * handlers that move the model between ascending, descending and undefined, then report the
 * position and new sort type to the optional OnItemClickListener. setReportColumns copies only
 * references, so the models are shared with the caller. getReportColumns returns the same list,
 * letting the caller read back the sort types the user chose.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportSortColumnModel;
import com.prinonor.bpm.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportSortColumnAdapter extends RecyclerView.Adapter<ReportSortColumnAdapter.ColumnItemHolder> {
    private Context context;
    private List<ReportSortColumnModel> reportColumns = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public ReportSortColumnAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ColumnItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_column, parent, false);
        ColumnItemHolder viewHolder = new ColumnItemHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnItemHolder holder, int position) {
        ReportSortColumnModel reportSortColumnModel = reportColumns.get(position);
        holder.columnNameTv.setText(reportSortColumnModel.getColumnName());

        // Scales 24 to a screen-dependent pixel size for the icon bounds. setCompoundDrawables
        // draws nothing without bounds, which is why each drawable gets setBounds first.
        int size = (int) DisplayUtil.pxForMultiScreen(context, 24.0F);
        Drawable ascDrawabale = ContextCompat.getDrawable(context, R.drawable.column_asc_bg);
        ascDrawabale.setBounds(0, 0, size, size);
        holder.ascBtn.setCompoundDrawables(ascDrawabale, null, null, null);
        Drawable descDrawabale = ContextCompat.getDrawable(context, R.drawable.column_desc_bg);
        descDrawabale.setBounds(0, 0, size, size);
        holder.descBtn.setCompoundDrawables(descDrawabale, null, null, null);

        // The model's sort type decides which button is selected. Any other value, such as
        // undefined, clears both, so at most one button is selected at a time.
        if (reportSortColumnModel.getSortType() == ReportSortColumnModel.SORT_TYPE_ASC) {
            holder.ascBtn.setSelected(true);
            holder.descBtn.setSelected(false);
        } else if (reportSortColumnModel.getSortType() == ReportSortColumnModel.SORT_TYPE_DESC) {
            holder.descBtn.setSelected(true);
            holder.ascBtn.setSelected(false);
        } else {
            holder.ascBtn.setSelected(false);
            holder.descBtn.setSelected(false);
        }
        // Tapping ascending while it is selected resets the column to undefined; otherwise the tap
        // selects ascending and deselects descending. For example, from DESC one tap gives ASC
        // with only ascBtn selected, and a second tap gives UNDEFINE with neither selected.
        holder.ascBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportSortColumnModel.getSortType() == ReportSortColumnModel.SORT_TYPE_ASC) {
                    holder.ascBtn.setSelected(false);
                    reportSortColumnModel.setSortType(ReportSortColumnModel.SORT_TYPE_UNDEFINE);
                } else {
                    holder.ascBtn.setSelected(true);
                    holder.descBtn.setSelected(false);
                    reportSortColumnModel.setSortType(ReportSortColumnModel.SORT_TYPE_ASC);
                }
                // The listener gets the sort type after the change, which may be
                // SORT_TYPE_UNDEFINE. With no listener set, the model still changes.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, reportSortColumnModel.getSortType());
                }
            }
        });
        // Mirrors the ascending handler with the roles swapped: DESC returns to undefined, and any
        // other value becomes DESC and clears ascending.
        holder.descBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportSortColumnModel.getSortType() == ReportSortColumnModel.SORT_TYPE_DESC) {
                    holder.descBtn.setSelected(false);
                    reportSortColumnModel.setSortType(ReportSortColumnModel.SORT_TYPE_UNDEFINE);
                } else {
                    holder.descBtn.setSelected(true);
                    holder.ascBtn.setSelected(false);
                    reportSortColumnModel.setSortType(ReportSortColumnModel.SORT_TYPE_DESC);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, reportSortColumnModel.getSortType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reportColumns == null ? 0 : reportColumns.size();
    }

    class ColumnItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView columnNameTv;
        AppCompatTextView ascBtn;
        AppCompatTextView descBtn;

        public ColumnItemHolder(@NonNull View itemView) {
            super(itemView);
            columnNameTv = itemView.findViewById(R.id.columnNameTv);
            ascBtn = itemView.findViewById(R.id.ascBtn);
            descBtn = itemView.findViewById(R.id.descBtn);
        }
    }

    /**
     * Copies the given elements into the adapter's own list; null leaves it empty.
     */
    public void setReportColumns(List<ReportSortColumnModel> reportColumns) {
        this.reportColumns.clear();
        if (reportColumns != null) {
            this.reportColumns.addAll(reportColumns);
        }
    }

    public List<ReportSortColumnModel> getReportColumns() {
        return reportColumns;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int sortType);
    }
}
