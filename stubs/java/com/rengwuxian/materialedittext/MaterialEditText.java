// Stand-in for materialedittext MaterialEditText on androidx: an AppCompatEditText with a floating label text, a character limit and validators that show their error on the field.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.ArrayList;
import java.util.List;

public class MaterialEditText extends AppCompatEditText {

    private final List<METValidator> validators = new ArrayList<>();
    private int maxCharacters;
    private boolean autoValidate;
    private int errorColor = 0xffe7492e;
    private int underlineColor;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (autoValidate) {
                    validate();
                }
            }
        });
    }

    /**
     * The label named over the field; kept as its content description.
     */
    public void setFloatingLabelText(CharSequence floatingLabelText) {
        setContentDescription(floatingLabelText);
    }

    public void setErrorColor(int color) {
        errorColor = color;
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }

    public void setMaxCharacters(int max) {
        maxCharacters = max;
    }

    public void setAutoValidate(boolean autoValidate) {
        this.autoValidate = autoValidate;
        if (autoValidate) {
            validate();
        }
    }

    public MaterialEditText addValidator(METValidator validator) {
        validators.add(validator);
        return this;
    }

    public void clearValidators() {
        validators.clear();
    }

    /**
     * Runs the validators in order and shows the first failing one's message (and the error
     * colour on the underline); with a character limit, a longer text shows "length / limit".
     * Returns whether the text passed.
     */
    public boolean validate() {
        CharSequence text = getText() != null ? getText() : "";
        String error = null;
        for (METValidator validator : validators) {
            if (!validator.isValid(text, TextUtils.isEmpty(text))) {
                error = validator.getErrorMessage();
                break;
            }
        }
        if (error == null && maxCharacters > 0 && text.length() > maxCharacters) {
            error = text.length() + " / " + maxCharacters;
        }
        setError(error);
        int tint = error != null ? errorColor : underlineColor;
        ViewCompat.setBackgroundTintList(this, tint != 0 ? ColorStateList.valueOf(tint) : null);
        return error == null;
    }
}
