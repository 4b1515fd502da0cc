/*
 * Binds a query dialog layout made of a title, a text input, a list view and two text views used
 * as confirm and cancel actions. inflate loads the layout and passes its root to bind. bind looks
 * up all five children in a fixed order and throws for the first one that is missing. Because
 * every field is required, code holding an instance can use any of these views without null
 * checks.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

public final class ReportQueryDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView dialogTitle;

    /**
     * A plain ListView, so whatever fills it must supply a ListAdapter.
     */
    @NonNull
    public final ListView fuzzySearchContentView;

    /**
     * A TextInputEditText from the Material Components library; reading its text goes through the
     * usual EditText methods.
     */
    @NonNull
    public final TextInputEditText searchText;

    private ReportQueryDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView confirm, @NonNull TextView dialogTitle,
            @NonNull ListView fuzzySearchContentView, @NonNull TextInputEditText searchText) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.dialogTitle = dialogTitle;
        this.fuzzySearchContentView = fuzzySearchContentView;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportQueryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportQueryDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root itself for bind; attaching, when requested,
        // is done by addView below.
        View root = inflater.inflate(R.layout.report_query_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportQueryDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run as cancel, confirm, dialog_title, fuzzy_search_content_view, search_text. If
        // confirm and search_text were both absent, the block exits at confirm and the message
        // names only confirm.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.fuzzy_search_content_view;
            // Assigning to the declared type casts the found view, so a view of another class
            // under this id throws ClassCastException instead of being reported as missing.
            ListView fuzzySearchContentView = rootView.findViewById(id);
            if (fuzzySearchContentView == null) {
                break missingId;
            }

            id = R.id.search_text;
            TextInputEditText searchText = rootView.findViewById(id);
            if (searchText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ReportQueryDialogBinding((LinearLayout) rootView, cancel, confirm,
                    dialogTitle, fuzzySearchContentView, searchText);
        }
        // The numeric id of the first missing view becomes its resource name so the exception says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
