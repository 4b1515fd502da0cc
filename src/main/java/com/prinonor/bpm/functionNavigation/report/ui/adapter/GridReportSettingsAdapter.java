/*
 * Keeps its own copy of the action list and inflates item_report_action for each holder. Binding
 * puts each entry's icon and label on the holder. Taps reach the listener with the holder's
 * current adapter position and the tapped view. setData replaces the contents without a notify
 * call, so new data shows only after the caller notifies the adapter or the first layout pass.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportActionDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings panel of the grid report: one icon with its label per report action.
 */
public class GridReportSettingsAdapter extends RecyclerView.Adapter<GridReportSettingsAdapter.ActionHolder> {
    private Context context;
    /**
     * Never null: setData copies into this list instead of keeping the caller's, so later changes
     * to the caller's list don't show here.
     */
    private List<ReportActionDataModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GridReportSettingsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReportActionDataModel> data) {
        // Clearing first means a null argument leaves the panel empty.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ActionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's size attributes apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_action, parent, false);
        return new ActionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionHolder holder, int position) {
        ReportActionDataModel model = data.get(position);
        holder.imageView.setImageResource(model.getResId());
        holder.textView.setText(model.getName());
        // A new click listener is set on every bind, replacing the one left over from the holder's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding is still called.
                if (onItemClickListener != null) {
                    // getAdapterPosition reflects moves after binding, unlike the bound position.
                    // It returns RecyclerView.NO_POSITION (-1) while the item is being removed, so
                    // the listener can receive -1.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ActionHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ActionHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View view);
    }
}
