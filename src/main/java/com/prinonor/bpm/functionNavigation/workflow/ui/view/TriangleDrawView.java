/*
 * Custom view that paints one filled triangle at a fixed 12 by 27 pixel size, in white unless a
 * color is set. setColor stores the color and invalidates, so the next onDraw repaints with it.
 * onMeasure ignores the parent's constraints.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

public class TriangleDrawView extends View {
    /**
     * -1 is the sentinel that makes onDraw use the white color resource; -1 is also opaque white
     * as an ARGB int, so setColor with opaque white gives the same result.
     */
    int color=-1;
    int height=27;
    int width=12;
    int OneX=0,OneY=0,TwoX=0,TwoY=0,threeX=0,threeY=0;
    public TriangleDrawView(Context context) {
        super(context);
        init();
    }

    public TriangleDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TriangleDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TriangleDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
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
        // Reports exactly width by height in pixels, whatever the measure specs allow.
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Paint and Path are built on each draw, so a color change takes effect on the next
        // frame without other state.
        Paint paint =new Paint();
        if (color==-1) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }else
            paint.setColor(this.color);
        paint.setAntiAlias(true); //消除锯齿
        Path path=new Path();
        // With width 12 and height 27 the vertices are (0,0), (12,4) and (12,27): the right edge
        // is vertical and the tip sits at the top-left corner.
        path.moveTo(0,0);
        path.lineTo(width,4);
        path.lineTo(width,height);
        path.close();
        canvas.drawPath(path,paint);
    }
}
