/*
 * Turns a TextView into a countdown button. While the timer runs, the view is disabled and each
 * tick shows the whole seconds left with a fade-in and grow animation. On finish it shows the
 * given text and is enabled again.
 */
package com.prinonor.bpm.live.other;

import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer {
    /**
     * 31000 ms: the extra second offsets the integer division in onTick, where a remaining 30999
     * ms shows as 30.
     */
    public static final int TIME_COUNT = 30000 + 1000;
    private TextView btn;
    private String str;

    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, String endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        str = endStrRid;
    }

    public MyCountTimer(TextView btn, String endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        str = endStrRid;
    }

    @Override
    public void onFinish() {
        btn.setText(str);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled again on each tick, so clicks stay blocked until onFinish.
        btn.setEnabled(false);
        btn.setText(millisUntilFinished / 1000 + "");

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        btn.startAnimation(alphaAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2f, 0.5f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        btn.startAnimation(scaleAnimation);
    }
}
