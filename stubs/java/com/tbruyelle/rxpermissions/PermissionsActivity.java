// Stand-in for the invisible activity of rxpermissions (RxJava 1): asks the system for the permissions it is given and tells RxPermissions the answer.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    static final String EXTRA_REQUEST = "request";
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            requestPermissions(permissions.toArray(new String[0]), 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Folds every result into one flag (no results counts as denied), while rxpermissions
        // passes each permission's result back separately.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        RxPermissions.answered(getIntent().getIntExtra(EXTRA_REQUEST, 0), granted);
        finish();
    }
}
