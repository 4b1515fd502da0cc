/*
 * Shows task categories held as string-keyed maps in a RecyclerView, with one row per map labelled
 * by its "Std_TaskTypeName" value. setData copies the given entries into the adapter's own list,
 * and binding reads that list by position. Each row sends two kinds of tap to one
 * OnItemClickListener. A tap on the row passes the position and the map, and a tap on the edit
 * button passes only the position.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllTaskCategoryListAdapter extends RecyclerView.Adapter<AllTaskCategoryListAdapter.TaskCategoryHolder> {

    /**
     * The adapter owns this list and it is never null. setData clears and refills it instead of
     * replacing it, so a reference obtained from getData keeps pointing at the current contents.
     */
    private List<Map<String , Object>> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public AllTaskCategoryListAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null argument leaves the adapter empty. Nothing here notifies the RecyclerView, so the
     * caller has to do that after changing the data.
     */
    public void setData(List<Map<String , Object>> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
    }

    public List<Map<String , Object>> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TaskCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_category_list, parent, false);
        return new TaskCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskCategoryHolder holder, final int position) {
        final Map<String , Object> taskCategory = data.get(position);
        // The value is cast to String, so a non-string value stored under this key throws a
        // ClassCastException during binding.
        String taskTypeName = (String) taskCategory.get("Std_TaskTypeName");
        holder.categoryNameTv.setText(taskTypeName);
        // Listeners are attached again on every bind because holders are recycled. The null check
        // means taps do nothing until a listener has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, taskCategory);
                }
            }
        });
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemEditorClick(position);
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
        View editBtn;

        public TaskCategoryHolder(@NonNull View itemView) {
            super(itemView);
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv);
            editBtn = itemView.findViewById(R.id.editBtn);
        }
    }


    /**
     * This is the callback contract for the host: onItemClick handles the row body and
     * onItemEditorClick handles the edit button.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Map<String , Object> data);

        void onItemEditorClick(int position);
    }
}
