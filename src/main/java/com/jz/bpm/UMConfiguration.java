/*
 * Sets up the Umeng SDK for a phone device, then registers credentials for WeChat, Sina Weibo and
 * QQ Zone.
 */
package com.jz.bpm;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UMConfiguration {

    public static void init(Application app){
        // The final argument, the push secret, is passed empty.
        UMConfigure.init(app,"YOUR_UMENG_APP_KEY"
                ,"Umeng",UMConfigure.DEVICE_TYPE_PHONE,"");

        PlatformConfig.setWeixin( "YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET","https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

}
