/*
 * A view that does no drawing of its own: each draw pass hands the same canvas to every registered
 * callback in the order they were added, so later callbacks paint over earlier ones.
 */
package com.prinonor.bpm.faceDetect.currencyview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class OverlayView extends View {

    /**
     * Duplicates are allowed, and a callback added twice draws twice per pass.
     */
    private final List<DrawCallback> callbacks = new LinkedList<DrawCallback>();

    public OverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(final DrawCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public synchronized void draw(final Canvas canvas) {
        for (final DrawCallback callback : callbacks) {
            callback.drawCallback(canvas);
        }
    }


    public interface DrawCallback {
        public void drawCallback(Canvas canvas);
    }

}
