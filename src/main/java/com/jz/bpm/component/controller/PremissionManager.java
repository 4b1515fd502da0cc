/*
 * Checks and requests runtime permissions for location, external storage and the camera. The is
 * methods only query the current grant. The get methods start a system request whose answer
 * returns to the activity under the request codes below. The judge methods wrap an RxPermissions
 * request in an Observable that emits one Boolean and completes. A refused camera brings up
 * showMessageBox telling the user to enable the permission.
 */
package com.jz.bpm.component.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jz.bpm.util.MessageBox;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * [Description] 权限控制
 */
public class PremissionManager {

    /**
     * Request codes handed to requestPermissions; the activity's onRequestPermissionsResult
     * receives the same code to tell which request answered.
     */
    public final static int KEY_WRITE_EXTERNAL_STORAGE = 1111; // 读写权限
    public final static int KEY_ACCESS_FINE_LOCATION = 1112; //定位权限

    public static boolean isCanLocation(Context context) {

        //  查询是否有精准定位ACCESS_FINE_LOCATION
        PackageManager pm = context.getApplicationContext().getPackageManager();
        boolean rv = (pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION
                , context.getPackageName())
                == PackageManager.PERMISSION_GRANTED);
        return rv;

    }


    private static boolean isCanTakePhoto(Context context) {

        PackageManager pm = context.getApplicationContext().getPackageManager();
        boolean permission = (pm.checkPermission(
                Manifest.permission.CAMERA,
                context.getPackageName())
                == PackageManager.PERMISSION_GRANTED);
        return permission;
    }

    /**
     * Confirms real access by opening camera 0; any failure, such as a refusal or a camera already
     * in use, counts as not granted, and a successful open is released at once so others can use
     * it.
     */
    private static boolean isCameraGranted(Context context) {
        Camera mCamera = null;
        boolean canUse = true;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return canUse;
    }


    /**
     * 判断是否拥有对SD卡读取的权限
     *
     * @return
     */
    public static boolean isReadSD(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);


        return permissionCheck == PackageManager.PERMISSION_GRANTED ? true : false;
    }


    /**
     * 判断是否拥有对SD卡写入的权限
     *
     * @return
     */
    public static boolean isWriteSD(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        return permissionCheck == PackageManager.PERMISSION_GRANTED ? true : false;
    }


    public static boolean getWriteSDPermission(Activity activity) {

        //Android6.0需要动态获取权限
        boolean isGrantedPermission = false;
        // Returns true only when the permission is missing and a rationale should be shown, in
        // which case nothing is requested; it returns false both after firing the request and when
        // already granted, so false does not mean denied.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)) {
                isGrantedPermission = true;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        KEY_WRITE_EXTERNAL_STORAGE);
                isGrantedPermission = false;
            }
        } else {//已授权
            isGrantedPermission = false;

        }

        return isGrantedPermission;
    }


    /**
     * Same return rules as getWriteSDPermission, for fine location under KEY_ACCESS_FINE_LOCATION.
     */
    public static boolean getLocationPremission(Activity activity) {
        //Android6.0需要动态获取权限
        boolean isGrantedPermission = false;
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission
                    .ACCESS_FINE_LOCATION)) {
                isGrantedPermission = true;

            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        KEY_ACCESS_FINE_LOCATION);
                isGrantedPermission = false;
            }
        } else {//已授权
            isGrantedPermission = false;

        }

        return isGrantedPermission;
    }


    /**
     * 监听相机权限
     *
     * @param activity
     * @return
     */
    public static Observable<Boolean> judgePremissionCamera(Activity activity) {
        // Nothing is requested until subscription, and each subscription asks again.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                RxPermissions.getInstance(activity).request("android.permission.CAMERA").subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.isUnsubscribed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the dialog but sends nothing to the subscriber.
                        showMessageBox(activity, "拍摄");
                    }

                    @Override
                    public void onNext(Boolean judge) {
                        // Emits true only when the request is granted and both the PackageManager
                        // check and a real camera open succeed; otherwise the dialog appears and
                        // false is emitted, followed by completion.
                        if (judge && isCanTakePhoto(activity) && isCameraGranted(activity)) {
                            subscriber.onNext(true);
                        } else {
                            showMessageBox(activity, "拍摄");
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    }


                });
            }
        });
    }


    /**
     * 监听定位权限
     *
     * @param context
     * @return
     */
    public static Observable<Boolean> judgePremission(Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // RxPermissions emits true here only when both coarse and fine location are
                // granted; the result is passed on, then the subscriber completes, and errors are
                // not forwarded.
                RxPermissions.getInstance(context).request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean judge) {

                                if (judge) {
                                    subscriber.onNext(true);
                                } else {
                                    subscriber.onNext(false);
                                }
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }


    public static void showMessageBox(Activity  activity, String type) {

        // For type 拍摄 the title becomes 没有拍摄权限, and the message points the user to the system
        // permission settings to enable it.
        MessageBox.showDialog(activity, "没有" + type + "权限", "请开打安全中心或者系统管家应用,\n在权限管理设置里开启" + type + "权限", null);
    }
}
