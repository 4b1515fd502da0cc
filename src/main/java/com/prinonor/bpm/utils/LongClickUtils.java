/*
 * Makes a view tell a press-and-hold apart from a tap by handling its raw touch events. A down
 * event starts a delay; if it runs out, onLongClick fires, and a true result stops the later up
 * event from calling onClick. One variant times the delay with a caller-supplied Handler, the
 * other with an Rx timer. Moving more than 50 pixels on either axis cancels the pending long
 * press.
 */
package com.prinonor.bpm.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LongClickUtils {
    private static final String TAG = "LongClickUtils";

    //Handler移除延迟
    @Deprecated
    public static void setLongClick(final Handler handler, final View longClickView, final long delay, final OnLongClickListener longClickListener) {

        // The long-press Runnable runs on the thread of the given handler's looper. In this
        // variant a large move only cancels the pending long press and leaves enableClick
        // unchanged, so lifting the finger still clicks.
        longClickView.setOnTouchListener(new View.OnTouchListener() {
            // Threshold in view pixels, checked separately for x and y against the down position.
            private int TOUCH_MAX = 50;
            private int mLastMotionX;
            private int mLastMotionY;
            private boolean enableClick = true;
            private Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (longClickListener != null) {
                        // onLongClick returning true clears enableClick, so the up event that
                        // follows skips onClick.
                        enableClick = !longClickListener.onLongClick(longClickView);
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Any runnable still pending from an earlier press is removed first so it
                        // cannot fire during this one.
                        handler.removeCallbacks(r);
                        enableClick = true;
                        mLastMotionX = x;
                        mLastMotionY = y;
                        handler.postDelayed(r, delay);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (enableClick) {
                            longClickListener.onClick(longClickView);
                        }
                        handler.removeCallbacks(r);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Down at (100,100) then a move to (160,110) gives dx = 60, which is over
                        // 50, so the long press is cancelled.
                        if (Math.abs(mLastMotionX - x) > TOUCH_MAX || Math.abs(mLastMotionY - y) > TOUCH_MAX) {
                            handler.removeCallbacks(r);
                        }
                        break;
                    }
                    // Cancel only stops the pending long press. No ACTION_UP follows, so no click fires.
                    case MotionEvent.ACTION_CANCEL: {
                        handler.removeCallbacks(r);
                        break;
                    }
                }
                // Returning true consumes every event, so the view's own click and long-click
                // handling never sees these touches.
                return true;
            }
        });
    }

    /**
     * Same gesture rules as the Handler variant, except that a large move also disables the click.
     */
    public static void setLongClick(final View longClickView, final long delay, final OnLongClickListener longClickListener) {

        longClickView.setOnTouchListener(new View.OnTouchListener() {
            private int TOUCH_MAX = 50;
            private int mLastMotionX;
            private int mLastMotionY;
            private boolean enableClick = true;
            // Holds the pending timer for the current press; unsubscribing it cancels a long press
            // that has not fired yet.
            private Subscription subscription;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // A timer left over from an earlier press is cancelled before a new one
                        // starts.
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        enableClick = true;
                        mLastMotionX = x;
                        mLastMotionY = y;
                        // Observable.timer emits on the computation scheduler; observeOn brings
                        // onLongClick back to the main thread.
                        subscription = Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (longClickListener != null) {
                                    enableClick = !longClickListener.onLongClick(longClickView);
                                }
                            }
                        });
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (enableClick) {
                            longClickListener.onClick(longClickView);
                        }
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (Math.abs(mLastMotionX - x) > TOUCH_MAX || Math.abs(mLastMotionY - y) > TOUCH_MAX) {
                            // After a drag beyond the threshold, lifting the finger fires neither
                            // the long press nor the click.
                            enableClick = false;
                            if (subscription != null && !subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        // The timer stops and enableClick is left alone, which does not matter
                        // because no up event follows a cancel.
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * onLongClick returning true suppresses the click that would follow on release; the value
     * returned by onClick is never read.
     */
    public interface OnLongClickListener {
        boolean onLongClick(View v);

        boolean onClick(View v);
    }
}
