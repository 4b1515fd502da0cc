/*
 * On each draw the view measures the percentage text and splits the width inside the padding into
 * three parts laid end to end: the blue reached bar, the text with a gap on each side, and the
 * grey rest. setProgress clamps the value and asks for a redraw. Bar thickness, gap and text size
 * come from dp and sp, so they scale with screen density.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part, as in the
 * update download dialog. Progress runs from 0 to 100.
 */
public class NumberProgressView extends View {

    private static final int MAX = 100;

    private int progress;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        textOffset = dp(3);
        reachedPaint.setColor(Color.parseColor("#006CFF"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#006CFF"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The text and its two gaps are taken out of the bar length, so at 100% the text ends at
        // the right padding. Example: with 300px inside the padding, 30px of text and 3px gaps,
        // the bar is 300 - 30 - 6 = 264px, and 50% ends the reached part at left + 132.
        float barWidth = right - left - textWidth - 2 * textOffset;

        float reachedEnd = left + barWidth * progress / MAX;
        // At 0% reachedEnd equals left, so no blue rectangle is drawn and the text starts just
        // after the left padding.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the text on centerY.
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At 100% unreachedStart works out to exactly right, so no grey part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
