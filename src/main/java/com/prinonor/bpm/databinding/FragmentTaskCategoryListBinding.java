/*
 * Holds typed references into the fragment_task_category_list layout: a RelativeLayout root with a
 * RecyclerView, an EmptyView, a CustomProgressLayout and a SmartRefreshLayout. The two inflate
 * overloads create the tree from the layout resource and pass it to bind. bind finds the four
 * children by id and fails fast with a NullPointerException that names the first id it cannot
 * find. Construction happens only after every lookup succeeds, so callers can use each field
 * without null checks.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * binding layout fragment_task_category_list.xml
 */
public final class FragmentTaskCategoryListBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView categoryListRv;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final CustomProgressLayout progressLayout;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    private FragmentTaskCategoryListBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView categoryListRv, @NonNull EmptyView emptyView,
            @NonNull CustomProgressLayout progressLayout, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.categoryListRv = categoryListRv;
        this.emptyView = emptyView;
        this.progressLayout = progressLayout;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the new root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater resolve layout params
        // against it without adding the view. The next step adds it only when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_task_category_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskCategoryListBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order shown, and a null breaks out with id still set to the
        // failing value. If categoryListRv and emptyView exist but progressLayout does not, the
        // exception names id/progressLayout and smart_refresh_layout is never looked up.
        missingId: {
            id = R.id.categoryListRv;
            RecyclerView categoryListRv = rootView.findViewById(id);
            if (categoryListRv == null) {
                break missingId;
            }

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

            id = R.id.smart_refresh_layout;
            // findViewById is generic, so this assignment casts. A view under smart_refresh_layout
            // of another type throws ClassCastException instead of returning null.
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentTaskCategoryListBinding((RelativeLayout) rootView, categoryListRv, emptyView,
                    progressLayout, smartRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Because bind throws here instead of returning, no caller ever receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
