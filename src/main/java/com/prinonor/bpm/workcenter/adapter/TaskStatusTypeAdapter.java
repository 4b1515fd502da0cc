/*
 * Shows task status types in a RecyclerView. Each row is named from Std_TaskTypeName and gets a
 * check mark when its Id equals lastSelectId. An edit icon appears on rows only when the adapter
 * was built with enableEdit, and tapping it reports the row map and the bind-time position. A tap
 * elsewhere on the row reports just the map. setData and setLastSelectId change state without
 * notifying, so the list changes on screen only after a notify call.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 说明：  状态类型
 */
public class TaskStatusTypeAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<Map<String,Object>> data;
    OnItemClickListener onItemClickListener;
    OnEditBtnClickListener onEditBtnClickListener;
    /**
     * Id of the status type to mark as chosen; it is compared with each row's Id when the row is
     * bound.
     */
    private String lastSelectId;
    private boolean enableEdit;//是否启用编辑状态

    public TaskStatusTypeAdapter(Context mContext,boolean enableEdit){
        this.mContext = mContext;
        data = new ArrayList<>();
        this.enableEdit = enableEdit;
    }

    /**
     * Replaces the contents of the adapter's own list. A null argument throws from addAll, and
     * nothing is redrawn until a notify call.
     */
    public void setData(List<Map<String,Object>> data){
        this.data.clear();
        this.data.addAll(data);
    }

    public  String getLastSelectId(){
        return lastSelectId;
    }

    /**
     * Only records the id; a row's check icon is updated the next time that row is bound.
     */
    public void setLastSelectId(String Id){
        lastSelectId = Id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_status_type_item,parent,false);
        TaskStatusTypeAdapter.TaskStatusTypeHolder viewHolder = new TaskStatusTypeAdapter.TaskStatusTypeHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskStatusTypeAdapter.TaskStatusTypeHolder statusTypeHolder = (TaskStatusTypeAdapter.TaskStatusTypeHolder) holder;
        // Captured by both click listeners, so each click reports the map this holder was bound
        // with.
        final Map map = data.get(position);
        statusTypeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(map);
                }
            }
        });

        statusTypeHolder.statusEditBtn.setVisibility(enableEdit?View.VISIBLE:View.GONE);
        statusTypeHolder.statusEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEditBtnClickListener!=null){
                    // position is fixed at bind time and can go stale if rows shift without being
                    // rebound.
                    onEditBtnClickListener.onEditBtnClick(map,position);
                }
            }
        });
        //状态类型名称
        String statusTypeName = (String) map.get("Std_TaskTypeName");
        //id
        String id = (String) map.get("Id");
        //初始状态下隐藏选中图标
        statusTypeHolder.statusCheckBtn.setVisibility(View.GONE);
        //判断当前id是否与上次记录相同，相同则显示选中打勾图标
        if (!TextUtils.isEmpty(id) && id.equals(lastSelectId)){
            // A null or empty Id never matches. The icon was hidden just above so that a recycled
            // holder drops an earlier check.
            statusTypeHolder.statusCheckBtn.setVisibility(View.VISIBLE);

        }
        statusTypeHolder.statusTypeName.setText(statusTypeName);
    }

    /**
     * Returns the live list itself, not a copy, so edits to it change what is shown.
     */
    public List<Map<String,Object>> getData(){
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    public void setOnEditBtnClickListener(OnEditBtnClickListener listener){
        onEditBtnClickListener = listener;
    }

    /**
     * Ids mirror positions, so an id follows a row's place, not the status type in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An inner non-static class, so each holder keeps a reference to the enclosing adapter.
     */
    class TaskStatusTypeHolder extends RecyclerView.ViewHolder{
        TextView statusTypeName;
        ImageView statusEditBtn;//编辑按钮
        ImageView statusCheckBtn;//选中按钮

        public TaskStatusTypeHolder(View itemView) {
            super(itemView);
            statusTypeName = (TextView) itemView.findViewById(R.id.status_type_name);
            statusCheckBtn = (ImageView) itemView.findViewById(R.id.status_check_btn);
            statusEditBtn = (ImageView) itemView.findViewById(R.id.status_edit_btn);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Map<String,Object> statusTypeName);
    }

    public interface OnEditBtnClickListener{
        void onEditBtnClick(Map<String,Object> data,int position);
    }
}
