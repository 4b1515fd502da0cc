// Stand-in for Tencent LiteAV SDK: player settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean enableMessage;
    private boolean autoAdjustCacheTime;
    private float minAutoAdjustCacheTime;
    private float maxAutoAdjustCacheTime;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }

    /**
     * Only stored in this stub, so buffering never changes; in LiteAV it lets the player vary its
     * cache time between the min and max.
     */
    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    boolean isEnableMessage() {
        return enableMessage;
    }
}
