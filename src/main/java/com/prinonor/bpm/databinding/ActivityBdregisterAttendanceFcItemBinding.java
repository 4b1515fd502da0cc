/*
 * Wraps a list-item layout whose root is a LinearLayout and keeps direct references to that root
 * and to its single required TextView. Both inflate overloads build the layout and then hand it to
 * bind. Callers that already hold the view call bind directly. bind looks up the child by ID and
 * throws at once if it is absent, so a returned binding always has a non-null chooseName.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityBdregisterAttendanceFcItemBinding implements ViewBinding {
    public final TextView chooseName;
    private final LinearLayout rootView;

    private ActivityBdregisterAttendanceFcItemBinding(LinearLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.chooseName = textView;
    }

    public static ActivityBdregisterAttendanceFcItemBinding bind(View view) {
        TextView textView = (TextView) view.findViewById(R.id.choose_name);
        // The message carries the full resource name of the missing ID, which points at the layout
        // that lacks the choose_name view.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.choose_name)));
        }
        // The cast assumes the passed view is the LinearLayout root; any other root type throws
        // ClassCastException here.
        return new ActivityBdregisterAttendanceFcItemBinding((LinearLayout) view, textView);
    }

    public static ActivityBdregisterAttendanceFcItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBdregisterAttendanceFcItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
        // done separately below when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_bdregister_attendance_fc_item, viewGroup, false);
        // z true needs a non-null viewGroup because addView is called on it; the one-argument
        // overload passes null with false and never takes this branch.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
