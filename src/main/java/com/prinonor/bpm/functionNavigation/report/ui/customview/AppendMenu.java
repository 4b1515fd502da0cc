/*
 * A checkbox whose text colour and button tint cannot be changed from outside. Each colour setter
 * ignores its argument and passes a fixed resource colour to the superclass: the primary text
 * colour for text, and the purple tag colour for the button.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

/**
 * 固定文字颜色和按钮着色的复选框，外部设置的颜色会被忽略
 */
public class AppendMenu extends AppCompatCheckBox {
    public AppendMenu(Context context) {
        super(context);
        init();
    }

    public AppendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppendMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }


    @Override
    public void setTextColor(int color) {
        // The int argument is discarded, and the colour is looked up from the primary_text
        // resource each time this is called.
        super.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // The state list is replaced by a single-colour list, so pressed, checked and disabled
        // states all show the same text colour.
        super.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.primary_text)));
    }


    @Override
    public void setButtonTintList(ColorStateList tint) {
        // Both tint paths, the platform one here and the AppCompat one below, end up with the same
        // purple, whichever one the caller uses.
        super.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.task_tag_purple)));
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        super.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.task_tag_purple)));
    }
}
