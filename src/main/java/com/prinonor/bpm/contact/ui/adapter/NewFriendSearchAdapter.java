/*
 * Lists the results of a new-friend search, with each row showing a circular avatar and the user's
 * nickname. The adapter only copies results in through setData and binds them, and its rows have
 * no click handling.
 */
package com.prinonor.bpm.contact.ui.adapter;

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
import com.prinonor.bpm.contact.model.NewFriendSearchResult;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFriendSearchAdapter extends RecyclerView.Adapter<NewFriendSearchAdapter.Holder> {

    private Context context;
    private List<NewFriendSearchResult> data = new ArrayList<>();

    public NewFriendSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies results into the adapter's list, and null clears it. The caller must notify the
     * RecyclerView afterwards.
     */
    public void setData(List<NewFriendSearchResult> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is item_external_contact, and the avatar and name views are found there
        // by id.
        View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewFriendSearchResult searchResult = data.get(position);

        // An empty portrait loads the default avatar drawable through the same Glide URL
        // conversion and circle crop, so both branches look alike.
        if (TextUtils.isEmpty(searchResult.getPortraitUri())) {
            String defaultAvatarUri = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
            Glide.with(holder.avatarIv)
                    .load(JZCommonUtil.convert2GlideUrl(context, defaultAvatarUri))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.avatarIv);
        } else {
            Glide.with(holder.avatarIv)
                    .load(JZCommonUtil.convert2GlideUrl(context, searchResult.getPortraitUri()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.avatarIv);
        }

        // An empty nickname shows a fixed Chinese placeholder saying the user has not set a
        // nickname. Text is therefore set in both branches and is never left over from a recycled
        // row.
        if (TextUtils.isEmpty(searchResult.getNickName())) {
            holder.nameTv.setText("该用户未设置昵称");
        } else {
            holder.nameTv.setText(searchResult.getNickName());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        AppCompatTextView nameTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            nameTv = itemView.findViewById(R.id.nameTv);
        }
    }
}
