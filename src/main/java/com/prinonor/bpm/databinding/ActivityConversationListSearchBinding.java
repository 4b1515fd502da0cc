/*
 * Holds typed references for a search-result screen under a ConstraintLayout root: a RecyclerView,
 * an included toolbar wrapped in IncludeToolbarBinding, and a divider view. bind checks the
 * children in order and reports the first missing one through a single exception at the end.
 * Unlike the earlier lookups, the divider is searched by its constant ID, and i is set only after
 * that search fails. Both inflate overloads inflate the layout and delegate to bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityConversationListSearchBinding implements ViewBinding {
    public final RecyclerView resultListRv;
    private final ConstraintLayout rootView;
    public final IncludeToolbarBinding toolbar;
    public final View toolbarDivider;

    private ActivityConversationListSearchBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, IncludeToolbarBinding includeToolbarBinding, View view) {
        this.rootView = constraintLayout;
        this.resultListRv = recyclerView;
        this.toolbar = includeToolbarBinding;
        this.toolbarDivider = view;
    }

    public static ActivityConversationListSearchBinding bind(View view) {
        // i holds the ID under test so the shared throw at the end can name it; if resultListRv or
        // toolbar is null, i already has the right value.
        int i = R.id.resultListRv;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
        if (recyclerView != null) {
            i = R.id.toolbar;
            View findViewById = view.findViewById(i);
            if (findViewById != null) {
                // The toolbar's root view is wrapped by IncludeToolbarBinding.bind before the
                // divider is searched.
                IncludeToolbarBinding bind = IncludeToolbarBinding.bind(findViewById);
                // Searched by constant ID rather than through i, so i still holds R.id.toolbar at
                // this point.
                View findViewById2 = view.findViewById(R.id.toolbarDivider);
                if (findViewById2 != null) {
                    return new ActivityConversationListSearchBinding((ConstraintLayout) view, recyclerView, bind, findViewById2);
                }
                // Runs only when the divider lookup returned null, so the exception below names
                // toolbarDivider rather than the toolbar ID.
                i = R.id.toolbarDivider;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityConversationListSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityConversationListSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the view detached; the z branch below attaches it and requires
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_conversation_list_search, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
