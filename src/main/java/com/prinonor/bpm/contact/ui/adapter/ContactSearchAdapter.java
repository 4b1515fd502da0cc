/*
 * Feeds a RecyclerView with search results, drawing each one as a name, an optional company label
 * and a round avatar. setData copies the results in, and onBindViewHolder chooses how to fill the
 * row from the result's type code. A tap passes the result bound to that row to the registered
 * listener.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.SearchResultItem;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.ItemHolder> {

    private List<SearchResultItem> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ContactSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears the adapter, and the given list is copied rather than kept.
     */
    public void setData(List<SearchResultItem> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final SearchResultItem contactInfoModel = data.get(position);
        holder.usernameTv.setText(contactInfoModel.getName());
        // Only type codes 0, 1 and 2 change the avatar and the company label; the name is set for
        // every code.
        int type = contactInfoModel.getType();
        switch (type) {
            // 企业
            case 0:
                String tenantNameDisplayName = contactInfoModel.getTenantNameDisplayName();
                // The label is shown only when there is a display name, and it gets an "@" prefix,
                // so a tenant display name X appears as "@X".
                if (!TextUtils.isEmpty(tenantNameDisplayName)) {
                    holder.companyNameTv.setVisibility(View.VISIBLE);
                    holder.companyNameTv.setText("@"+tenantNameDisplayName);
                }else {
                    holder.companyNameTv.setVisibility(View.GONE);
                }
                String uriStr = contactInfoModel.getPortraitUri();
                // An empty portrait URI falls back to the default avatar drawable turned into a
                // URI string, so one Glide URL path loads both kinds of avatar.
                if (TextUtils.isEmpty(uriStr)) {
                    uriStr = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
                }
                Glide.with(holder.avatarIv)
                        .load(JZCommonUtil.convert2GlideUrl(context, uriStr))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.avatarIv);
                break;
            // 个人
            case 1:
                // Personal results never show a company label.
                holder.companyNameTv.setVisibility(View.GONE);
                String uriStr1 = contactInfoModel.getPortraitUri();
                if (TextUtils.isEmpty(uriStr1)) {
                    uriStr1 = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
                }
                Glide.with(holder.avatarIv)
                        .load(JZCommonUtil.convert2GlideUrl(context, uriStr1))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.avatarIv);
                break;
            case 2:
                // Type 2 uses no portrait URI; Glide loads the model's drawable resource id
                // directly.
                holder.companyNameTv.setVisibility(View.GONE);
                Glide.with(holder.avatarIv)
                        .load(contactInfoModel.getIconRes())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.avatarIv);
                break;
        }

        // The listener gets the result captured when this row was bound, together with the row's
        // position at the moment of the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), contactInfoModel);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's avatar, name and company views, looked up once for each inflated row.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatImageView avatarIv;
        AppCompatTextView usernameTv;
        AppCompatTextView companyNameTv;

        public ItemHolder(View itemView) {
            super(itemView);
            avatarIv = (AppCompatImageView) itemView.findViewById(R.id.avatarIv);
            usernameTv = (AppCompatTextView) itemView.findViewById(R.id.nameTv);
            companyNameTv = (AppCompatTextView) itemView.findViewById(R.id.companyNameTv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SearchResultItem contactInfoModel);
    }
}
