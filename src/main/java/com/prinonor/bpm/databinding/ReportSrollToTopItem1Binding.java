/*
 * Binds a ConstraintLayout row showing two count text views plus an included line layout. inflate
 * loads the layout and passes the root to bind. bind finds the include by id and wraps it in its
 * own IncludeLineBinding, then finds the two text views. The stored line field is that nested
 * binding rather than a raw view, so callers reach the included layout's views through it.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ReportSrollToTopItem1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the nested binding for the included layout, not as a View; the included root is
     * reached through this object.
     */
    @NonNull
    public final IncludeLineBinding line;

    @NonNull
    public final AppCompatTextView pageCountTv;

    @NonNull
    public final AppCompatTextView totalCountTv;

    private ReportSrollToTopItem1Binding(@NonNull ConstraintLayout rootView,
            @NonNull IncludeLineBinding line, @NonNull AppCompatTextView pageCountTv,
            @NonNull AppCompatTextView totalCountTv) {
        this.rootView = rootView;
        this.line = line;
        this.pageCountTv = pageCountTv;
        this.totalCountTv = totalCountTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportSrollToTopItem1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportSrollToTopItem1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning this layout's root, which bind expects; the optional
        // attach is done afterwards by addView.
        View root = inflater.inflate(R.layout.report_sroll_to_top_item1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportSrollToTopItem1Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The included layout is found by the id line and must be present before its binding
            // can be built.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            // This runs before the two text views are checked, so any failure raised by
            // IncludeLineBinding.bind surfaces before pageCountTv or totalCountTv are looked up.
            IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

            id = R.id.pageCountTv;
            // Both count views are AppCompatTextView; a view of another class under these ids
            // would fail the cast rather than count as missing.
            AppCompatTextView pageCountTv = rootView.findViewById(id);
            if (pageCountTv == null) {
                break missingId;
            }

            id = R.id.totalCountTv;
            AppCompatTextView totalCountTv = rootView.findViewById(id);
            if (totalCountTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, and binding_line is stored instead of the raw
            // included view.
            return new ReportSrollToTopItem1Binding((ConstraintLayout) rootView, binding_line,
                    pageCountTv, totalCountTv);
        }
        // Only the three ids checked in this method can appear here; failures inside the nested
        // bind are not reported through this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
