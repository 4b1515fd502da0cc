// Stand-in for Tencent SuperPlayer demo code: the VOD player view (a FrameLayout); no decoder.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the play state (1 playing, 2 paused, 4 ended) and the play mode (1 window, 2 full screen,
 * 3 floating window). A model with a URL plays once the URL answers over http (fetched off the main
 * looper), else ends; a file ID alone needs the VOD service, which is not here, so it ends at once.
 */
public class SuperPlayerView extends FrameLayout {
    private static final int PLAYSTATE_PLAYING = 1;
    private static final int PLAYSTATE_PAUSE = 2;
    private static final int PLAYSTATE_END = 4;
    private static final int PLAYMODE_WINDOW = 1;
    private static final int PLAYMODE_FULLSCREEN = 2;
    private static final int PLAYMODE_FLOAT = 3;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private int playState = PLAYSTATE_END;
    private int playMode = PLAYMODE_WINDOW;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void playWithModel(final SuperPlayerModel model) {
        this.model = model;
        playState = PLAYSTATE_END;
        if (model == null || TextUtils.isEmpty(model.url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean found = fetch(model.url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (found && SuperPlayerView.this.model == model) {
                            playState = PLAYSTATE_PLAYING;
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        int old = playMode;
        playMode = mode;
        if (callback == null) {
            return;
        }
        if (old == PLAYMODE_FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        if (mode == PLAYMODE_FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (mode == PLAYMODE_FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    public void onPause() {
        if (playState == PLAYSTATE_PLAYING) {
            playState = PLAYSTATE_PAUSE;
        }
    }

    public void onResume() {
        if (playState == PLAYSTATE_PAUSE) {
            playState = PLAYSTATE_PLAYING;
        }
    }

    /** There is no decoder or floating window to free; state and mode stay as they are. */
    public void release() {
    }

    public void resetPlayer() {
        playState = PLAYSTATE_END;
        model = null;
    }
}
