/*
 * Checks both LongClickUtils registrations by dispatching raw touch events to a bare View. The
 * first test holds a press until the long-click callback fires, then lifts it, and expects exactly
 * one long click, on the main looper thread, and no click. The second cancels the press shortly
 * after it starts and runs the main looper well past the delay, expecting no long click.
 */
package com.prinonor.bpm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The long press of the market buttons (the Rx variant): held past the delay, then lifted; and a
 * cancelled press in the Handler variant.
 */
@RunWith(RobolectricTestRunner.class)
public class LongClickUtilsTest {

    @Test
    public void aLongPressIsHandledOnTheMainThread() throws InterruptedException {
        View view = new View(RuntimeEnvironment.getApplication());
        // Copy-on-write lists let a callback running on any thread be recorded while the test
        // thread reads them.
        List<Thread> longClicks = new CopyOnWriteArrayList<>();
        List<Thread> clicks = new CopyOnWriteArrayList<>();
        LongClickUtils.setLongClick(view, 100, new LongClickUtils.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClicks.add(Thread.currentThread());
                return true;
            }

            @Override
            public boolean onClick(View v) {
                clicks.add(Thread.currentThread());
                return true;
            }
        });

        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Real time passes in 10 ms steps, and after each step the main looper is idled so that a
        // long click posted to it can run. The loop stops at the first long click or after 500
        // steps, about 5000 ms.
        for (int held = 0; held < 5000 && longClicks.isEmpty(); held += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lifting the finger after the long click has fired must not also be counted as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));

        // Exactly one entry shows the held press fired once, not once per idle of the looper.
        assertEquals(1, longClicks.size());
        assertEquals(Looper.getMainLooper().getThread(), longClicks.get(0));
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void aCancelledPressFiresNoLongPressInTheHandlerVariant() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<View> longClicks = new CopyOnWriteArrayList<>();
        LongClickUtils.setLongClick(new Handler(Looper.getMainLooper()), view, 100, new LongClickUtils.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClicks.add(v);
                return true;
            }

            @Override
            public boolean onClick(View v) {
                return true;
            }
        });

        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A scrolling parent takes the gesture over.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // 500 ms of looper time is well past the 100 ms delay, so a long press still scheduled
        // after the cancel would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(longClicks.isEmpty());
    }
}
