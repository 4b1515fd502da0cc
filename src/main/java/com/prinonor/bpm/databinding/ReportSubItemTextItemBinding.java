/*
 * Binds a report sub-item row with a caption, a value, two icons, a button container and a
 * guideline, all under a RelativeLayout root. inflate loads the layout and passes the root to
 * bind. bind looks up six children in a fixed order and throws for the first that is missing.
 * Every field is required, so an instance always carries all six views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ReportSubItemTextItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView attachmentIv;

    /**
     * A LinearLayout container; the buttons placed in it are not part of this binding.
     */
    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView captionTv;

    /**
     * A ConstraintLayout Guideline is exposed like the visible views, so a layout without it fails
     * bind just the same.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final ImageView moreIconIv;

    @NonNull
    public final TextView valueTv;

    private ReportSubItemTextItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView attachmentIv, @NonNull LinearLayout buttonLayout,
            @NonNull TextView captionTv, @NonNull Guideline guideLine,
            @NonNull ImageView moreIconIv, @NonNull TextView valueTv) {
        this.rootView = rootView;
        this.attachmentIv = attachmentIv;
        this.buttonLayout = buttonLayout;
        this.captionTv = captionTv;
        this.guideLine = guideLine;
        this.moreIconIv = moreIconIv;
        this.valueTv = valueTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportSubItemTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportSubItemTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind; addView below
        // performs the attach when requested.
        View root = inflater.inflate(R.layout.report_sub_item_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportSubItemTextItemBinding bind(@NonNull View rootView) {
        int id;
        // Order is attachmentIv, buttonLayout, captionTv, guideLine, moreIconIv, valueTv; if, say,
        // captionTv and valueTv were both missing, only captionTv would be named.
        missingId: {
            id = R.id.attachmentIv;
            ImageView attachmentIv = rootView.findViewById(id);
            if (attachmentIv == null) {
                break missingId;
            }

            id = R.id.buttonLayout;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.captionTv;
            TextView captionTv = rootView.findViewById(id);
            if (captionTv == null) {
                break missingId;
            }

            id = R.id.guideLine;
            // findViewById searches the whole subtree, so the guideline may sit inside a nested
            // container rather than directly under the RelativeLayout root.
            Guideline guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.moreIconIv;
            ImageView moreIconIv = rootView.findViewById(id);
            if (moreIconIv == null) {
                break missingId;
            }

            id = R.id.valueTv;
            TextView valueTv = rootView.findViewById(id);
            if (valueTv == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
            return new ReportSubItemTextItemBinding((RelativeLayout) rootView, attachmentIv,
                    buttonLayout, captionTv, guideLine, moreIconIv, valueTv);
        }
        // id still holds the failed lookup's id, so the error names the exact missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
