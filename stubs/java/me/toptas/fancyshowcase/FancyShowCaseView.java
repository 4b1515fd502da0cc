// Stand-in for FancyShowCaseView: a dimmed overlay over the activity with a hole around the focused view and the caller's layout on top; a tap closes it. showOnce ids are remembered in shared preferences.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {

    private static final String PREF_NAME = "FancyShowCaseView";

    private final Activity activity;
    private View focusView;
    private int customViewRes;
    private OnViewInflateListener viewInflateListener;
    private String id;
    private int roundRectRadius = 20;
    private FocusShape focusShape = FocusShape.CIRCLE;
    private DismissListener dismissListener;
    private Animation exitAnimation;
    private Runnable onFinished;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(400);
        exitAnimation = fadeOut;
    }

    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View view) {
            this.view.focusView = view;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.customViewRes = layoutResource;
            view.viewInflateListener = listener;
            return this;
        }

        public Builder showOnce(String id) {
            view.id = id;
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            view.roundRectRadius = roundRectRadius;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            view.focusShape = focusShape;
            return this;
        }

        public Builder dismissListener(DismissListener dismissListener) {
            view.dismissListener = dismissListener;
            return this;
        }

        /**
         * null closes the showcase without an animation.
         */
        public Builder exitAnimation(Animation exitAnimation) {
            view.exitAnimation = exitAnimation;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }

    void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lays the showcase over the activity, unless its showOnce id was shown before: then it is
     * skipped.
     */
    public void show() {
        if (id != null && prefs().getBoolean(id, false)) {
            if (dismissListener != null) {
                dismissListener.onSkipped(id);
            }
            finished();
            return;
        }
        if (id != null) {
            prefs().edit().putBoolean(id, true).apply();
        }
        if (customViewRes != 0) {
            View custom = LayoutInflater.from(activity).inflate(customViewRes, this, false);
            addView(custom);
            if (viewInflateListener != null) {
                viewInflateListener.onViewInflated(custom);
            }
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay appears at once with no enter animation; FancyShowCaseView by default
        // reveals it with a circular reveal animation.
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        setOnClickListener(null);
        if (exitAnimation == null) {
            removeAndNotify();
            return;
        }
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeAndNotify();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(exitAnimation);
    }

    private void removeAndNotify() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(id);
        }
        finished();
    }

    private void finished() {
        if (onFinished != null) {
            Runnable next = onFinished;
            onFinished = null;
            next.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws a still hole with no animated focus border, unlike FancyShowCaseView, whose focus
        // animation runs unless it is disabled.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xB3000000);
        if (focusView != null && focusView.getWidth() > 0) {
            int[] focus = new int[2];
            int[] self = new int[2];
            focusView.getLocationInWindow(focus);
            getLocationInWindow(self);
            RectF rect = new RectF(focus[0] - self[0], focus[1] - self[1],
                    focus[0] - self[0] + focusView.getWidth(), focus[1] - self[1] + focusView.getHeight());
            if (focusShape == FocusShape.ROUNDED_RECTANGLE) {
                canvas.drawRoundRect(rect, roundRectRadius, roundRectRadius, clearPaint);
            } else {
                float radius = (float) Math.hypot(rect.width(), rect.height()) / 2;
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clearPaint);
            }
        }
        canvas.restoreToCount(layer);
    }
}
