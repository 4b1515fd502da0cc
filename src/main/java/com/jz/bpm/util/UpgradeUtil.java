/*
 * Reads the app's version name and code from PackageManager and runs the update check. In DEBUG
 * builds PgyUpdateManager reports updates and this class builds the dialog; otherwise
 * UmengUpdateAgent reports a status code that is mapped to its own dialog or a toast. isShowToast
 * decides whether the user sees anything for most outcomes, and download hands a URL to another
 * app through ACTION_VIEW.
 */
package com.jz.bpm.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;

import com.jz.bpm.common.config.GlobalConstant;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpgradeUtil {
    //获取版本名称
    public String getAppVersionName(Context context) {
        // Returns "" when the name is missing or the lookup throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 ask only for basic package info, which includes the version fields.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return versionName;
    }

    //获取版本号(内部识别号)
    public int getAppVersionCode(Context context) {
        // Stays 0 if the lookup throws, so callers cannot tell a failure from version code 0.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return versionCode;
    }

    public static void download(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets whatever app handles the URL, such as a browser, perform the download;
        // the toast tells the user the file goes to the SD card's Download folder.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        StringUtil.showToast(activity.getBaseContext(), "文件下载到SD卡的Download文件中");
    }

    public static void download(String url, String fileName) {

    }

    /*
比版本
 */
    public static void upGrade(Activity activity) {
        // Variant that always shows the result messages.
        upGrade(activity, true);
    }

    /*
     * 比版本
     * */
    public static void upGrade(final Activity activity, final boolean isShowToast) {
        if (activity != null) {
            try {
                // DEBUG selects the update channel: PgyUpdateManager in debug builds,
                // UmengUpdateAgent otherwise.
                if (GlobalConstant.DEBUG) {
                    //蒲公英升级
                    PgyUpdateManager.register(activity, new UpdateManagerListener() {
                        @Override
                        public void onUpdateAvailable(final String result) {
                            // 将新版本信息封装到AppBean中
                            if (isShowToast) {
                                // When isShowToast is false an available update is ignored
                                // entirely, with no dialog.
                                final AppBean appBean = getAppBeanFromString(result);
                                // The dialog shows the newest version name and release notes; its
                                // only button, labelled download, starts the download of appBean's
                                // URL.
                                new AlertDialog.Builder(activity)
                                        .setTitle("更新")
                                        .setMessage("当前最新版:" + appBean.getVersionName() + "\n" + "更新信息:" + appBean.getReleaseNote())
                                        .setNegativeButton(
                                                "下载",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startDownloadTask(
                                                                activity,
                                                                appBean.getDownloadURL());
                                                    }
                                                }).show();
                            }
                        }

                        @Override
                        public void onNoUpdateAvailable() {
                            if (isShowToast) {
                                StringUtil.showToast(activity, "已经最新版");
                            }
                        }
                    });
                } else {
                    // 友盟升级
                    UmengUpdateAgent.setUpdateAutoPopup(false);
                    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                        @Override
                        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                            // Status 0 shows the update dialog even when isShowToast is false;
                            // statuses 1 to 3 show a toast only when it is true, and any other
                            // code does nothing.
                            switch (updateStatus) {
                                case 0: // has update
                                    UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                                    break;
                                case 1: // has no update
                                    if (isShowToast) {
                                        StringUtil.showToast(activity, "已经最新版");
                                    }
                                    break;
                                case 2: // none wifi
                                    if (isShowToast) {
                                        StringUtil.showToast(activity, "没有wifi连接， 只在wifi下更新");
                                    }
                                    break;
                                case 3: // time out
                                    if (isShowToast) {
                                        StringUtil.showToast(activity, "链接超时");
                                    }
                                    break;
                            }
                        }
                    });
                    // The check starts only after the listener is registered, so its result always
                    // reaches the switch above.
                    UmengUpdateAgent.update(activity);
                }
            } catch (Exception e) {
                // Exceptions while registering or starting the check are only logged, and the
                // caller gets no result.
                e.printStackTrace();
            }
        }
    }
}
