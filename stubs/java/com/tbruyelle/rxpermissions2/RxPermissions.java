// Stand-in for rxpermissions2 (RxJava 2): asks the system, through the activity, for the permissions not yet granted, and emits whether all are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private static int requests;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one value when subscribed: true once every named permission is granted. Those already
     * granted are not asked for; when all are, it emits at once. The others are asked for on the
     * main thread, and the value comes with the answer to the system's dialog.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            Runnable ask = () -> {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
                    emitter.onNext(missing.isEmpty());
                    emitter.onComplete();
                    return;
                }
                // The activity hands the answer to its result registry, as it does for its fragments.
                final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
                launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register("rxpermissions#" + requests++,
                        new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                            launcher.get(0).unregister();
                            emitter.onNext(granted.size() == missing.size() && !granted.containsValue(false));
                            emitter.onComplete();
                        }));
                launcher.get(0).launch(missing.toArray(new String[0]));
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(ask);
            }
        });
    }
}
