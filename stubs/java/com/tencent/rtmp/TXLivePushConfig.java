// Stand-in for Tencent LiteAV SDK: pusher settings (kept; there is no encoder).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    private int hardwareAcceleration;
    private int pauseFlag;
    private boolean touchFocus;
    private Bitmap pauseImg;

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setTouchFocus(boolean enable) {
        touchFocus = enable;
    }

    public void setPauseImg(Bitmap img) {
        pauseImg = img;
    }
}
