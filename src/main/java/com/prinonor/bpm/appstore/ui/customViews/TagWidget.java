/*
 * A one-line centred text view on a rounded white background whose 1dp outline and text colour
 * follow a boolean chosen state, starting unchosen.
 */
package com.prinonor.bpm.appstore.ui.customViews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DisplayUtil;

/**
 * A filter tag of the app market: a rounded label that is either chosen (theme colour outline
 * and text) or not (grey). toggle switches it; the owner decides when.
 */
public class TagWidget extends AppCompatTextView {

    private boolean status = false;
    private final GradientDrawable background = new GradientDrawable();

    public TagWidget(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        background.setCornerRadius(DisplayUtil.dp2px(context, 4));
        setBackground(background);
        // Calling updateStyle in the constructor gives a new tag the unchosen grey look before any
        // toggle.
        updateStyle();
    }

    public void setContent(String content) {
        setText(content);
    }

    public boolean getStatus() {
        return status;
    }

    public void toggle() {
        status = !status;
        updateStyle();
    }

    private void updateStyle() {
        int color = ContextCompat.getColor(getContext(), status ? R.color.theme_main_color : R.color.gray_text);
        // Stroke and fill are set on the same drawable each time, so toggling restyles the tag
        // without building a new background.
        background.setStroke(DisplayUtil.dp2px(getContext(), 1), color);
        background.setColor(ContextCompat.getColor(getContext(), R.color.white));
        setTextColor(color);
        // The selected state mirrors status, so state-list drawables or colours on this view also
        // follow the choice.
        setSelected(status);
    }
}
