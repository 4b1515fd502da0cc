/*
 * Custom view that paints a small filled triangle pointing up, at a fixed 8 by 14 pixel size,
 * white unless a color is set. setColor stores the color and invalidates, so onDraw repaints with
 * it. onMeasure ignores the parent's constraints.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.prinonor.bpm.R;

public class TriangleTopDrawView extends View {
    /**
     * -1 selects the white color resource in onDraw; opaque white is also -1 as ARGB, so passing
     * it behaves the same.
     */
    int color=-1;
    int height=14;
    int width=8;
    public TriangleTopDrawView(Context context) {
        super(context);
    }

    public TriangleTopDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleTopDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TriangleTopDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init() {

        setMinimumHeight(height);
        setMinimumWidth(width);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 8 by 14 pixels, regardless of the specs passed in.
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint =new Paint();
        if (color==-1) {
            paint.setColor(getContext().getResources().getColor(R.color.white));
        }else
            paint.setColor(this.color);
        paint.setAntiAlias(true); //消除锯齿
        Path path=new Path();
        // With width 8 and height 14 the vertices are (4,0), (0,14) and (8,14): the apex is
        // centered on the top and the base runs along the bottom edge; width/2 rounds down for an
        // odd width.
        path.moveTo(width/2,0);
        path.lineTo(0,height);
        path.lineTo(width,height);
        path.close();
        canvas.drawPath(path,paint);
    }
}
