/*
 * Detects single taps on the sticky headers drawn by StickyRecyclerHeadersDecoration and forwards
 * them to one listener. Touch events pass through a GestureDetector. On ACTION_DOWN the gesture is
 * intercepted when a header lies under the finger, so the rest of that gesture goes to
 * onTouchEvent and the rows below do not react. With no listener set, nothing is intercepted.
 */
package com.jz.bpm.component.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * 悬浮表头的点击监听：点中某个表头时回调该表头、它所属的位置、表头 id 和点击事件
 * （点击事件中带有横坐标，调用方据此区分表头上的不同操作）。
 */
public class JZStickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mTapDetector;
    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecor;
    private OnHeaderClickListener mOnHeaderClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId, MotionEvent e);
    }

    public JZStickyRecyclerHeadersTouchListener(final RecyclerView recyclerView,
                                                final StickyRecyclerHeadersDecoration decor) {
        mTapDetector = new GestureDetector(recyclerView.getContext(), new SingleTapDetector());
        mRecyclerView = recyclerView;
        mDecor = decor;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mOnHeaderClickListener != null) {
            boolean tapped = mTapDetector.onTouchEvent(e);
            if (tapped) {
                // The tap was consumed by a header; keep it from reaching the rows below.
                return true;
            }
            // Claiming the gesture at DOWN when it lands on a header sends the rest of it to
            // onTouchEvent, where the tap is completed; -1 means there is no header at that point.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                return mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY()) != -1;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        // Runs only after interception and feeds the remaining events of the gesture to the
        // detector, which calls onSingleTapUp when the finger lifts.
        mTapDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position != -1) {
                View headerView = mDecor.getHeaderView(mRecyclerView, position);
                // Requires the RecyclerView's adapter to implement StickyRecyclerHeadersAdapter;
                // otherwise this cast throws ClassCastException.
                long headerId = ((StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter()).getHeaderId(position);
                mOnHeaderClickListener.onHeaderClick(headerView, position, headerId, e);
                mRecyclerView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                // Also passes the tap to the header view so that its own touch handling runs.
                headerView.onTouchEvent(e);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true marks the second press of a double tap as handled, which makes
            // onInterceptTouchEvent return true for it.
            return true;
        }
    }
}
