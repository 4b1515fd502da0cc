/*
 * Lists incoming friend requests with an avatar, a name, an optional "@tenant" label, the request
 * message and a status button. The request's status code picks the button's checked state and
 * label. Only a request with status 1 makes the button call OnItemClickListener.onAccept with the
 * bound position and model. The status is read again on each click, so a model whose status has
 * changed stops triggering onAccept even before its row is redrawn.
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
import com.prinonor.bpm.contact.model.NewFriendRequestModel;
import com.prinonor.bpm.customViews.CheckableTextView;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsListAdapter extends RecyclerView.Adapter<NewFriendsListAdapter.ItemHolder> {

    private List<NewFriendRequestModel> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public NewFriendsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies requests into the adapter's list, and null clears it. The caller must notify the
     * RecyclerView afterwards.
     */
    public void setData(List<NewFriendRequestModel> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
    }

    /**
     * With no listener set, taps on the accept button are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NewFriendsListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_friend_list, parent, false);
        return new ItemHolder(view);
    }

    public void onBindViewHolder(@NonNull NewFriendsListAdapter.ItemHolder holder, int position) {
        final NewFriendRequestModel model = data.get(position);

        // An empty portrait falls back to the default avatar drawable, passed as a URI string.
        if (TextUtils.isEmpty(model.getPortraitUri())) {
            String defaultAvatarUri = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
            ImageLoaderController.showImageAsCircle(holder.avatarIv, defaultAvatarUri);
        } else {
            ImageLoaderController.showImageAsCircle(holder.avatarIv, model.getPortraitUri());
        }
        holder.usernameTv.setText(model.getName());

        // Setting null clears tenant text left by a previously bound request.
        if (TextUtils.isEmpty(model.getTenantDisplayName())) {
            holder.companyNameTv.setText(null);
        } else {
            holder.companyNameTv.setText("@" + model.getTenantDisplayName());
        }

        // An empty extra message falls back to a default string resource.
        if (TextUtils.isEmpty(model.getExtra())) {
            holder.extraInfoTv.setText(context.getString(R.string.new_friends_list_extra_default));
        } else {
            holder.extraInfoTv.setText(model.getExtra());
        }

        // Status 1 leaves the button unchecked with the accept label, while 2, 3 and 5 check it
        // with their own labels. Status 4 checks it without setting text. Any other value matches
        // no case, so the button keeps whatever the reused holder had.
        switch (model.getStatus()) {
            case 1: {
                // pending, can still be accepted
                holder.acceptBtn.setChecked(false);
                holder.acceptBtn.setText(R.string.new_friends_list_accept);
                break;
            }
            case 3: {
                // 拒绝
                holder.acceptBtn.setChecked(true);
                holder.acceptBtn.setText(R.string.new_friends_list_refuse);
                break;
            }
            case 2: {
                // 已添加
                holder.acceptBtn.setChecked(true);
                holder.acceptBtn.setText(R.string.new_friends_list_added);
                break;
            }
            case 4: {
                holder.acceptBtn.setChecked(true);
                break;
            }
            case 5: {
                // invalid
                holder.acceptBtn.setChecked(true);
                holder.acceptBtn.setText(R.string.new_friends_list_invalid);
                break;
            }
        }

        holder.acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time, not bind time. For example, a request whose
                // model has been changed to 2 no longer calls onAccept.
                if (model.getStatus() == 1) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAccept(position, model);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        AppCompatTextView searchView;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.search);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarIv;
        /**
         * A checked button marks a request that is no longer pending, as set by the status switch
         * during binding.
         */
        CheckableTextView acceptBtn;
        AppCompatTextView usernameTv, extraInfoTv, companyNameTv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            acceptBtn = itemView.findViewById(R.id.acceptBtn);
            usernameTv = itemView.findViewById(R.id.usernameTv);
            extraInfoTv = itemView.findViewById(R.id.extraInfoTv);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
        }
    }

    public interface OnItemClickListener {
        void onAccept(int position, NewFriendRequestModel contactData);

        void onRefuse(int position, NewFriendRequestModel contactData);
    }
}
