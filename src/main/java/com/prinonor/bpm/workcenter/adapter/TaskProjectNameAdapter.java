/*
 * Shows project rows in a RecyclerView. Each row takes its name from the map key Std_ProjectName
 * and shows a check mark when its Id equals lastSelectId. An edit icon appears only when the
 * adapter was built with enableEdit. Taps on the row and on the edit icon go out through the two
 * listener interfaces, carrying the row's map and, for edit, its position. setData and
 * setLastSelectId change state without notifying RecyclerView, so the screen changes only after a
 * notify call.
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
 * 说明： 项目名称列表适配器
 */
public class TaskProjectNameAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Map<String,Object>> data;
    OnItemClickListener onItemClickListener;
    OnEditBtnClickListener onEditBtnClickListener;
    /**
     * Id of the project to mark with the check icon; each row's Id is compared with it on bind,
     * and null marks no row.
     */
    private String lastSelectId;
    private boolean enableEdit;//是否启用编辑状态

    public TaskProjectNameAdapter(Context mContext,boolean enableEdit){
        this.mContext = mContext;
        data = new ArrayList<>();
        this.enableEdit = enableEdit;
    }

    /**
     * Copies the given rows into the adapter's own list. The argument must be non-null because
     * addAll throws on null. No notify call is made here, so the list redraws only when notified.
     */
    public void setData(List<Map<String,Object>> data){
        this.data.clear();
        this.data.addAll(data);
    }

    public  String getLastSelectId(){
        return lastSelectId;
    }

    /**
     * Only stores the id; rows already on screen keep their old check state until they are bound
     * again.
     */
    public void setLastSelectId(String tagId){
        lastSelectId = tagId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_project_name_item,parent,false);
        TaskProjectNameViewHolder viewHolder = new TaskProjectNameViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskProjectNameViewHolder nameViewHolder = (TaskProjectNameViewHolder) holder;
        // The click listeners below capture this map, so each click reports the row that was bound
        // to this holder.
        final Map map = data.get(position);
        nameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(map);
                }
            }
        });

        nameViewHolder.editBtn.setVisibility(enableEdit?View.VISIBLE:View.GONE);
        nameViewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEditBtnClickListener!=null){
                    // position is the index at bind time; if rows move without a rebind, it can
                    // differ from the row's current place.
                    onEditBtnClickListener.onEditBtnClick(map,position);
                }
            }
        });
        //项目名称
        String projectName = (String) map.get("Std_ProjectName");
        //id
        String id = (String) map.get("Id");
        //初始状态下隐藏选中图标
        nameViewHolder.checkBtn.setVisibility(View.GONE);
        //判断最新的项目id是否与上次记录相同，相同则显示选中打勾图标
        if (!TextUtils.isEmpty(id) && id.equals(lastSelectId)){
            // Reached only for a non-empty Id equal to lastSelectId. The hide above runs first so
            // that a recycled holder does not keep a stale check.
            nameViewHolder.checkBtn.setVisibility(View.VISIBLE);

        }
        nameViewHolder.projectNameTv.setText(projectName);
    }

    /**
     * Returns the live backing list, so changes made through it alter what the adapter shows.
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
     * Ids equal positions, so they follow where a row sits rather than what it holds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class TaskProjectNameViewHolder extends RecyclerView.ViewHolder{
        TextView projectNameTv;
        ImageView editBtn;//编辑按钮
        ImageView checkBtn;//选中按钮

        public TaskProjectNameViewHolder(View itemView) {
            super(itemView);
            projectNameTv = (TextView) itemView.findViewById(R.id.project_name_tv);
            checkBtn = (ImageView) itemView.findViewById(R.id.check_btn);
            editBtn = (ImageView) itemView.findViewById(R.id.edit_btn);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Map<String,Object> projectName);
    }

    public interface OnEditBtnClickListener{
        void onEditBtnClick(Map<String,Object> data,int position);
    }
}
