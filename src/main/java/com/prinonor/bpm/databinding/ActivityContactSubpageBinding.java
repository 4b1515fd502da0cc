/*
 * Holds typed references for a screen under a ConstraintLayout root: a RecyclerView, a header
 * section wrapped in its own binding, a CustomProgressLayout and a divider view. bind looks each
 * child up in order and keeps the ID under test in i for the one exception at the end. The header
 * is fetched as a plain view and then passed to ContactSubpageItemHeaderBinding.bind before the
 * remaining lookups run. Both inflate overloads inflate the layout and end in bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityContactSubpageBinding implements ViewBinding {
    public final RecyclerView contentList;
    /**
     * A nested binding, so the header's own children are reached through this field rather than
     * through this class.
     */
    public final ContactSubpageItemHeaderBinding pathListLayout;
    public final CustomProgressLayout progressLayout;
    private final ConstraintLayout rootView;
    public final View toolbarDivider;

    private ActivityContactSubpageBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, ContactSubpageItemHeaderBinding contactSubpageItemHeaderBinding, CustomProgressLayout customProgressLayout, View view) {
        this.rootView = constraintLayout;
        this.contentList = recyclerView;
        this.pathListLayout = contactSubpageItemHeaderBinding;
        this.progressLayout = customProgressLayout;
        this.toolbarDivider = view;
    }

    public static ActivityContactSubpageBinding bind(View view) {
        // i is updated before each lookup. Example: with toolbarDivider missing, the first three
        // checks pass, i holds R.id.toolbarDivider, and the exception names it.
        int i = R.id.contentList;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
        if (recyclerView != null) {
            i = R.id.pathListLayout;
            View findViewById = view.findViewById(i);
            if (findViewById != null) {
                // Runs before progressLayout and toolbarDivider are searched, so any failure
                // inside the header bind surfaces ahead of theirs.
                ContactSubpageItemHeaderBinding bind = ContactSubpageItemHeaderBinding.bind(findViewById);
                i = R.id.progressLayout;
                CustomProgressLayout customProgressLayout = (CustomProgressLayout) view.findViewById(i);
                if (customProgressLayout != null) {
                    i = R.id.toolbarDivider;
                    View findViewById2 = view.findViewById(i);
                    if (findViewById2 != null) {
                        // Reached only when every lookup succeeded; the root is cast to
                        // ConstraintLayout.
                        return new ActivityContactSubpageBinding((ConstraintLayout) view, recyclerView, bind, customProgressLayout, findViewById2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityContactSubpageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityContactSubpageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the view detached; it is added to viewGroup only when z is
        // true.
        View inflate = layoutInflater.inflate(R.layout.activity_contact_subpage, viewGroup, false);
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
