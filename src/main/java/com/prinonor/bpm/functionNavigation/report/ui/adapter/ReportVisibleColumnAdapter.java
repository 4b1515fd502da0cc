/*
 * Shows report columns as a checkable list in which a checked row means the column is hidden.
 * setData loads the models, and onBindViewHolder sets each row's check mark from its model. A tap
 * flips both the mark and the model's visible flag, so getData returns the same models carrying
 * the user's choices.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportVisibleColumnModel;

import java.util.ArrayList;
import java.util.List;

public class ReportVisibleColumnAdapter extends RecyclerView.Adapter<ReportVisibleColumnAdapter.ColumnHolder> {
    private Context context;
    private List<ReportVisibleColumnModel> data = new ArrayList<>();


    public ReportVisibleColumnAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies references into the adapter's own list, so toggles below change the caller's model
     * objects; null leaves the list empty.
     */
    public void setData(List<ReportVisibleColumnModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<ReportVisibleColumnModel> getData() {
        return data;
    }

    @NonNull
    @Override
    public ColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_visible_column, parent, false);
        ColumnHolder viewHolder = new ColumnHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnHolder holder, int position) {
        ReportVisibleColumnModel columnModel = data.get(position);
        holder.columnCtv.setText(columnModel.getColumnName());
        // The check mark is the inverse of visibility: a visible column shows unchecked and a
        // hidden one shows checked.
        holder.columnCtv.setChecked(!columnModel.isVisible());
        holder.columnCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the view and the model together keeps checked equal to not visible. For
                // example, a visible, unchecked column becomes checked after one tap, and its
                // model then reports isVisible false.
                holder.columnCtv.toggle();
                columnModel.setVisible(!columnModel.isVisible());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ColumnHolder extends RecyclerView.ViewHolder {
        AppCompatCheckedTextView columnCtv;

        public ColumnHolder(@NonNull View itemView) {
            super(itemView);
            columnCtv = itemView.findViewById(R.id.columnCtv);
        }
    }
}
