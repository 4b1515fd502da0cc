/*
 * Holds typed references to a two-field password form under a ConstraintLayout root: a
 * new-password input, a confirm input, a notice text, two LinearLayout reset containers, a submit
 * button and a guideline. bind checks the seven children in a fixed order and keeps the ID under
 * test in i, so the one exception at the end names the first missing view. Both inflate overloads
 * inflate the layout and then defer to bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
    public final TextInputEditText confirmPasswordEt;
    public final TextInputEditText passwordEt;
    public final TextView passwordNotice;
    public final LinearLayout resetConfirmPasswordBtn;
    public final LinearLayout resetPasswordBtn;
    private final ConstraintLayout rootView;
    public final Button submitBtn;
    public final Guideline verticalLine;

    /**
     * Arguments are matched by position, and the two TextInputEditText parameters share a type.
     * Swapping them in the call in bind would compile but would swap the confirm and password
     * fields.
     */
    private ActivityChangePasswordBinding(ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextView textView, LinearLayout linearLayout, LinearLayout linearLayout2, Button button, Guideline guideline) {
        this.rootView = constraintLayout;
        this.confirmPasswordEt = textInputEditText;
        this.passwordEt = textInputEditText2;
        this.passwordNotice = textView;
        this.resetConfirmPasswordBtn = linearLayout;
        this.resetPasswordBtn = linearLayout2;
        this.submitBtn = button;
        this.verticalLine = guideline;
    }

    public static ActivityChangePasswordBinding bind(View view) {
        // Lookups run from confirm_password_et to vertical_line and stop at the first null.
        // Example: if submit_btn is missing, i holds R.id.submit_btn when the throw is reached,
        // and vertical_line is never searched.
        int i = R.id.confirm_password_et;
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(i);
        if (textInputEditText != null) {
            i = R.id.password_et;
            TextInputEditText textInputEditText2 = (TextInputEditText) view.findViewById(i);
            if (textInputEditText2 != null) {
                i = R.id.password_notice;
                TextView textView = (TextView) view.findViewById(i);
                if (textView != null) {
                    i = R.id.reset_confirm_password_btn;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                    if (linearLayout != null) {
                        i = R.id.reset_password_btn;
                        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(i);
                        if (linearLayout2 != null) {
                            i = R.id.submit_btn;
                            Button button = (Button) view.findViewById(i);
                            if (button != null) {
                                i = R.id.vertical_line;
                                Guideline guideline = (Guideline) view.findViewById(i);
                                if (guideline != null) {
                                    // The root cast to ConstraintLayout throws ClassCastException
                                    // if the layout's top-level view is of another type.
                                    return new ActivityChangePasswordBinding((ConstraintLayout) view, textInputEditText, textInputEditText2, textView, linearLayout, linearLayout2, button, guideline);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; i then holds the missing ID, which getResourceName
        // expands for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached because attachToRoot is false; the parent, if given, only supplies
        // layout params unless z asks for addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_change_password, viewGroup, false);
        // z true with a null viewGroup would fail on addView; the one-argument overload avoids
        // this by passing false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
