/*
 * Draws a filled, anti-aliased triangle with its point at the top, at a fixed size. setColor
 * stores the fill colour and calls invalidate so that onDraw paints again with it.
 */
package com.jz.bpm.component.custom_view.drawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jz.bpm.R;

/******************************
 * 绘制三角形 (三角尖角朝上)
 ******************************/
public class TriangleTopDrawView extends View {
    /**
     * -1 means no colour has been set, and onDraw then uses R.color.white.
     */
    int color = -1;
    /**
     * Sizes are in pixels. onMeasure and onDraw both read them, so the view's bounds and the shape
     * always match.
     */
    int height = 14;
    int width = 8;

    public TriangleTopDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so layout width and height attributes have no effect on
        // the size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(color == -1 ? getContext().getResources().getColor(R.color.white) : color);
        paint.setAntiAlias(true);
        // Apex at the top centre, base along the bottom edge.
        Path path = new Path();
        // Integer division puts the apex at x = 8 / 2 = 4, centred on the base.
        path.moveTo(width / 2, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
