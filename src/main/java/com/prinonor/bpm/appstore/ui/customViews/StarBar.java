/*
 * Draws five equal stars side by side in grey, then draws them again in the fill colour, clipped
 * to the width of the mark, so a fractional mark fills part of a star.
 */
package com.prinonor.bpm.appstore.ui.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

/**
 * A rating shown as five stars, filled up to the mark (0 to 5; 3.5 fills three and a half).
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private float starMark = 0;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.darkorange));
    }

    public void setStarMark(float mark) {
        // Marks outside 0..5 are clamped, so 7 draws five full stars and -1 draws none.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star side is the smaller of the content height and a fifth of the content width: a
        // 200 by 30 area gives min(30, 40) = 30.
        float size = Math.min(height, width / (float) STAR_COUNT);
        // An empty or negative content area draws nothing.
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float left = getPaddingLeft();
        // Stars are centred vertically when the height is larger than the star size.
        float top = getPaddingTop() + (height - size) / 2;

        drawStars(canvas, left, top, size, emptyPaint);
        canvas.save();
        // The clip width is size times mark: a size of 30 and a mark of 3.5 give 105 pixels, which
        // is three stars and half of the fourth, since the stars sit with no gap.
        canvas.clipRect(left, top, left + size * starMark, top + size);
        drawStars(canvas, left, top, size, fillPaint);
        canvas.restore();
    }

    private void drawStars(Canvas canvas, float left, float top, float size, Paint paint) {
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(left + i * size, top);
            canvas.drawPath(starPath, paint);
            canvas.restore();
        }
    }

    /**
     * A five-pointed star filling a size x size square, point up.
     */
    private void buildStar(float size) {
        starPath.reset();
        float center = size / 2;
        float outer = size / 2 * 0.95f;
        float inner = outer * 0.4f;
        // Ten points alternate between the outer and inner radius, 36 degrees apart, starting
        // straight up at -90; the outer radius leaves a 5% margin inside the square, and the inner
        // radius is 40% of the outer.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? outer : inner;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
