/*
 * Starts a third-party OAuth login through the Umeng SDK. requestAuth turns an UmengConstant auth
 * code into a SHARE_MEDIA platform, then passes the activity, that platform and the caller's
 * UMAuthListener to UMShareAPI.doOauthVerify. The result of the login is reported to the listener
 * the caller passed in.
 */
package com.pelvefen.umeng;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 *
 * umeng第三方授权工具类，获取用户信息
 */

public class AuthHelper {

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 只记录字段名，不记录令牌等敏感值
            Log.d("tag", "auth user info : " + data.keySet());
            // 获取用户信息的接口调用成功时回调
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d("tag", "auth error : " + t.getMessage());
            // 获取用户信息的接口调用失败时回调
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d("tag", "auth cancel...");
            // 取消获取用户信息时回调
        }
    };

    /**
     * 请求授权
     */
    public static void requestAuth(Activity activity, int shareType, UMAuthListener listener) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        SHARE_MEDIA type = null;
        // Codes 0, 1 and 2 (UM_AUTH_SINA, UM_AUTH_QQ, UM_AUTH_WEIXIN) pick Sina, QQ and WeChat.
        // Any other value leaves type null, and null is then passed on to doOauthVerify. That
        // includes a share code such as UM_SHARE_QQ (7).
        if (shareType == UmengConstant.UM_AUTH_SINA) {
            type = SHARE_MEDIA.SINA;
        } else if (shareType == UmengConstant.UM_AUTH_QQ) {
            type = SHARE_MEDIA.QQ;
        } else if (shareType == UmengConstant.UM_AUTH_WEIXIN) {
            type = SHARE_MEDIA.WEIXIN;
        }

        /** 执行获取用户信息的授权请求
         *  第一个参数：视图对象，android每一个界面都是一个activity，可以直接输入this
         *  第二个参数：授权平台，可以设分享的平台类型为 QQ，新浪，微信等
         *  第三个参数：回调监听
         *  */
        umShareAPI.doOauthVerify(activity, type, listener);
    }

}
