// Stand-in for Tencent LiteAV SDK: the live player; decoder and renderer are not rebuilt.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A stream that a TXLivePusher in this process pushes plays (connect, first frame, play begin),
 * gets the pusher's messages (when enabled in the config) and is disconnected when the push stops.
 * Another stream plays when the live cloud serves its URL over http; else the disconnect is reported. Events go to the listener on the main
 * looper.
 */
public class TXLivePlayer {
    private static final int PLAY_EVT_CONNECT_SUCC = 2001;
    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_GET_MESSAGE = 2012;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;

    /** Players with a stream started. */
    private static final List<TXLivePlayer> PLAYING = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private int renderRotation;
    private String streamKey;
    private boolean paused;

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
        String key = TXLivePusher.streamKey(url);
        if (key == null) {
            return -1;
        }
        stopPlay(false);
        paused = false;
        streamKey = key;
        synchronized (PLAYING) {
            PLAYING.add(this);
        }
        if (TXLivePusher.isPushing(key)) {
            begin();
            return 0;
        }
        final String playUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TXLivePusher.request("GET", playUrl) == 200) {
                    begin();
                } else {
                    stopPlay(false);
                    report(PLAY_ERR_NET_DISCONNECT, new Bundle());
                }
            }
        }).start();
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
        streamKey = null;
        synchronized (PLAYING) {
            PLAYING.remove(this);
        }
        return 0;
    }

    static void onStreamMessage(String key, byte[] message) {
        for (TXLivePlayer player : playersOf(key)) {
            if (!player.paused && player.config != null && player.config.isEnableMessage()) {
                Bundle bundle = new Bundle();
                bundle.putByteArray("EVT_GET_MSG", message);
                player.report(PLAY_EVT_GET_MESSAGE, bundle);
            }
        }
    }

    static void onStreamEnded(String key) {
        for (TXLivePlayer player : playersOf(key)) {
            player.stopPlay(false);
            player.report(PLAY_ERR_NET_DISCONNECT, new Bundle());
        }
    }

    private static List<TXLivePlayer> playersOf(String key) {
        List<TXLivePlayer> players = new ArrayList<>();
        synchronized (PLAYING) {
            for (TXLivePlayer player : PLAYING) {
                if (key.equals(player.streamKey)) {
                    players.add(player);
                }
            }
        }
        return players;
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
