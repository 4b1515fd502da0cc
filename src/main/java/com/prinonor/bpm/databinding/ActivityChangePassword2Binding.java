/*
 * Holds typed references to the widgets of a password-change form: three text inputs, a notice
 * text, three LinearLayout containers, a submit button and a guideline, all under a
 * ConstraintLayout root. bind looks each child up in a fixed order through nested null checks. It
 * reuses one variable i for the ID under test, so the single throw at the end reports whichever
 * lookup failed first. Both inflate overloads inflate the layout and delegate to bind, so every
 * instance comes out of bind with all nine children non-null.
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

public final class ActivityChangePassword2Binding implements ViewBinding {
    public final TextInputEditText confirmPasswordEt;
    public final TextInputEditText oldPasswordEt;
    public final TextInputEditText passwordEt;
    public final TextView passwordNotice;
    /**
     * The three reset fields are typed as LinearLayout containers rather than Button, so any
     * listener a caller sets is attached at the container level.
     */
    public final LinearLayout resetConfirmPasswordBtn;
    public final LinearLayout resetOldPasswordBtn;
    public final LinearLayout resetPasswordBtn;
    private final ConstraintLayout rootView;
    public final Button submitBtn;
    public final Guideline verticalLine;

    /**
     * Private, so instances are built only by bind. Arguments are matched by position, and the
     * three TextInputEditText parameters share one type. Swapping two of them in the call would
     * still compile but would wire, for example, oldPasswordEt to the new-password field.
     */
    private ActivityChangePassword2Binding(ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextView textView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, Button button, Guideline guideline) {
        this.rootView = constraintLayout;
        this.confirmPasswordEt = textInputEditText;
        this.oldPasswordEt = textInputEditText2;
        this.passwordEt = textInputEditText3;
        this.passwordNotice = textView;
        this.resetConfirmPasswordBtn = linearLayout;
        this.resetOldPasswordBtn = linearLayout2;
        this.resetPasswordBtn = linearLayout3;
        this.submitBtn = button;
        this.verticalLine = guideline;
    }

    public static ActivityChangePassword2Binding bind(View view) {
        // i is overwritten just before each lookup. When a lookup returns null, control drops out
        // of the nested ifs with i still holding that view's ID. Example: if old_password_et is
        // missing, i equals R.id.old_password_et, the exception names it, and password_et and the
        // later IDs are never looked up.
        int i = R.id.confirm_password_et;
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(i);
        if (textInputEditText != null) {
            i = R.id.old_password_et;
            TextInputEditText textInputEditText2 = (TextInputEditText) view.findViewById(i);
            if (textInputEditText2 != null) {
                i = R.id.password_et;
                TextInputEditText textInputEditText3 = (TextInputEditText) view.findViewById(i);
                if (textInputEditText3 != null) {
                    i = R.id.password_notice;
                    TextView textView = (TextView) view.findViewById(i);
                    if (textView != null) {
                        i = R.id.reset_confirm_password_btn;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                        if (linearLayout != null) {
                            i = R.id.reset_old_password_btn;
                            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(i);
                            if (linearLayout2 != null) {
                                i = R.id.reset_password_btn;
                                LinearLayout linearLayout3 = (LinearLayout) view.findViewById(i);
                                if (linearLayout3 != null) {
                                    i = R.id.submit_btn;
                                    Button button = (Button) view.findViewById(i);
                                    if (button != null) {
                                        i = R.id.vertical_line;
                                        Guideline guideline = (Guideline) view.findViewById(i);
                                        if (guideline != null) {
                                            // Reached only when all nine lookups succeed. The root
                                            // is cast to ConstraintLayout, which throws
                                            // ClassCastException for any other root type.
                                            return new ActivityChangePassword2Binding((ConstraintLayout) view, textInputEditText, textInputEditText2, textInputEditText3, textView, linearLayout, linearLayout2, linearLayout3, button, guideline);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the int ID left in i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityChangePassword2Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityChangePassword2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that inflation never adds the view to the parent by itself; the
        // z branch below is the only place it is attached.
        View inflate = layoutInflater.inflate(R.layout.activity_change_password2, viewGroup, false);
        // Requires a non-null viewGroup when z is true. The single-argument overload passes null
        // with false, so it always returns a detached view.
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
