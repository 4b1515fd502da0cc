package com.pelvefen.umeng;

import com.umeng.socialize.PlatformConfig;

/**
 * Umeng 配置
 */

public class UmengConfiguration {

    /**
     * Sets WeChat, Sina Weibo and QQ/Qzone credentials as static values on PlatformConfig.
     */
    public static void init() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
