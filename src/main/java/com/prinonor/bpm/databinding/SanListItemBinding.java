/*
 * Binds a ConstraintLayout list row with a line number, a content text, a view with id line and a
 * delete image. inflate loads the layout and passes the root to bind. bind looks up the four
 * children in order and throws for the first one missing. Callers use the resulting fields to fill
 * the row and to attach a delete action.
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

public final class SanListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView deleteBtn;

    /**
     * Here line is a TextView, while another binding stores a view with the same id as a nested
     * binding. The same id can mean different views in different layouts because each bind
     * searches only its own root.
     */
    @NonNull
    public final TextView line;

    @NonNull
    public final TextView lineNumber;

    private SanListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentText,
            @NonNull ImageView deleteBtn, @NonNull TextView line,
            @NonNull TextView lineNumber) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.deleteBtn = deleteBtn;
        this.line = line;
        this.lineNumber = lineNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SanListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SanListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root for bind; the attach, when wanted, is
        // done by addView.
        View root = inflater.inflate(R.layout.san_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SanListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is contentText, delete_btn, line, line_number, so the first absent one in
        // that order is the one reported.
        missingId: {
            id = R.id.contentText;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            ImageView deleteBtn = rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.line;
            TextView line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // The id line_number is distinct from line, so both lookups can succeed and return
            // different views.
            id = R.id.line_number;
            TextView lineNumber = rootView.findViewById(id);
            if (lineNumber == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new SanListItemBinding((ConstraintLayout) rootView, contentText, deleteBtn, line,
                    lineNumber);
        }
        // Converts the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
