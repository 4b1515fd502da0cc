/*
 * Opens the phone, SMS and e-mail apps with the number or address and text filled in. All three go
 * through the private startActivity, which adds the new-task flag for a context that is not an
 * activity and turns a missing handler app into a toast. callPhotoNum stops on a null context or
 * an empty number; sendSms and sendEMail stop only on a null context and treat a null recipient or
 * text as empty.
 */
package com.prinonor.bpm.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 打电话、发短信、发邮件
 */
public class IntentUtil {

    /**
     * Places the call when the phone permission is granted; otherwise the dialer opens with the
     * number filled in.
     */
    public static void callPhotoNum(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL dials at once and needs CALL_PHONE; without that permission ACTION_DIAL only
        // opens the dialer. The number is trimmed before it goes into the tel: URI.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        startActivity(context, intent);
    }

    public static void sendSms(Context context, String phoneNumber, String content) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber.trim())));
        // "sms_body" is the extra that SMS apps read as the prefilled message text.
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
     * A device without an app for the intent gets a toast instead of a crash.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android does not allow starting an activity from a non-activity context without
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            JZLogUtils.e("IntentUtil", e);
            com.prinonor.bpm.utils.control.ToastControl.showToast(context, "没有可以处理的应用");
        }
    }
}
