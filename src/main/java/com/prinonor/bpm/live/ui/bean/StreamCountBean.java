package com.prinonor.bpm.live.ui.bean;

/**
 * Play statistics of a live stream as the server reports them: Online is the number of viewers
 * watching now.
 */
public class StreamCountBean {

    private int Online;

    public int getOnline() {
        return Online;
    }
}
