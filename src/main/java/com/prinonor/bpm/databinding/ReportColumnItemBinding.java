/*
 * Wraps one inflated report column row and exposes its check box and two text views as fields, so
 * callers reach them without repeated lookups. Either inflate overload loads the layout and hands
 * the root to bind. bind finds each child by id and builds the instance, and it can also be called
 * on a view inflated elsewhere. Every field is final and set once in the private constructor, so
 * an instance keeps the views found at bind time.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * 报告列项绑定.
 *
 */
public final class ReportColumnItemBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it typed as the layout's
     * LinearLayout root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView columnNameTv;

    @NonNull
    public final TextView columnNameValue;

    private ReportColumnItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
            @NonNull TextView columnNameTv, @NonNull TextView columnNameValue) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.columnNameTv = columnNameTv;
        this.columnNameValue = columnNameValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportColumnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the inflater returns the layout's own root rather
        // than the parent, which is what bind needs; a non-null parent still gives the root layout
        // params built for that parent.
        View root = inflater.inflate(R.layout.report_column_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportColumnItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so when a lookup fails and the block is left
        // early, the message below names the first missing view in lookup order.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.columnNameTv;
            TextView columnNameTv = rootView.findViewById(id);
            if (columnNameTv == null) {
                break missingId;
            }

            id = R.id.columnNameValue;
            TextView columnNameValue = rootView.findViewById(id);
            if (columnNameValue == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type fails here with
            // a ClassCastException rather than the missing-view error.
            return new ReportColumnItemBinding((LinearLayout) rootView, checkbox, columnNameTv,
                    columnNameValue);
        }
        // getResourceName turns the numeric id into a readable name of the form package:type/entry
        // for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
