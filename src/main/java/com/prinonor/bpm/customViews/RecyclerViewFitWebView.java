/*
 * A WebView meant to sit inside a RecyclerView item, which decides for each touch whether it or
 * its ancestors scroll. On attach it walks up the view tree to find the nearest RecyclerView.
 * onTouchEvent compares each move with the press point. For mostly vertical drags it keeps the
 * gesture when the list's last item is fully visible or the page is not at its top, and otherwise
 * lets the parent intercept. The edge flags it reads are written by onOverScrolled and
 * onScrollChanged, so they are only as fresh as the last scroll callback.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewFitWebView extends WebView {

    /**
     * 按下时的触摸坐标
     */
    public float oldY;
    /**
     * oldX and oldY are set only on ACTION_DOWN, so each move is measured against the press point,
     * not the previous move.
     */
    public float oldX;
    public float newX;
    public float newY;
    /**
     * 越界滚动状态
     */
    private boolean isScrollX = false;
    private boolean isScrollY = false;
    /**
     * Starting true means that, before any overscroll callback, a downward drag is handed to the
     * parent.
     */
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;


    public RecyclerViewFitWebView(Context context) {
        super(context);
    }

    public RecyclerViewFitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        // It stops at the first RecyclerView ancestor, or when the next parent is not a View.
        // Without a match, recyclerView keeps its previous value.
        View parent = (View) getParent();
        // 获取到的parent就是RecyclerView的itemView，向上查找RecyclerView
        while (parent != null && !(parent instanceof RecyclerView)) {
            ViewParent tempParent = parent.getParent();
            if (!(tempParent instanceof View)) {
                break;
            }
            parent = (View) tempParent;
        }
        if (parent instanceof RecyclerView) {
            this.recyclerView = (RecyclerView) parent;
        }

    }

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup runs on attach because a view has no parents while it is being constructed.
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            ViewParent parent = getParent();
            // The parent is barred from intercepting by default; the branches below may lift this
            // again.
            parent.requestDisallowInterceptTouchEvent(true);
            // With two or more pointers, the rest of the routing logic is skipped.
            if (event.getPointerCount() >= 2) {
                return super.onTouchEvent(event);
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Example: a 10 px horizontal and 20 px vertical drag gives 17.3 < 20, so it
                    // counts as vertical. At 15 and 20 px, 25.95 is not below 20, so the
                    // horizontal branch runs.
                    if (Math.abs(oldX - event.getX()) * 1.73 < Math.abs(oldY - event.getY())) {
                        // 向下滑动comeFromTop为真,向上为false
                        boolean comeFromTop = event.getY() - oldY > 0;
                        if (!comeFromTop) {
                            // 如果不是从顶上下来，则需要接受事件因为，向上滑动时，脱离视图时，需要recycleView滑动
                            if (recyclerView == null) {
                                // The lookup is retried here if it failed on attach.
                                init();
                            }

                            // On an upward drag the WebView keeps the gesture only while the
                            // list's last item is fully visible. Otherwise the parent may
                            // intercept, and the method returns false after the WebView still
                            // processes the event.
                            if (isInRecyclerViewBottom(recyclerView)) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                                super.onTouchEvent(event);
                                return true;
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                super.onTouchEvent(event);
                                return false;
                            }
                        } else if (!isScrolledToTop) {
                            // 向下滑动且webview未到顶部，由webview处理滑动
                            getParent().requestDisallowInterceptTouchEvent(true);
                            super.onTouchEvent(event);
                            return true;
                        } else {
                            // webview已到顶部，交由父布局处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }

                    } else {
                        // 以横向滑动为主时，横向未越界则不让父布局拦截
                        getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    this.oldY = event.getY();
                    this.oldX = event.getX();
                    // isScrollX is cleared on each press so that an earlier clamp does not affect
                    // a new gesture.
                    this.isScrollX = false;
                    // If the list is already at its bottom on press, the whole gesture is claimed
                    // from the start.
                    if (isInRecyclerViewBottom(recyclerView)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        super.onTouchEvent(event);
                        return true;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception is printed, and the event then falls through to the WebView's default
            // handling.
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否滑动到底部
     */
    private boolean isInRecyclerViewBottom(RecyclerView recyclerView) {
        // A missing list counts as not at the bottom.
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are checked; any other layout manager yields
        // false.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // Example: with 10 items and position 9 fully visible, the result is true. With 0
            // items, NO_POSITION (-1) equals 0 - 1, so an empty list also counts as the bottom.
            if (lastVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped value means the scroll hit the content edge on that axis.
        this.isScrollX = clampedX;
        this.isScrollY = clampedY;
        // A vertical offset of 0 is the top; any other offset counts as the bottom only when the
        // vertical scroll was clamped.
        if (scrollY == 0) {
            this.isScrolledToTop = true;
            this.isScrolledToBottom = false;
        } else {
            this.isScrolledToTop = false;
            this.isScrolledToBottom = clampedY;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This branch runs only below GINGERBREAD; on later versions the top and bottom flags come
        // from onOverScrolled instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (getScrollY() == 0) {
                isScrolledToTop = true;
                isScrolledToBottom = false;
            } else {
                // The view is at the bottom when the scroll offset plus the height inside the
                // vertical padding equals the first child's height.
                if ((getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom()) == getChildAt(0).getHeight()) {
                    isScrolledToBottom = true;
                    isScrolledToTop = false;
                } else {
                    isScrolledToTop = false;
                    isScrolledToBottom = false;
                }
            }
        }
    }

}
