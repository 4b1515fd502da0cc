/*
 * Shows external contacts as plain clickable rows with a circular avatar, a name and a company,
 * without any selection state. setData fills the adapter's own list, and onBindViewHolder maps
 * each model to a row. Each row click is forwarded with its view, bound position and model to an
 * optional OnItemClickListener.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExternalTenantContactAdapter extends RecyclerView.Adapter<ExternalTenantContactAdapter.ItemHolder> {

    private Context context;
    private List<ExternalContactModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ExternalTenantContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies entries into the adapter's list, and null clears it. No notify is sent, so the caller
     * must refresh the RecyclerView after calling this.
     */
    public void setData(List<ExternalContactModel> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<ExternalContactModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_external_tenant_contact, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ExternalContactModel contactData = data.get(position);

        // An empty portrait uses the default avatar drawable as a URI string, so
        // ImageLoaderController always gets something to load.
        String portraitUrl = contactData.getPortraitUri();
        if (TextUtils.isEmpty(portraitUrl)) {
            portraitUrl = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }
        ImageLoaderController.showImageAsCircle(holder.avatarIv, portraitUrl);

        String realName = contactData.getName();
        String name = contactData.getDisplayName();
        // Uses the display name when it is non-empty, otherwise the real name.
        name = TextUtils.isEmpty(name) ? realName : name;

        // Without a tenant, the person's name moves into the company text and the username line is
        // hidden. With a tenant, the company text shows the tenant and the username line shows the
        // name. Both branches set visibility, so recycled rows are reset.
        if (TextUtils.isEmpty(contactData.getTenantDisplayName())) {
            holder.usernameTv.setVisibility(View.GONE);
            holder.companyNameTv.setText(name);
        } else {
            holder.companyNameTv.setText(contactData.getTenantDisplayName());
            holder.usernameTv.setVisibility(View.VISIBLE);
            holder.usernameTv.setText(name);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, contactData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarIv;
        AppCompatTextView usernameTv, companyNameTv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            // The username field is bound to the nameTv id of this item layout.
            usernameTv = itemView.findViewById(R.id.nameTv);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, ExternalContactModel contactData);
    }
}
