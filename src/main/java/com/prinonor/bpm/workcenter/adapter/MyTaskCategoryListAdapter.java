/*
 * Lists TaskCategory objects in a RecyclerView. Each row shows the category name and a badge with
 * the count of unfinished tasks. setData copies the entries into the adapter's own list, which
 * binding reads by position. A row tap hands the position and the category to the registered
 * OnItemClickListener.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.workcenter.model.TaskCategory;

import java.util.ArrayList;
import java.util.List;

public class MyTaskCategoryListAdapter extends RecyclerView.Adapter<MyTaskCategoryListAdapter.TaskCategoryHolder> {

    /**
     * The adapter owns this list and setData refills it in place, so getData always returns this
     * same instance.
     */
    private List<TaskCategory> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public MyTaskCategoryListAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<TaskCategory> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
    }

    public List<TaskCategory> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TaskCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_task_category_list, parent, false);
        return new TaskCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskCategoryHolder holder, final int position) {
        final TaskCategory taskCategory = data.get(position);
        String taskTypeName = taskCategory.getTaskTypeName();
        holder.categoryNameTv.setText(taskTypeName);
        int totalNoFinished = taskCategory.getTotalNoFinished();
        // A zero or negative count hides the badge. The else branch must set VISIBLE again because
        // a recycled holder may have been hidden by an earlier row.
        if (totalNoFinished <= 0) {
            holder.notFinishCountTv.setVisibility(View.GONE);
        } else {
            holder.notFinishCountTv.setVisibility(View.VISIBLE);
            String s = "";
            // The displayed count is capped: 42 shows "42", 99 shows "99", and 100 or more shows
            // "99+".
            if (totalNoFinished < 100) {
                s += totalNoFinished;
            } else {
                s = "99+";
            }
            holder.notFinishCountTv.setText(s);
        }
        // The listener is attached again on each bind so that it reports this row's position and
        // category rather than those of the holder's earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, taskCategory);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class TaskCategoryHolder extends RecyclerView.ViewHolder {

        AppCompatTextView categoryNameTv;
        AppCompatTextView notFinishCountTv;

        public TaskCategoryHolder(@NonNull View itemView) {
            super(itemView);
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv);
            notFinishCountTv = itemView.findViewById(R.id.notFinishCountTv);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, TaskCategory taskCategory);
    }
}
