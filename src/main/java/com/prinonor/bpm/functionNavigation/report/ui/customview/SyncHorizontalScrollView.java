/*
 * A HorizontalScrollView that reports every scroll change to a listener, can cap its measured
 * width, and takes over horizontal drags from its parent views. Every constructor turns off the
 * vertical scrollbar.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
    public interface LinkScrollChangeListener {

        /**
         * onScrollChanged fills the four int parameters, in order, with the new x, new y, old x
         * and old y.
         */
        void onscroll(SyncHorizontalScrollView scrollView, int mScrollX, int x, int mScrollY, int y);
    }
    /**
     * 0 means no cap.
     */
    private int maxWidth;

    private LinkScrollChangeListener listener;

    public SyncHorizontalScrollView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // With a cap, the width spec becomes AT_MOST maxWidth whatever the parent asked. For
            // example, an EXACTLY 1080 spec with a 600 cap measures as AT_MOST 600.
            if (maxWidth != 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置控件的最大宽度
     *
     * @param width
     */
    public void setMaxWidth(int width) {
        // No layout is requested; the cap applies on the next measure pass.
        maxWidth = width;
    }

    public void setMyScrollChangeListener(LinkScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onscroll(this, x, y, oldX, oldY);
        }
    }
    private float lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xchange = Math.abs(event.getX() - lastX);
                float ychange = Math.abs(event.getY() - lastY);
                if((xchange >0|| ychange > 0)) {
                    if (xchange >= ychange) {
                        //横向滑动时，不允许父布局拦截事件
                        requestDisallowInterceptTouchEvent(true);
                        intercept = true;
                        break;
                    }
                }
                intercept = false;
                break;
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
        }
        return intercept;
    }
}
