/*
 * Wraps a layout with a RelativeLayout root and one required TextView, giving direct typed access
 * to both. Both inflate overloads inflate the layout and pass it to bind. bind looks up the text
 * view and throws if it is absent, so a returned binding always has a non-null tvGroupExtraInfo.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityConversationBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView tvGroupExtraInfo;

    private ActivityConversationBinding(RelativeLayout relativeLayout, TextView textView) {
        this.rootView = relativeLayout;
        this.tvGroupExtraInfo = textView;
    }

    public static ActivityConversationBinding bind(View view) {
        // Only one child is required, so bind uses the constant ID directly instead of tracking it
        // in a variable.
        TextView textView = (TextView) view.findViewById(R.id.tv_group_extra_info);
        if (textView != null) {
            // The cast to RelativeLayout assumes the layout's root type; any other root throws
            // ClassCastException.
            return new ActivityConversationBinding((RelativeLayout) view, textView);
        }
        // The message names the missing view by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_group_extra_info)));
    }

    public static ActivityConversationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityConversationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached; z true adds it to viewGroup, which then must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_conversation, viewGroup, false);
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
