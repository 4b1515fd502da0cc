/*
 * Draws the chosen entries as a row of round avatars with names and reports each tap to one
 * listener. There is no setter, so callers change the list through getData and then notify the
 * adapter. Each bind loads either the portrait or the default avatar, turned into a URI string,
 * through JZCommonUtil.convert2GlideUrl into Glide with a circle crop. Both cases therefore share
 * one loading path.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

/**
 * The chosen entries of the position picker, one avatar and name each. A tap reports the entry so
 * the bottom bar can remove it.
 */
public class PosSelectorBottomAdapter extends RecyclerView.Adapter<PosSelectorBottomAdapter.AvatarHolder> {

    /**
     * Never null and never replaced; the bottom bar adds and removes entries on it directly.
     */
    private List<ContactHomeDataModel> data = new ArrayList<>();
    /**
     * Used for inflating rows and for building the fallback avatar URI.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PosSelectorBottomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list itself, so callers must notify the adapter after adding or removing
     * entries.
     */
    public List<ContactHomeDataModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_bottom_bar, parent, false);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AvatarHolder holder, int position) {
        // The model is captured for the click handler, while the row's position is read again when
        // it is tapped.
        final ContactHomeDataModel model = data.get(position);

        String avatar = model.getHeadPortraitUrl();
        // no portrait: the default avatar, so Glide always has a source
        if (TextUtils.isEmpty(avatar)) {
            avatar = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }
        // Glide.with(view) ties the request to that view's lifecycle, and into() replaces any
        // earlier request on the same ImageView. This keeps a recycled row from showing the
        // previous entry's image.
        Glide.with(holder.avatarIv).load(JZCommonUtil.convert2GlideUrl(context, avatar)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.avatarIv);

        holder.nameTv.setText(model.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's current place, which can differ from the
                    // bound position after earlier entries are removed. It is
                    // RecyclerView.NO_POSITION while the row is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up its two views once per row, so binding does no further lookups.
     */
    class AvatarHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        AppCompatTextView nameTv;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            nameTv = itemView.findViewById(R.id.nameTv);
        }
    }

    /**
     * Receives both the tapped row's current position and its model.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ContactHomeDataModel model);
    }
}
