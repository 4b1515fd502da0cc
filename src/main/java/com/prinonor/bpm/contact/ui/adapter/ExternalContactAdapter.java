/*
 * Shows external contacts as rows with a circular avatar, a name and an optional company tag. Each
 * row tap passes its view, position and model to one listener. Rows come from setData, which
 * copies the list and leaves notifying the RecyclerView to the caller; getData returns that same
 * internal list.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExternalContactAdapter extends RecyclerView.Adapter<ExternalContactAdapter.ItemHolder> {

    private Context context;
    private List<ExternalContactModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final int TYPE_ITEM = 1;

    public ExternalContactAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ExternalContactModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<ExternalContactModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        final ExternalContactModel externalContactModel = data.get(position);
        String avatarUrl = externalContactModel.getPortraitUri();
        // A null or empty portrait URI falls back to a URI for the default avatar drawable, so
        // every row takes the same Glide path with a circle crop.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = JZCommonUtil.drawable2UriString(context,R.drawable.ic_default_avatar);
        }
        Glide.with(holder.avatarIv).load(JZCommonUtil.convert2GlideUrl(context,avatarUrl)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.avatarIv);

        String fullName = externalContactModel.getName();
        String nickName = externalContactModel.getDisplayName();
        String showName = fullName;
        // A non-empty display name wins; otherwise the full name is shown. For example, an empty
        // display name with the name "Sales Desk" shows "Sales Desk".
        if (!TextUtils.isEmpty(nickName)) {
            showName = nickName;
        }
        holder.usernameTv.setText(showName);
        // A non-empty tenant display name is shown with an "@" prefix, so "Sales" becomes
        // "@Sales". Otherwise the view is GONE and takes no space.
        if (!TextUtils.isEmpty(externalContactModel.getTenantDisplayName())) {
            holder.companyNameTv.setVisibility(View.VISIBLE);
            holder.companyNameTv.setText("@" + externalContactModel.getTenantDisplayName());
        } else {
            holder.companyNameTv.setVisibility(View.GONE);
        }
        // The listener receives the clicked view, the position captured at this bind, and the
        // row's model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, externalContactModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the three row views once per inflated layout, so each bind reuses them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        AppCompatImageView avatarIv;
        AppCompatTextView usernameTv;
        AppCompatTextView companyNameTv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarIv = itemView.findViewById(R.id.avatarIv);
            this.usernameTv = itemView.findViewById(R.id.nameTv);
            this.companyNameTv = itemView.findViewById(R.id.companyNameTv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ExternalContactModel data);
    }

}
