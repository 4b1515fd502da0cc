/*
 * Shows the picked contacts as round avatars with names, one per ContactSelectorDataModel, and
 * reports taps to OnItemClickListener with the bound position and model.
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
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectorBottomBarAdapter extends RecyclerView.Adapter<ContactSelectorBottomBarAdapter.AvatarHolder> {

    /**
     * Filled by setData as a copy; getData returns this live list.
     */
    private List<ContactSelectorDataModel> data = new ArrayList<>();
    private Context context;

    public ContactSelectorBottomBarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null clears the list. No change is signalled, so the caller must refresh the RecyclerView.
     */
    public void setData(List<ContactSelectorDataModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<ContactSelectorDataModel> getData() {
        return data;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_bottom_bar,parent,false);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, final int position) {
        final ContactSelectorDataModel contactSelectorDataModel = data.get(position);

        String avatar = contactSelectorDataModel.getAvatar();
        // An empty avatar falls back to the default drawable as a URI, so one Glide call handles
        // both cases.
        if (TextUtils.isEmpty(avatar)) {
            avatar = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }
        Glide.with(holder.avatarIv).load(JZCommonUtil.convert2GlideUrl(context, avatar)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.avatarIv);

        holder.nameTv.setText(contactSelectorDataModel.getName());

        // The position and model are captured at bind time and passed to the listener unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) {
                    onItemClickListener.onItemClick(position, contactSelectorDataModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data==null ? 0 : data.size();
    }

    /**
     * Keeps the avatar image and name label found once per inflated row.
     */
    class AvatarHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        AppCompatTextView nameTv;

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);

            avatarIv = itemView.findViewById(R.id.avatarIv);
            nameTv = itemView.findViewById(R.id.nameTv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactSelectorDataModel model);
    }
}
