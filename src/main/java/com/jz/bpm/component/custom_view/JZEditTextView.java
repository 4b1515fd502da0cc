/*
 * Adds a clear button to an EditText by placing a drawable in the right compound-drawable slot. A
 * TextWatcher and the setEnabled override both call updateClearIcon, which shows the icon only
 * when the view is enabled and has text, and leaves the other three drawables as they are.
 * onTouchEvent turns a release over the icon area into clearing the text.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：可编辑且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class JZEditTextView extends AppCompatEditText {

    private Drawable clearDrawable;

    public JZEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // Sized to the text size in pixels; setCompoundDrawables, unlike the intrinsic-bounds
        // variant, needs these bounds to be set.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // setEnabled can run during superclass construction, before init creates the drawable, so
        // the update is skipped while the drawable is still null.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon is shown and x lies within the icon's
        // width from the right padding edge. On a 500px view with 20px right padding and a 40px
        // icon, x from 440 up clears the text, and the watcher then hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
