/*
 * Holds typed references for a search-result screen under a ConstraintLayout root: an EmptyView, a
 * CustomProgressLayout, a RecyclerView and a divider view. bind checks the four children in a
 * fixed order and leaves the ID under test in i. The single exception at the end therefore names
 * the first child it could not find. Both inflate overloads inflate the layout and finish through
 * bind.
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
import com.prinonor.bpm.customViews.EmptyView;

public final class ActivityContactSearchBinding implements ViewBinding {
    public final EmptyView emptyView;
    public final CustomProgressLayout progressLayout;
    public final RecyclerView resultListRv;
    private final ConstraintLayout rootView;
    /**
     * Kept as a plain View with no subtype cast.
     */
    public final View toolbarDivider;

    /**
     * The parameter is named emptyView2 so that it does not clash with the emptyView field it is
     * stored in.
     */
    private ActivityContactSearchBinding(ConstraintLayout constraintLayout, EmptyView emptyView2, CustomProgressLayout customProgressLayout, RecyclerView recyclerView, View view) {
        this.rootView = constraintLayout;
        this.emptyView = emptyView2;
        this.progressLayout = customProgressLayout;
        this.resultListRv = recyclerView;
        this.toolbarDivider = view;
    }

    public static ActivityContactSearchBinding bind(View view) {
        // Order of checks is emptyView, progressLayout, resultListRv, toolbarDivider. Example:
        // with progressLayout missing, i is R.id.progressLayout at the throw and the last two are
        // never searched.
        int i = R.id.emptyView;
        EmptyView emptyView2 = (EmptyView) view.findViewById(i);
        if (emptyView2 != null) {
            i = R.id.progressLayout;
            CustomProgressLayout customProgressLayout = (CustomProgressLayout) view.findViewById(i);
            if (customProgressLayout != null) {
                i = R.id.resultListRv;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                if (recyclerView != null) {
                    i = R.id.toolbarDivider;
                    View findViewById = view.findViewById(i);
                    if (findViewById != null) {
                        // Reached only if all four lookups are non-null; the root is cast to
                        // ConstraintLayout.
                        return new ActivityContactSearchBinding((ConstraintLayout) view, emptyView2, customProgressLayout, recyclerView, findViewById);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityContactSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityContactSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the view detached; the z branch below is the only attach step
        // and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_contact_search, viewGroup, false);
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
