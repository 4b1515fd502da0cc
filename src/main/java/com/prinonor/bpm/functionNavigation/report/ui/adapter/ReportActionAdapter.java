/*
 * BaseAdapter over its own copy of the action list. setData copies the entries and notifies the
 * grid, and getItem returns the ReportActionDataModel itself. getView reuses convertView when one
 * is given and inflates item_report_action only for a new row, then fills it with the entry's icon
 * and label.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportActionDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the report action menu: each entry shows its icon and its label.
 */
public class ReportActionAdapter extends BaseAdapter {
    private Context context;
    private List<ReportActionDataModel> data = new ArrayList<>();

    public ReportActionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReportActionDataModel> data) {
        // The list is copied after clearing, so a null argument empties the grid and later changes
        // to the caller's list don't show.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify an entry only until the next setData call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed with attachToRoot false so the layout's size attributes apply
            // while the grid adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_action, parent, false);
        }
        ReportActionDataModel model = data.get(position);
        // No holder is kept, so both views are looked up by id in the row on every call, reused
        // rows included.
        ImageView imageView = convertView.findViewById(R.id.imageView);
        TextView textView = convertView.findViewById(R.id.textView);
        imageView.setImageResource(model.getResId());
        textView.setText(model.getName());
        return convertView;
    }
}
