/*
 * Maps the fragment_task_priority layout to typed fields: a ConstraintLayout root, four TextViews,
 * two ImageViews and three plain Views. Callers get an instance from inflate, which builds the
 * tree and may attach it to a parent, or from bind on a tree that already exists. bind checks all
 * nine children in a fixed order and throws on the first missing one. It constructs the holder
 * only after every check passes. After that, every field is final and refers into the same tree as
 * the root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * binding layout fragment_task_priority.xml
 */
public final class FragmentTaskPriorityBinding implements ViewBinding {
    /**
     * Root of the tree. The nine public fields below are all found by searching inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView closeBtn;

    @NonNull
    public final ImageView importantCheck;

    @NonNull
    public final View importantLine;

    @NonNull
    public final TextView importantTv;

    @NonNull
    public final TextView title;

    @NonNull
    public final View titleLine;

    @NonNull
    public final ImageView urgentCheck;

    @NonNull
    public final View urgentLine;

    @NonNull
    public final TextView urgentTv;

    /**
     * Private, so instances come only from bind after all nine lookups succeed.
     */
    private FragmentTaskPriorityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeBtn,
            @NonNull ImageView importantCheck, @NonNull View importantLine, @NonNull TextView importantTv,
            @NonNull TextView title, @NonNull View titleLine, @NonNull ImageView urgentCheck,
            @NonNull View urgentLine, @NonNull TextView urgentTv) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.importantCheck = importantCheck;
        this.importantLine = importantLine;
        this.importantTv = importantTv;
        this.title = title;
        this.titleLine = titleLine;
        this.urgentCheck = urgentCheck;
        this.urgentLine = urgentLine;
        this.urgentTv = urgentTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskPriorityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskPriorityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater only reads layout params from the parent.
        // Attaching happens below on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_task_priority, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskPriorityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves the failing id in place.
        // If the first four views are present but title is not, id is R.id.title and the message
        // ends in id/title. The five views after it are never searched.
        missingId: {
            id = R.id.close_btn;
            TextView closeBtn = rootView.findViewById(id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.important_check;
            // findViewById is generic, so assigning its result casts. A view under important_check
            // that is not an ImageView throws ClassCastException.
            ImageView importantCheck = rootView.findViewById(id);
            if (importantCheck == null) {
                break missingId;
            }

            id = R.id.important_line;
            View importantLine = rootView.findViewById(id);
            if (importantLine == null) {
                break missingId;
            }

            id = R.id.important_tv;
            TextView importantTv = rootView.findViewById(id);
            if (importantTv == null) {
                break missingId;
            }

            // title and close_btn ids are also looked up by other bindings. findViewById only
            // searches inside this root, so the same id in another layout does not interfere.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_line;
            View titleLine = rootView.findViewById(id);
            if (titleLine == null) {
                break missingId;
            }

            id = R.id.urgent_check;
            ImageView urgentCheck = rootView.findViewById(id);
            if (urgentCheck == null) {
                break missingId;
            }

            id = R.id.urgent_line;
            View urgentLine = rootView.findViewById(id);
            if (urgentLine == null) {
                break missingId;
            }

            id = R.id.urgent_tv;
            TextView urgentTv = rootView.findViewById(id);
            if (urgentTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentTaskPriorityBinding((ConstraintLayout) rootView, closeBtn, importantCheck,
                    importantLine, importantTv, title, titleLine, urgentCheck, urgentLine, urgentTv);
        }
        // The id is turned into its full package:type/entry name so the exception text says which
        // view is absent rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
