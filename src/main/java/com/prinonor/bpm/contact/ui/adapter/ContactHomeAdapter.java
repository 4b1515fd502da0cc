/*
 * Feeds a RecyclerView with contact-home entries, each drawn as one row with a title, an icon and
 * an optional arrow. setData copies the given list into the adapter's own list, and
 * onBindViewHolder fills a row from the entry at its position. A tap hands the row's current
 * position and its entry to the registered listener. Every position reports the same view type, so
 * only the internal-contact row layout is inflated.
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
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactHomeAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list. setData refills it in place, and getData returns this same
     * instance, so changes made through it show up on the next bind.
     */
    private List<ContactHomeDataModel> data = new ArrayList<>();
    private Context context;
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private OnItemClickListener onItemClickListener;

    public ContactHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the adapter empty, and the caller's list is copied rather than kept.
     */
    public void setData(List<ContactHomeDataModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ContactHomeDataModel> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_home_item_internal_contact, parent, false);
        return new InternalContactItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ContactHomeDataModel m = data.get(position);
        InternalContactItemHolder itemHolder = (InternalContactItemHolder) holder;
        itemHolder.titleTv.setText(m.getTitle());
        // A non-empty URL is loaded through Glide and cropped to a circle; otherwise the entry's
        // local icon resource is used.
        if (!TextUtils.isEmpty(m.getHeadPortraitUrl())) {
            Glide.with(itemHolder.iconIv)
                    .load(JZCommonUtil.convert2GlideUrl(context, m.getHeadPortraitUrl()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(itemHolder.iconIv);
        } else {
            // Clearing first stops a load started for an earlier row from landing on this reused
            // view after the local icon has been set.
            Glide.with(itemHolder.iconIv).clear(itemHolder.iconIv);
            itemHolder.iconIv.setImageResource(m.getIconRes());
        }
        // Both branches set visibility because holders are reused, and only entries where isOu()
        // is true show the arrow.
        if (m.isOu()) {
            itemHolder.rightArrowIv.setVisibility(View.VISIBLE);
        }else {
            itemHolder.rightArrowIv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the entry reported matches where the row is
                // now. NO_POSITION, for example while the row is being removed, makes the tap do
                // nothing.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), data.get(holder.getAdapterPosition()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        View newFriendItem;
        View myGroupItem;
        View externalContactItem;

        public HeaderHolder(View itemView) {
            super(itemView);
            newFriendItem = itemView.findViewById(R.id.newFriendItemLayout);
            myGroupItem = itemView.findViewById(R.id.myGroupItemLayout);
            externalContactItem = itemView.findViewById(R.id.externalContactItemLayout);
        }
    }

    /**
     * Looks up the row's three views once when the row is inflated, so binding does not search for
     * them again.
     */
    class InternalContactItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleTv;
        AppCompatImageView iconIv;
        View rightArrowIv;

        public InternalContactItemHolder(View itemView) {
            super(itemView);
            iconIv = (AppCompatImageView) itemView.findViewById(R.id.iconIv);
            titleTv = (AppCompatTextView) itemView.findViewById(R.id.titleTv);
            rightArrowIv = itemView.findViewById(R.id.right_arrow);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ContactHomeDataModel m);
    }
}
