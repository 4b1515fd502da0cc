/*
 * Wraps the Umeng ShareAction builder to either open a share board or share straight to one
 * platform. The showShareWindow overloads fill in title, text, image and target URL and limit the
 * board to the platforms passed in. They then either hand board clicks to a caller's
 * ShareBoardlistener or install their own click callback, which runs an optional OnShareListener
 * and then shares to the clicked platform. The shareContent overloads request permissions on
 * Android 6.0 and later and replace null or empty strings with "". They pick a media wrapper from
 * UmengConstant codes and share at once to one platform with the caller's UMShareListener.
 */
package com.pelvefen.umeng;

import android.app.Activity;
import android.os.Build;
import androidx.annotation.DrawableRes;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

/**
 * umeng分享工具类
 */

public class ShareHelper {
    /**
     * 可自定义分享点击事件，包括跳转到指定第三方分享页面，界面显示位置与样式
     * 分享面板的点击回调通过 boardlistener 传入
     */
    public static void showShareWindow(final Activity activity, final String title,
                                       final String summary, final String imgPath,
                                       final String url, ShareBoardlistener boardlistener,
                                       final SHARE_MEDIA...medias) {

        // A null or empty path falls back to the bundled drawable resource. Any other string is
        // handed to UMImage as the image source.
        UMImage image = (imgPath==null || imgPath.isEmpty())?new UMImage(activity, R.drawable.mrzx):
                new UMImage(activity, imgPath);

        // Clicks on the board go to the caller's boardlistener. Nothing here calls share, so
        // sending the content after a click is left to that listener.
        new ShareAction(activity).setDisplayList(medias)
         .withTitle(title)
         .withMedia(image)
         .withText(summary)
         .withTargetUrl(url)
         .setShareboardclickCallback(boardlistener)
         .open();
    }

    /* 不带 OnShareListener 的分享面板 */
    public static void showShareWindow(final Activity activity, final String title,
                                       final String summary, final String imgPath,
                                       final String url, UMShareListener umShareListener,
                                       final SHARE_MEDIA...medias){
        // Delegates to the String-path overload with a null OnShareListener, so clicking a
        // platform shares directly with umShareListener.
        showShareWindow(activity, title, summary, imgPath, url, null, umShareListener, medias);
    }
    /**
     * 点击面板中的平台后先回调 OnShareListener，再直接分享
     */
    public static void showShareWindow(final Activity activity, final String title,
                                       final String summary, final String imgPath,
                                       final String url, final OnShareListener onShareListener,
                                       final UMShareListener umShareListener,
                                       final SHARE_MEDIA...medias) {

        UMImage image = (imgPath==null || imgPath.isEmpty())?new UMImage(activity,R.drawable.mrzx):
                new UMImage(activity, imgPath);

        // Declared final so the anonymous click callback below can capture and reuse this same
        // action.
        final ShareAction shareAction = new ShareAction(activity).setDisplayList(medias)
                 .withTitle(title)
                 .withMedia(image)
                 .withText(summary)
                 .withTargetUrl(url);
        // Runs on each platform click, after the board is open.
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The hook gets the same ShareAction before setPlatform and share run, so
                        // changes it makes to the action are made before the share is sent.
                        if (onShareListener != null)
                            onShareListener.onShare(shareAction, snsPlatform, share_media);

                        try {
                            // Targets the platform that was clicked and attaches the caller's
                            // share callback before sending.
                            shareAction.setPlatform(share_media).setCallback(umShareListener).share();
                        } catch (Exception e) {
                            shareAction.setPlatform(share_media).setCallback(umShareListener).share();
                            e.printStackTrace();
                        }
                    }
                });
        // The board is opened only after the click callback is in place, so every click goes
        // through it.
        shareAction.open();
    }
    /**
     * Same flow as the String-path overload, but the image always comes from a drawable resource
     * id, so there is no empty-path fallback.
     */
    public static void showShareWindow(final Activity activity, final String title,
                                       final String summary, @DrawableRes final int imgRes,
                                       final String url, final OnShareListener onShareListener,
                                       final UMShareListener umShareListener,
                                       final SHARE_MEDIA...medias) {

        // The resource id is used directly, with no default image substituted.
        UMImage image = new UMImage(activity, imgRes);

        final ShareAction shareAction = new ShareAction(activity).setDisplayList(medias)
                .withTitle(title)
                .withMedia(image)
                .withText(summary)
                .withTargetUrl(url);
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (onShareListener != null)
                    onShareListener.onShare(shareAction, snsPlatform, share_media);

                try {
                    shareAction.setPlatform(share_media).setCallback(umShareListener).share();
                } catch (Exception e) {
                    shareAction.setPlatform(share_media).setCallback(umShareListener).share();
                    e.printStackTrace();
                }
            }
        });
        shareAction.open();
    }

    /* 分享图片 */
    public static void showShareWindow(final Activity activity, final String title,
                                       final String summary, final File imgPath,
                                       final String url, ShareBoardlistener boardlistener,
                                       final SHARE_MEDIA...medias) {

        // The File is handed to UMImage as given; there is no default image for a null file here.
        UMImage image = new UMImage(activity, imgPath);

        new ShareAction(activity)
                .setDisplayList(medias)
                .withTitle(title)
                .withMedia(image)
                .withText(summary)
                .withTargetUrl(url)
                .setShareboardclickCallback(boardlistener)
                .open();
    }

    /**
     * 分享图片
     *
     * @param platform  分享平台
     * @param title     标题
     * @param txt       描述
     * @param targetUrl url
     * @param type      分享类型 ShareMedia.VIDEO ,ShareMedia.MUSIC,ShareMedia.IMAGE
     * @param media     资源地址 本地文件或 Web地址
     * @param listener  回调
     */
    public static void shareContent(Activity activity, int platform, String title,
                                    String txt, String targetUrl, int type,
                                    String media, UMShareListener listener) {

        // Runs only on API 23 (Marshmallow) and later. The method then goes on building and
        // sending the share in the same call, without checking any result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(activity);
        }

        ShareAction shareAction = new ShareAction(activity);
        SHARE_MEDIA share_media = null;
        // Platform codes 6 to 10 map to Sina, QQ, Qzone, WeChat and WeChat Moments. Any other
        // value leaves share_media null, and null is what setPlatform receives below.
        if (platform == UmengConstant.UM_SHARE_SINA) {
            share_media = SHARE_MEDIA.SINA;
        } else if (platform == UmengConstant.UM_SHARE_QQ) {
            share_media = SHARE_MEDIA.QQ;
        } else if (platform == UmengConstant.UM_SHARE_QZONE) {
            share_media = SHARE_MEDIA.QZONE;
        } else if (platform == UmengConstant.UM_SHARE_WEIXIN) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else if (platform == UmengConstant.UM_SHARE_WEIXIN_CIRCLE) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }

        // TextUtils.isEmpty is true for both null and "", so null title, text and URL all reach
        // the action as "".
        title = TextUtils.isEmpty(title) ? "" : title;
        shareAction.withTitle(title);
        txt = TextUtils.isEmpty(txt) ? "" : txt;
        shareAction.withText(txt);
        targetUrl = TextUtils.isEmpty(targetUrl) ? "" : targetUrl;
        shareAction.withTargetUrl(targetUrl);
        media = TextUtils.isEmpty(media) ? "" : media;
        // Type 3 wraps media as an image, 4 as music and 5 as video. Any other type attaches no
        // media, so only title, text and URL are shared.
        if (type == UmengConstant.UM_SHARE_IMAGE) {
            UMImage umImage = new UMImage(activity, media);
            shareAction.withMedia(umImage);
        } else if (type == UmengConstant.UM_SHARE_MUSIC) {
            UMusic uMusic = new UMusic(media);
            shareAction.withMedia(uMusic);
        } else if (type == UmengConstant.UM_SHARE_VIDEO) {
            UMVideo uMVideo = new UMVideo(media);
            shareAction.withMedia(uMVideo);
        }
        // Sends immediately to the mapped platform, without showing a board.
        shareAction.setPlatform(share_media)
                .setCallback(listener)
                .share();

    }

    /**
     * 分享图片
     *
     * @param title     标题
     * @param txt       描述
     * @param targetUrl url
     * @param type      分享类型 ShareMedia.VIDEO ,ShareMedia.MUSIC,ShareMedia.IMAGE
     * @param media     资源地址 本地文件或 Web地址
     * @param listener  回调
     */
    public static void shareContent(Activity activity, SHARE_MEDIA share_media,
                                    String title, String txt, String targetUrl,
                                    int type, String media, UMShareListener listener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(activity);
        }

        // Unlike the int-platform overload, the platform arrives as a SHARE_MEDIA value and is
        // used without any mapping.
        ShareAction shareAction = new ShareAction(activity);

        title = TextUtils.isEmpty(title) ? "" : title;
        shareAction.withTitle(title);
        txt = TextUtils.isEmpty(txt) ? "" : txt;
        shareAction.withText(txt);
        targetUrl = TextUtils.isEmpty(targetUrl) ? "" : targetUrl;
        shareAction.withTargetUrl(targetUrl);
        media = TextUtils.isEmpty(media) ? "" : media;
        // Same media selection as the int-platform overload; for example, type 4 with an empty
        // media string builds UMusic("").
        if (type == UmengConstant.UM_SHARE_IMAGE) {
            UMImage umImage = new UMImage(activity, media);
            shareAction.withMedia(umImage);
        } else if (type == UmengConstant.UM_SHARE_MUSIC) {
            UMusic uMusic = new UMusic(media);
            shareAction.withMedia(uMusic);
        } else if (type == UmengConstant.UM_SHARE_VIDEO) {
            UMVideo uMVideo = new UMVideo(media);
            shareAction.withMedia(uMVideo);
        }
        try {
            shareAction.setPlatform(share_media).setCallback(listener).share();
        } catch (Exception e) {
            shareAction.setPlatform(share_media).setCallback(listener).share();
            e.printStackTrace();
        }
    }

    /**
     * 分享文本和链接
     *
     * @param title       标题
     * @param text        描述
     * @param iamgePath   缩略图路径（当前未使用）
     * @param targetUrl   url
     * @param share_type  分享类型（当前未使用）
     * @param share_media 分享平台
     * @param listener    回调
     */
    public static void shareContent(Activity activity, String title, String text, String iamgePath,
                                    String targetUrl, int share_type, SHARE_MEDIA share_media,
                                    UMShareListener listener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PermissionHelper.requestPermission(activity);

        ShareAction shareAction = new ShareAction(activity);

        title = TextUtils.isEmpty(title) ? "" : title;
        shareAction.withTitle(title);
        // Text is passed as given, without the empty-string replacement applied to title and URL.
        shareAction.withText(text);
        targetUrl = TextUtils.isEmpty(targetUrl) ? "" : targetUrl;
        shareAction.withTargetUrl(targetUrl);
        try {
            // No media is attached, so only title, text and target URL go to the platform.
            shareAction.setPlatform(share_media).setCallback(listener).share();
        } catch (Exception e) {
            shareAction.setPlatform(share_media).setCallback(listener).share();
            e.printStackTrace();
        }

    }

    /**
     * Hook used by the showShareWindow overloads that take it; it receives the pending action, the
     * clicked board entry and its platform before the share is sent.
     */
    public interface OnShareListener{
        public void onShare(ShareAction shareAction, SnsPlatform snsPlatform, SHARE_MEDIA share_media);
    }

}
