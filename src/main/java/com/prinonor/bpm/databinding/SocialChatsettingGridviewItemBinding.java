/*
 * Binds a grid cell for chat settings, made of an avatar image and a user name text under a
 * RelativeLayout root. inflate loads the layout and passes the root to bind. bind looks up both
 * children and throws for the first one missing. Callers then set the avatar and name through the
 * two fields.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class SocialChatsettingGridviewItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A SimpleDraweeView from the Fresco library, so the avatar is loaded through that library
     * rather than a plain ImageView.
     */
    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final TextView tvUsername;

    private SocialChatsettingGridviewItemBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView ivAvatar, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SocialChatsettingGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialChatsettingGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root comes back for bind; the attach, when
        // requested, is done by addView.
        View root = inflater.inflate(R.layout.social_chatsetting_gridview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SocialChatsettingGridviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Order is iv_avatar then tv_username, so a cell missing both reports iv_avatar.
        missingId: {
            id = R.id.iv_avatar;
            SimpleDraweeView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout.
            return new SocialChatsettingGridviewItemBinding((RelativeLayout) rootView, ivAvatar,
                    tvUsername);
        }
        // id holds the failed lookup, so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
