/*
 * Holds typed references for a screen under a ConstraintLayout root with a RecyclerView list, a
 * CustomProgressLayout, an included toolbar and a divider view. bind checks each child in turn and
 * keeps the current ID in i, so the final exception names the first one missing. The toolbar is
 * wrapped in its own IncludeToolbarBinding during bind. The inflate overloads only inflate the
 * layout and call bind.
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

public final class ActivityContactInPhoneBinding implements ViewBinding {
    public final RecyclerView contactListRv;
    public final CustomProgressLayout progressLayout;
    private final ConstraintLayout rootView;
    /**
     * A nested binding rather than a view, so the toolbar's own children are reached through it.
     */
    public final IncludeToolbarBinding toolbar;
    /**
     * Held as a plain View; bind makes no subtype cast for it.
     */
    public final View toolbarDivider;

    private ActivityContactInPhoneBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, CustomProgressLayout customProgressLayout, IncludeToolbarBinding includeToolbarBinding, View view) {
        this.rootView = constraintLayout;
        this.contactListRv = recyclerView;
        this.progressLayout = customProgressLayout;
        this.toolbar = includeToolbarBinding;
        this.toolbarDivider = view;
    }

    public static ActivityContactInPhoneBinding bind(View view) {
        int i = R.id.contactListRv;
        // i is reassigned before each lookup, so a null result leaves the missing view's ID in i
        // for the throw at the end.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
        if (recyclerView != null) {
            i = R.id.progressLayout;
            CustomProgressLayout customProgressLayout = (CustomProgressLayout) view.findViewById(i);
            if (customProgressLayout != null) {
                i = R.id.toolbar;
                // The toolbar is an included layout. Its root view is fetched by ID and passed to
                // IncludeToolbarBinding.bind, and that call runs before toolbarDivider is looked
                // up.
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    IncludeToolbarBinding bind = IncludeToolbarBinding.bind(findViewById);
                    i = R.id.toolbarDivider;
                    View findViewById2 = view.findViewById(i);
                    if (findViewById2 != null) {
                        // The root is cast to ConstraintLayout here; another root type throws
                        // ClassCastException.
                        return new ActivityContactInPhoneBinding((ConstraintLayout) view, recyclerView, customProgressLayout, bind, findViewById2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityContactInPhoneBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityContactInPhoneBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false; the view is added to viewGroup only when z is true,
        // which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_contact_in_phone, viewGroup, false);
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
