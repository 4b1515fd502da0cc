/*
 * Wraps Android intents for viewing a file, dialling, texting and mailing, and reads this app's
 * version name and code from PackageManager. The four intent-sending methods all go through the
 * private startActivity. It adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and
 * it shows a toast instead of crashing when no app can handle the intent.
 */
package com.jz.bpm.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jz.bpm.component.controller.AssetsManager;

import org.json.JSONObject;

import java.io.File;

/**
 * 打开文件、打电话、发短信、发邮件、读取版本信息
 */
public class IntentUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package yields an empty name, or code 0, instead of an exception.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerUtil.e(e);
            return null;
        }
    }

    /**
     * 用系统中能处理该类型的应用打开文件，类型由 fileName 的后缀在 mime_type.json 中查出
     */
    public static void openFile(Context context, File file, String fileName) {
        if (context == null || file == null) {
            return;
        }
        String type = "*/*";
        JSONObject mimeMap = AssetsManager.getMimeTypeMap(context);
        String suffix = FileUtil.getFileTypeByFileName(fileName == null ? file.getName() : fileName).toLowerCase();
        if (mimeMap != null && mimeMap.has(suffix)) {
            type = mimeMap.optString(suffix, type);
        }
        Uri uri;
        try {
            // The authority must equal the one declared for the app's FileProvider; a file outside
            // that provider's paths throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } catch (IllegalArgumentException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LoggerUtil.e(e);
                StringUtil.showToast(context, "无法打开该文件");
                return;
            }
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, intent);
    }

    /**
     * 有拨号权限时直接拨打，否则打开拨号盘并填好号码
     */
    public static void callPhotoNum(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_CALL needs CALL_PHONE granted or it throws SecurityException; ACTION_DIAL needs
        // no permission and waits for the user to press call.
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        startActivity(context, intent);
    }

    public static void sendSms(Context context, String phoneNumber, String content) {
        if (context == null) {
            return;
        }
        // A null number gives smsto: with no recipient, leaving the choice to the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber.trim())));
        intent.putExtra("sms_body", content == null ? "" : content);
        startActivity(context, intent);
    }

    public static void sendEMail(Context context, String address, String content) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address.trim())));
        intent.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
        startActivity(context, intent);
    }

    /**
     * 没有能处理的应用时显示提示而不是崩溃
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerUtil.e(e);
            StringUtil.showToast(context, "没有可以处理的应用");
        }
    }
}
