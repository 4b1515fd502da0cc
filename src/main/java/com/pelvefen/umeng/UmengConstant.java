/*
 * Integer codes that select the auth platform, share media type and share platform for AuthHelper
 * and ShareHelper. Every value from 0 to 10 is distinct, so a code from one group matches no
 * branch that checks another group.
 */
package com.pelvefen.umeng;

/**
 * Umeng 授权与分享常量
 */
public class UmengConstant {

    /* 第三方授权 */
    public static final int UM_AUTH_SINA = 0;
    public static final int UM_AUTH_QQ = 1;
    public static final int UM_AUTH_WEIXIN = 2;

    //分享图片
    public static final int UM_SHARE_IMAGE = 3;
    //分享音乐
    public static final int UM_SHARE_MUSIC = 4;
    //分享视频
    public static final int UM_SHARE_VIDEO = 5;
    //分享新浪
    public static final int UM_SHARE_SINA = 6;
    //分享QQ
    public static final int UM_SHARE_QQ = 7;
    //分享QQ空间
    public static final int UM_SHARE_QZONE = 8;
    //分享微信
    public static final int UM_SHARE_WEIXIN = 9;
    //分享微信朋友圈
    public static final int UM_SHARE_WEIXIN_CIRCLE = 10;

}
