/*
 * Supplies the chips shown in a FlowLayout for columns that have a sort order; each chip shows the
 * column name and an arrow for its direction. The list is set with setReportColumns and read back
 * with getReportColumns. getView builds or reuses the chip view for one position.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportSortColumnModel;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ReportSelectedSortColumnAdapter extends FlowLayout.Adapter {
    private Context context;
    private List<ReportSortColumnModel> reportColumns = new ArrayList<>();

    public ReportSelectedSortColumnAdapter(Context context) {
        this.context = context;
    }

    /**
     * Refills the adapter's own list instead of keeping the caller's list; null leaves it empty.
     */
    public void setReportColumns(List<ReportSortColumnModel> reportColumns) {
        this.reportColumns.clear();
        if (reportColumns != null) {
            this.reportColumns.addAll(reportColumns);
        }
    }

    /**
     * Returns the internal list itself, so changes the caller makes to it show up in later getView
     * calls.
     */
    public List<ReportSortColumnModel> getReportColumns() {
        return reportColumns;
    }

    @Override
    public int getCount() {
        return reportColumns == null ? 0 : reportColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return reportColumns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused as it is; the text and icon below are always overwritten, so
        // no state from its earlier position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selected_sort_column, parent, false);
        }
        ReportSortColumnModel reportColumnModel = reportColumns.get(position);
        AppCompatTextView columnNameTv = convertView.findViewById(R.id.columnNameTv);
        columnNameTv.setText(reportColumnModel.getColumnName());
        ImageView sortItv = convertView.findViewById(R.id.sortIv);
        // Only SORT_TYPE_ASC picks the ascending icon. Every other sort type, including undefined,
        // shows the descending icon.
        sortItv.setImageResource(reportColumnModel.getSortType() == ReportSortColumnModel.SORT_TYPE_ASC ? R.drawable.ic_asc_white : R.drawable.ic_desc_white);
        return convertView;
    }
}
