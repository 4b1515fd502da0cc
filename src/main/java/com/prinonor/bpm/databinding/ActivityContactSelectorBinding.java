/*
 * Holds typed references for a screen whose root is a RelativeLayout containing two FrameLayout
 * containers and a CustomProgressLayout. bind checks the three children in order and leaves the
 * current ID in i, so the final exception names the first one missing. The root view is stored
 * twice, once as the ViewBinding root and once as the rootLayout field.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityContactSelectorBinding implements ViewBinding {
    public final FrameLayout bottomBarLayout;
    public final FrameLayout contactListLayout;
    public final CustomProgressLayout progressLayout;
    private final RelativeLayout rootView;
    /**
     * Always the same object as rootView, because bind passes the one cast root for both.
     */
    public final RelativeLayout rootLayout;

    private ActivityContactSelectorBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, FrameLayout frameLayout2, CustomProgressLayout customProgressLayout, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.bottomBarLayout = frameLayout;
        this.contactListLayout = frameLayout2;
        this.progressLayout = customProgressLayout;
        this.rootLayout = relativeLayout2;
    }

    public static ActivityContactSelectorBinding bind(View view) {
        // The three lookups run in order and stop at the first null. rootLayout needs no lookup
        // because it is the view passed in, so it can never be the missing one.
        int i = R.id.bottomBarLayout;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(i);
        if (frameLayout != null) {
            i = R.id.contactListLayout;
            FrameLayout frameLayout2 = (FrameLayout) view.findViewById(i);
            if (frameLayout2 != null) {
                i = R.id.progressLayout;
                CustomProgressLayout customProgressLayout = (CustomProgressLayout) view.findViewById(i);
                if (customProgressLayout != null) {
                    // The cast to RelativeLayout throws ClassCastException if the top-level view
                    // is another type.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    return new ActivityContactSelectorBinding(relativeLayout, frameLayout, frameLayout2, customProgressLayout, relativeLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityContactSelectorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityContactSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached; addView on viewGroup runs only when z is true, so a null viewGroup is
        // only allowed with false.
        View inflate = layoutInflater.inflate(R.layout.activity_contact_selector, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
