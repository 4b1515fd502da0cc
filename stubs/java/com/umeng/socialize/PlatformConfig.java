// Stand-in for Umeng share SDK: the app keys of the share platforms, kept by platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    /**
     * The keys are only stored: nothing in these stubs reads them back, while the SDK uses them to
     * reach each platform.
     */
    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(new String[]{appId, appSecret}, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        put(new String[]{appKey, appSecret}, SHARE_MEDIA.SINA);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(new String[]{appKey, appSecret, redirectUrl}, SHARE_MEDIA.SINA);
    }

    public static void setQQZone(String appId, String appKey) {
        put(new String[]{appId, appKey}, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    private static synchronized void put(String[] keys, SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            KEYS.put(platform, keys);
        }
    }
}
