// Stand-in for Tencent LiteAV SDK: the live pusher; camera and encoder are not rebuilt.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The live cloud hears of the stream as an HTTP POST (start) and DELETE (stop) of the push URL over
 * http (e.g. rtmp://push.host/live/abc?sign as http://push.host/live/abc), and of each message of
 * sendMessageEx as a POST to that URL's /messages, in the order sent; players of the stream
 * (http://play.host/live/abc.flv) read it there. Events go to the listener on the main looper.
 */
public class TXLivePusher {
    private static final int PUSH_EVT_CONNECT_SUCC = 1001;
    private static final int PUSH_EVT_PUSH_BEGIN = 1002;
    private static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;

    /** Tells the live cloud one request at a time, in the order sent. */
    private static final ExecutorService CLOUD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean frontCamera = true;
    private int videoQuality;
    private int[] beautyFilter = new int[4];
    private String streamKey;
    private String pushUrl;
    private boolean paused;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        report(PUSH_EVT_OPEN_CAMERA_SUCC);
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddinessLevel) {
        beautyFilter = new int[]{style, beautyLevel, whiteningLevel, ruddinessLevel};
    }

    /** Returns 0 when the push starts, -1 for a URL with no stream path. */
    public int startPusher(String url) {
        String key = streamKey(url);
        if (key == null) {
            return -1;
        }
        stopPusher();
        streamKey = key;
        pushUrl = url;
        paused = false;
        tellCloud("POST", url, null);
        report(PUSH_EVT_CONNECT_SUCC);
        report(PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    public void stopPusher() {
        String key = streamKey;
        if (key == null) {
            return;
        }
        streamKey = null;
        tellCloud("DELETE", pushUrl, null);
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    /** Sends a message inside the stream to its players; false when not pushing. */
    public boolean sendMessageEx(byte[] message) {
        if (streamKey == null) {
            return false;
        }
        tellCloud("POST", httpUrl(pushUrl) + "/messages", message.clone());
        return true;
    }

    /** The stream path of a push or play URL: host, query and file extension left out. */
    static String streamKey(String url) {
        if (url == null) {
            return null;
        }
        String path;
        try {
            path = new URI(url.trim()).getPath();
        } catch (Exception e) {
            return null;
        }
        if (path == null || path.length() <= 1) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) {
            path = path.substring(0, dot);
        }
        return path;
    }

    /** The URL over http, query left out: rtmp://host/live/abc?sign -> http://host/live/abc. */
    static String httpUrl(String url) {
        return url.trim().replaceFirst("^rtmp://", "http://").replaceFirst("\\?.*$", "");
    }

    /** Sends method and body (if any) to the URL over http; answers the response body, null unless it is 200. */
    static byte[] request(String method, String url, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(httpUrl(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.getOutputStream().write(body);
            }
            byte[] answer = connection.getResponseCode() == 200 ? connection.getInputStream().readAllBytes() : null;
            connection.disconnect();
            return answer;
        } catch (Exception e) {
            return null;
        }
    }

    private static void tellCloud(final String method, final String url, final byte[] body) {
        CLOUD.execute(new Runnable() {
            @Override
            public void run() {
                request(method, url, body);
            }
        });
    }

    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, new Bundle());
                }
            }
        });
    }
}
