/*
 * Binds a server list row with content, hint and URL text views plus a delete image under a
 * ConstraintLayout root. inflate loads the layout and passes the root to bind. bind checks four
 * children in order and throws for the first one missing. The ids contentTv, delBtn and hint_tv
 * match those in the search history row, but each binding searches only its own root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ServerListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView delBtn;

    @NonNull
    public final TextView hintTv;

    @NonNull
    public final TextView urlTv;

    private ServerListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentTv, @NonNull ImageView delBtn, @NonNull TextView hintTv,
            @NonNull TextView urlTv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.delBtn = delBtn;
        this.hintTv = hintTv;
        this.urlTv = urlTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root for bind; addView below attaches it only
        // when asked.
        View root = inflater.inflate(R.layout.server_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServerListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run contentTv, delBtn, hint_tv, urlTv; a row lacking both delBtn and urlTv
        // reports delBtn.
        missingId: {
            id = R.id.contentTv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.delBtn;
            ImageView delBtn = rootView.findViewById(id);
            if (delBtn == null) {
                break missingId;
            }

            id = R.id.hint_tv;
            TextView hintTv = rootView.findViewById(id);
            if (hintTv == null) {
                break missingId;
            }

            // urlTv is the one child this row has that the search history row lacks, and it must
            // be a TextView or the assignment cast fails.
            id = R.id.urlTv;
            TextView urlTv = rootView.findViewById(id);
            if (urlTv == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root, unlike the RelativeLayout root of the search
            // history row.
            return new ServerListItemBinding((ConstraintLayout) rootView, contentTv, delBtn,
                    hintTv, urlTv);
        }
        // Builds the error from the resource name of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
