package com.prinonor.bpm.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handwritten signature pad of SignatureActivity. Finger strokes are drawn as one path in black on
 * the pale background; isSign tells whether anything has been written since the last clear.
 * While writing is disabled (a stored signature is shown as the background) touches draw nothing.
 */
public class SignView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;
    private boolean isSign;
    private boolean enableWrittenSign = true;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6f);
        // the same pale colour SignatureActivity restores on clear
        setBackgroundColor(Color.parseColor("#fff8e1"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableWrittenSign) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // a quadratic curve through the midpoint keeps the stroke smooth
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                isSign = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                isSign = true;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Removes every stroke; the background is left as it is.
     */
    public void clear() {
        path.reset();
        isSign = false;
        invalidate();
    }

    public boolean isSign() {
        return isSign;
    }

    public void setEnableWrittenSign(boolean enableWrittenSign) {
        this.enableWrittenSign = enableWrittenSign;
    }
}
