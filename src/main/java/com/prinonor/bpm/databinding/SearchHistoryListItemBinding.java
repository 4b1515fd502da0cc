/*
 * Binds a search history row: a content text, a hint text, a delete image and a divider-like view,
 * under a RelativeLayout root. inflate loads the layout and hands its root to bind. bind checks
 * the four children in order and throws for the first missing one. The instance then gives callers
 * direct access to each view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class SearchHistoryListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView delBtn;

    @NonNull
    public final TextView hintTv;

    /**
     * Held as a plain View, so any view class under v_line satisfies bind; no narrower cast can
     * fail here.
     */
    @NonNull
    public final View vLine;

    private SearchHistoryListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView contentTv, @NonNull ImageView delBtn, @NonNull TextView hintTv,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.delBtn = delBtn;
        this.hintTv = hintTv;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root for bind, and addView
        // attaches it only on request.
        View root = inflater.inflate(R.layout.search_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHistoryListItemBinding bind(@NonNull View rootView) {
        int id;
        // Checked in the order contentTv, delBtn, hint_tv, v_line; when several are absent, only
        // the earliest is named.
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

            id = R.id.v_line;
            // Since vLine is typed View, this lookup can fail only by the id being absent.
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; a different root throws ClassCastException here.
            return new SearchHistoryListItemBinding((RelativeLayout) rootView, contentTv, delBtn,
                    hintTv, vLine);
        }
        // The message carries the resource name of the id left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
