/*
 * Checks the camera, storage-write and phone-state permissions and runs the callback only when
 * none is missing. The boolean tells the caller whether the callback ran during this call. On
 * false, the system answers asynchronously with the request code below, and this class never runs
 * the callback for that answer.
 */
package com.prinonor.bpm.faceDetect.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static String[] permissionList =  new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * The activity's permission-result handler must compare against this code.
     */
    public static final int PERMISSIONS_REQUEST = 1;


    public static boolean checkPermission(final Activity activity, final Runnable onHasPermission) {
        List<String> mPermissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissionList.length; i++) {
                if (activity.checkSelfPermission(permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionList[i]);
                }
            }
            // Only the missing permissions are requested; for example, with camera already
            // granted, the dialog asks for the other two.
            if (!mPermissionList.isEmpty()) {//存在未授予的权限，发起申请
                ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSIONS_REQUEST);
                return false;
            } else {
                //权限已经都通过了，可以将程序继续打开了
                onHasPermission.run();
                return true;
            }

        } else {//6.0以下不需要动态申请

            onHasPermission.run();
            return true;

        }

    }
}
