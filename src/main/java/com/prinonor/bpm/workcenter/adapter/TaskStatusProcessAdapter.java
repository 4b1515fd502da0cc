/*
 * Lists progress statuses by the map key Std_TaskProgressStatusName. Each row has edit and delete
 * icons that report the row's map to listeners, plus its bind-time position for delete. setData
 * and addData both change the backing list and then call notifyDataSetChanged, so the view
 * refreshes by itself. getDataItems exposes that same live list, so callers can read or change it
 * directly.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明： 状态进程适配器
 */
public class TaskStatusProcessAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Created at declaration and never reassigned, so getDataItems hands back the same list object
     * every time.
     */
    private List<Map<String,Object>> dataItems = new ArrayList<>();
    private OnEditBtnClickListener onEditBtnClickListener;
    private OnDeleteBtnClickListener onDeleteBtnClickListener;

    public TaskStatusProcessAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * A null argument just empties the list; in both cases the whole view is redrawn at once.
     */
    public void setData(List<Map<String,Object>> data){
        dataItems.clear();
        if(data!=null) dataItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends one row and then redraws the entire list rather than only the new item.
     */
    public void addData(Map<String,Object> data){
        dataItems.add(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.task_status_process_item,parent,false);
        TaskStatusProcessViewHolder viewHolder = new TaskStatusProcessViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map data = dataItems.get(position);
        TaskStatusProcessViewHolder statusProcessViewHolder = (TaskStatusProcessViewHolder) holder;
        // The listeners are set again on each bind, so a recycled holder reports the map of the
        // row it now shows.
        if(data!=null){
            final String name = (String) data.get("Std_TaskProgressStatusName");
            statusProcessViewHolder.progressStatusNameTv.setText(name);

            statusProcessViewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onEditBtnClickListener!=null){
                        onEditBtnClickListener.onEditBtnClick(data);
                    }
                }
            });

            statusProcessViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onDeleteBtnClickListener!=null){
                        // position is the bind-time index; after removals without a rebind, it may
                        // not match the row's current place.
                        onDeleteBtnClickListener.onDeleteBtnClick(data,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    public List<Map<String,Object>> getDataItems(){
        return dataItems;
    }

    public void setOnEditBtnClickListener(OnEditBtnClickListener listener){
        onEditBtnClickListener = listener;
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener listener){
        onDeleteBtnClickListener = listener;
    }

    /**
     * Receives only the row map; a caller that needs the index must look it up in the list itself.
     */
    public interface OnEditBtnClickListener{
        void onEditBtnClick(Map<String,Object> data);
    }

    public interface  OnDeleteBtnClickListener{
        void onDeleteBtnClick(Map<String,Object> data,int position);
    }

    /**
     * A static holder, so it keeps no reference to the adapter; it only caches the row's views,
     * found once per inflated layout.
     */
    public static class TaskStatusProcessViewHolder extends RecyclerView.ViewHolder{
        TextView progressStatusNameTv;//状态名称
        ImageView editBtn;//编辑类型
        ImageView  sortBtn;//排序按钮
        ImageView deleteBtn;//删除按钮

        public TaskStatusProcessViewHolder(View itemView) {
            super(itemView);
            progressStatusNameTv = itemView.findViewById(R.id.progress_status_name_tv);
            editBtn = itemView.findViewById(R.id.edit_btn);
            sortBtn = itemView.findViewById(R.id.sort_btn);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
        }
    }

}
