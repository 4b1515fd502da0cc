/*
 * Binds a small ConstraintLayout view whose one required child is a ViewSwitcher. inflate loads
 * the layout and passes the root to bind, which looks the switcher up by id and throws if it is
 * missing. Callers then switch between the switcher's children through the viewSwitcher field.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ReportScrollToTopViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ViewSwitcher shows one of its two children at a time, and callers flip between them
     * through this field.
     */
    @NonNull
    public final ViewSwitcher viewSwitcher;

    private ReportScrollToTopViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewSwitcher viewSwitcher) {
        this.rootView = rootView;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportScrollToTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportScrollToTopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root for bind, not the parent;
        // addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.report_scroll_to_top_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportScrollToTopViewBinding bind(@NonNull View rootView) {
        int id;
        // One lookup only, so a failure here always reports viewSwitcher.
        missingId: {
            id = R.id.viewSwitcher;
            ViewSwitcher viewSwitcher = rootView.findViewById(id);
            if (viewSwitcher == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; any other root type fails the cast.
            return new ReportScrollToTopViewBinding((ConstraintLayout) rootView, viewSwitcher);
        }
        // The id left in id names the missing view in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
