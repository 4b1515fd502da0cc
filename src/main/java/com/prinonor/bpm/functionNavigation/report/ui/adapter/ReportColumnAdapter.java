/*
 * Lists report columns for a column-settings screen, and the actionType chooses what each row
 * shows. Mode 0 checks the box for hidden columns, mode 1 checks it for highlighted columns, and
 * mode 4 shows each column's summary label and result without a checkbox. The checkbox cannot be
 * tapped directly, so rows are toggled through the item click listener, which receives the
 * bind-time position.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportColumnCellModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 列设置适配器
 */
public class ReportColumnAdapter extends RecyclerView.Adapter<ReportColumnAdapter.ReportColumnHolder> {

    private Context context;

    private List<JZReportColumnCellModel> data = new ArrayList<>();

    /**
     * Must be set before any holder is created, because the holder constructor reads it to decide
     * whether the checkbox is shown.
     */
    private int actionType;

    private OnItemClickListener onItemClickListener;

    public ReportColumnAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ReportColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.report_column_item, parent, false);
        return new ReportColumnHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportColumnHolder holder, int position) {
        JZReportColumnCellModel columnCellModel = data.get(position);
        // The click handler is attached only if a listener was already set when the row was bound;
        // a listener set later takes effect on the next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(v, position);
                }
            });
        }
        String columnName = columnCellModel.getInternationalHeader();
        holder.columnNameTv.setText(columnName);
        if (actionType == 0) {
            holder.checkBox.setChecked(columnCellModel.isHidden());
        } else if (actionType == 1) {
            holder.checkBox.setChecked(columnCellModel.isHighlight());
        } else if (actionType == 4){
            // In summary mode the summary label is added on a second line in parentheses, for
            // example "Amount" becomes "Amount\n(Sum)".
            if (columnCellModel.getSummary() != null) {
                columnName += "\n(" + columnCellModel.getSummary() + ")";
            }
            holder.columnNameTv.setText(columnName);
            holder.columnNameTv.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.columnNameValue.setVisibility(View.VISIBLE);
            // 设置汇总结果
            Object summaryResult = columnCellModel.getSummaryResult();
            // Commas are removed from the result text, so "1,234.5" is shown as "1234.5"; a null
            // result shows an empty string.
            holder.columnNameValue.setText(summaryResult != null ? summaryResult.toString().replaceAll(",", "") : "");
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Copies the caller's list, and null empties it; it does not notify the adapter itself.
     */
    public void setData(List<JZReportColumnCellModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<JZReportColumnCellModel> getData() {
        return data;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ReportColumnHolder extends RecyclerView.ViewHolder {

        TextView columnNameTv;
        TextView columnNameValue;
        CheckBox checkBox;

        public ReportColumnHolder(@NonNull View itemView) {
            super(itemView);
            columnNameTv = itemView.findViewById(R.id.columnNameTv);
            columnNameValue = itemView.findViewById(R.id.columnNameValue);
            checkBox = itemView.findViewById(R.id.checkbox);
            // The checkbox is made non-clickable so a tap goes to the row's click listener, which
            // decides the new checked state.
            if (actionType == 0 || actionType == 1) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setClickable(false);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
