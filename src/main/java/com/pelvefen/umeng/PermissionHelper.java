package com.pelvefen.umeng;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that sharing needs: storage (images and media files to share)
 * and the phone state (platform SDKs read the device id). Only those not yet granted are asked.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE_SHARE_PERMISSION = 123;

    private static final String[] SHARE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static void requestPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : SHARE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_SHARE_PERMISSION);
        }
    }
}
