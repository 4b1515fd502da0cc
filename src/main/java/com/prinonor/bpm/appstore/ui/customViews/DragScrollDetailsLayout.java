/*
 * Stacks two full-height pages and moves between them by scrolling the whole layout: scrollY 0
 * shows the upper page, and scrollY equal to the height shows the lower one. onInterceptTouchEvent
 * takes a vertical drag only when the page in view cannot scroll further that way. onTouchEvent
 * then follows the finger, and finishDrag picks the resting page and starts a Scroller animation
 * that computeScroll plays out.
 */
package com.prinonor.bpm.appstore.ui.customViews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Two pages one above the other, each as tall as this layout: the first child (upstairs) and the
 * second (downstairs). Pulling up at the bottom of the upper page slides to the lower one, pulling
 * down at the top of the lower page slides back. A pull of a fifth of the height, or a fling,
 * switches; a shorter one springs back. The listener hears every switch.
 */
public class DragScrollDetailsLayout extends LinearLayout {

    public enum CurrentTargetIndex {
        UPSTAIRS, DOWNSTAIRS
    }

    public interface OnSlideFinishListener {
        void onStatueChanged(CurrentTargetIndex currentTargetIndex);
    }

    private static final float SWITCH_PERCENT = 0.2f;
    private static final int DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private CurrentTargetIndex currentTargetIndex = CurrentTargetIndex.UPSTAIRS;
    private OnSlideFinishListener listener;
    private float downX;
    private float downY;
    private float lastY;

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setOnSlideDetailsListener(OnSlideFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each page takes the whole height, so the lower one starts just below the visible area.
        int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, pageHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Only a vertical move past the touch slop counts; a mostly horizontal one is left
                // to the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View page = getChildAt(currentTargetIndex == CurrentTargetIndex.UPSTAIRS ? 0 : 1);
                    // An upward drag (dy < 0) on the upper page is taken only when that page, or
                    // the view under the finger, is already at its bottom.
                    if (currentTargetIndex == CurrentTargetIndex.UPSTAIRS && dy < 0
                            && !canScrollVertically(page, 1, ev)) {
                        // lastY is moved to the intercept point, so the first scroll step starts
                        // here and does not jump by the slop already travelled.
                        lastY = ev.getY();
                        return true;
                    }
                    if (currentTargetIndex == CurrentTargetIndex.DOWNSTAIRS && dy > 0
                            && !canScrollVertically(page, -1, ev)) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a down that no child took keeps the rest of the gesture
                // coming to this view.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger: with scrollY 0, lastY 500 and the finger now at
                // 450, the target is 50. It is clamped to 0..height, so neither page passes its
                // edge.
                int target = getScrollY() + (int) (lastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                finishDrag(velocityY);
                return true;
        }
        return true;
    }

    private void finishDrag(float velocityY) {
        int height = getHeight();
        CurrentTargetIndex next = currentTargetIndex;
        if (currentTargetIndex == CurrentTargetIndex.UPSTAIRS) {
            // With a height of 1000 the threshold is 200: the lower page is chosen once scrollY
            // passes 200, or on an upward fling faster than ten times the system minimum.
            if (getScrollY() > height * SWITCH_PERCENT || -velocityY > minFlingVelocity * 10) {
                next = CurrentTargetIndex.DOWNSTAIRS;
            }
        } else if (height - getScrollY() > height * SWITCH_PERCENT || velocityY > minFlingVelocity * 10) {
            next = CurrentTargetIndex.UPSTAIRS;
        }
        int targetY = next == CurrentTargetIndex.UPSTAIRS ? 0 : height;
        // The animation starts from wherever the drag left off, so a short pull springs back to
        // the same page over the same duration.
        scroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), DURATION);
        invalidate();
        // The listener is told when the animation begins, not when it ends, and only if the page
        // actually changed.
        if (next != currentTargetIndex) {
            currentTargetIndex = next;
            if (listener != null) {
                listener.onStatueChanged(currentTargetIndex);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Whether the page, or the view under the finger inside it, can still scroll that way (1 down,
     * -1 up).
     */
    private boolean canScrollVertically(View view, int direction, MotionEvent ev) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            // Children are checked from last to first, so the one drawn on top wins where children
            // overlap; screen rects are compared with raw screen coordinates.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && child.getGlobalVisibleRect(rect)
                        && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // The search continues inside the child under the finger, so a scrollable list
                    // nested in the page blocks the switch until that list reaches its end.
                    return canScrollVertically(child, direction, ev);
                }
            }
        }
        return false;
    }
}
