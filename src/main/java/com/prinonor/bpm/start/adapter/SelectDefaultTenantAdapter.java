/*
 * Lists tenants in a RecyclerView, one row per TenantBean showing the company name, a check mark
 * when the tenant is the default, and a marker when it is not active. setData copies the tenants
 * into the adapter, and a tap on a row reaches the listener only for active tenants. Two holder
 * kinds exist, but getItemViewType returns 1 for every position, which equals DEFAULT, so each row
 * is built from the item layout.
 */
package com.prinonor.bpm.start.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.TenantBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDefaultTenantAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Owned list, refilled in place by setData.
     */
    private List<TenantBean> positionsArray;

    private OnItemClickListener onItemClickListener;
    /**
     * View type codes, compared against getItemViewType's result in onCreateViewHolder.
     */
    private static final int GROUP_HEADER = 0;
    private static final int DEFAULT = 1;
    private boolean verifyJoinTenant;

    public SelectDefaultTenantAdapter(Context context, boolean verifyJoinTenant) {
        mContext = context;
        positionsArray = new ArrayList<>();
    }

    public void setData(List<TenantBean> data) {
        positionsArray.clear();
        if (data != null) {
            positionsArray.addAll(data);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击事件回调
         *
         * @param obj 点击的Item内容
         */
        void onItemClick(TenantBean obj);

    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // With every position typed DEFAULT, this branch always returns an item holder; the header
        // path below is reached only for another type code.
        if (DEFAULT == viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_tenant, parent, false);
            return new TenantItemHolder(v);
        }
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_tenant_group_header, parent, false);
        vh = new GroupHeaderItemHolder(headerView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TenantBean tenantModel = positionsArray.get(position);
        // The cast holds because onCreateViewHolder returns a TenantItemHolder for type DEFAULT,
        // the only type reported.
        TenantItemHolder sectionNormalHolder = (TenantItemHolder) holder;
        // The click listener is set on every bind, so a recycled row never keeps an old tenant's
        // handler; the active check runs at click time against the tenant captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectDefaultTenantAdapter.this.onItemClickListener != null) {
                    if(tenantModel.isTenantActive()){
                        onItemClickListener.onItemClick(tenantModel);
                    }
                }
            }
        });
        sectionNormalHolder.tenantName.setText(tenantModel.getCompanyName());
        // Both branches set visibility, so a recycled row drops the state of the tenant it showed
        // before.
        if(tenantModel.isIsDefault()){
            sectionNormalHolder.checkBtn.setVisibility(View.VISIBLE);
        }else{
            sectionNormalHolder.checkBtn.setVisibility(View.GONE);
        }
        //没激活时
        if(!tenantModel.isTenantActive()){
            sectionNormalHolder.forbidTv.setVisibility(View.VISIBLE);
        }else{
            sectionNormalHolder.forbidTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return positionsArray.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 设置 item VIEW
    private class TenantItemHolder extends RecyclerView.ViewHolder {
        public TextView tenantName;
        View checkBtn;
        View forbidTv;

        public TenantItemHolder(View itemView) {
            super(itemView);
            tenantName = itemView.findViewById(R.id.tv_text);
            checkBtn = itemView.findViewById(R.id.checkBtn);
            forbidTv = itemView.findViewById(R.id.forbidTv);
        }
    }

    // 设置 group VIEW
    private class GroupHeaderItemHolder extends RecyclerView.ViewHolder {
        public TextView tenantName;

        public GroupHeaderItemHolder(View itemView) {
            super(itemView);
            tenantName = itemView.findViewById(R.id.tv_text);
        }
    }
}
