// Stand-in for Tencent LiteAV SDK: the live player; decoder and renderer are not rebuilt.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * A stream plays (connect, first frame, play begin) while the live cloud serves its URL over http: the
 * player reads it every second and reports the pusher's messages in it (a line each in base64) that it
 * has not seen yet (when enabled in the config); once the URL is no longer served the disconnect is
 * reported. Events go to the listener on the main looper.
 */
public class TXLivePlayer {
    private static final int PLAY_EVT_CONNECT_SUCC = 2001;
    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_GET_MESSAGE = 2012;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private int renderRotation;
    /** The thread reading the stream being played. */
    private volatile Thread reader;
    private volatile boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when play starts, -1 for a URL with no stream path. */
    public int startPlay(String url, int playType) {
        if (TXLivePusher.streamKey(url) == null) {
            return -1;
        }
        stopPlay(false);
        paused = false;
        final String playUrl = url;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                int seen = -1;
                while (reader == Thread.currentThread()) {
                    byte[] stream = TXLivePusher.request("GET", playUrl, null);
                    if (reader != Thread.currentThread()) {
                        return;
                    }
                    if (stream == null) {
                        stopPlay(false);
                        report(PLAY_ERR_NET_DISCONNECT, new Bundle());
                        return;
                    }
                    List<String> messages = new String(stream, StandardCharsets.UTF_8).lines().toList();
                    if (seen < 0) {
                        seen = messages.size();
                        begin();
                    }
                    for (; seen < messages.size(); seen++) {
                        if (!paused && config != null && config.isEnableMessage()) {
                            Bundle bundle = new Bundle();
                            bundle.putByteArray("EVT_GET_MSG", Base64.getDecoder().decode(messages.get(seen)));
                            report(PLAY_EVT_GET_MESSAGE, bundle);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    private void begin() {
        report(PLAY_EVT_CONNECT_SUCC, new Bundle());
        report(PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        report(PLAY_EVT_PLAY_BEGIN, new Bundle());
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int stopPlay(boolean clearLastFrame) {
        reader = null;
        return 0;
    }

    private void report(final int event, final Bundle param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
