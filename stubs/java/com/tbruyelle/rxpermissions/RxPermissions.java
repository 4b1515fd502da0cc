// Stand-in for rxpermissions (RxJava 1, getInstance(Context)): asks the system for the permissions not yet granted through an activity of its own (PermissionsActivity, as the library does), and emits whether all are granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    /** The subscribers waiting for an answer, by the number of their request. */
    private static final Map<Integer, Subscriber<? super Boolean>> waiting = new HashMap<>();
    private static int requests;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context.getApplicationContext());
    }

    /**
     * Emits one value when subscribed: true once every named permission is granted. Those already
     * granted are not asked for; when all are, it emits at once. For the others the activity of
     * the stand-in opens, and the value comes with the answer to the system's dialog.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(subscriber -> {
            final ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                subscriber.onNext(true);
                subscriber.onCompleted();
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                waiting.put(++requests, subscriber);
                context.startActivity(new Intent(context, PermissionsActivity.class)
                        .putExtra(PermissionsActivity.EXTRA_REQUEST, requests)
                        .putStringArrayListExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            });
        });
    }

    /** The answer to a request, from PermissionsActivity. */
    static void answered(int request, boolean granted) {
        Subscriber<? super Boolean> subscriber = waiting.remove(request);
        if (subscriber != null) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
