/*
 * Binds the fragment_sub_menu layout, whose FrameLayout root is exposed both as rootView and as
 * container, along with four child views. inflate creates the tree and optionally attaches it,
 * then hands it to bind. bind resolves the children by id and throws on the first one it cannot
 * find. Only then does it construct the holder, so all five public fields are set once and stay
 * final.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

/**
 * binding layout fragment_sub_menu.xml
 */
public final class FragmentSubMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView: bind fills it by casting the root itself, not by an id lookup.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final CustomProgressLayout progressLayout;

    @NonNull
    public final RecyclerView subMenuListRv;

    @NonNull
    public final View toolbarDivider;

    private FragmentSubMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull EmptyView emptyView, @NonNull CustomProgressLayout progressLayout,
            @NonNull RecyclerView subMenuListRv, @NonNull View toolbarDivider) {
        this.rootView = rootView;
        this.container = container;
        this.emptyView = emptyView;
        this.progressLayout = progressLayout;
        this.subMenuListRv = subMenuListRv;
        this.toolbarDivider = toolbarDivider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching. The root therefore gets default
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so that the parent only supplies layout params. Attaching is
        // done below and only on request, and it then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sub_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubMenuBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup leaves this block early, keeping the failing id for the message.
        // The lookups run in the order shown, so if both emptyView and progressLayout are absent,
        // only emptyView is reported.
        missingId: {
            // The root is cast before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before any missing child could be reported.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.emptyView;
            EmptyView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            CustomProgressLayout progressLayout = rootView.findViewById(id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.sub_menu_list_rv;
            RecyclerView subMenuListRv = rootView.findViewById(id);
            if (subMenuListRv == null) {
                break missingId;
            }

            id = R.id.toolbarDivider;
            View toolbarDivider = rootView.findViewById(id);
            if (toolbarDivider == null) {
                break missingId;
            }

            return new FragmentSubMenuBinding((FrameLayout) rootView, container, emptyView, progressLayout,
                    subMenuListRv, toolbarDivider);
        }
        // getResourceName returns the full package:type/entry name. If the list is missing, the
        // message ends in id/sub_menu_list_rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
