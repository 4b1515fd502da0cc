/*
 * Base activity giving subclasses lifecycle logging, a white status bar with dark icons, a content
 * root that fits system windows, and a receiver for three app broadcasts. onCreate registers that
 * receiver and pushes the activity onto a shared activity stack; onDestroy unregisters and pops
 * it, so the two stay paired. Each setContentView overload routes through afterContentView, so the
 * content-root setup applies however a subclass sets its layout.
 */
package com.prinonor.bpm;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prinonor.bpm.common.receiver.GlobalBroadcastReceiver;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Static and overwritten in each onCreate with the subclass's simple name, so it holds the
     * name of the most recently created activity for all instances.
     */
    public static String TAG = "BaseActivity";

    private GlobalBroadcastReceiver globalBroadcastReceiver;

    static {
        // Runs once at class load, before any subclass instance inflates a layout, so vector
        // drawables from resources work through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        JZLogUtils.i(getSimpleName(), "onCreate");

        // The light-status-bar flag, which gives dark icons on the white bar, exists only from API
        // 23; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(0xFFFFFFFF);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        TAG = getClass().getSimpleName();

        JZActivityManager.getActivityManager().push(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jz.bpm.FORCE_TO_LOGIN");
        filter.addAction("com.jz.bpm.CHECK_FOR_UPDATE");
        filter.addAction("com.jz.bpm.FORCE_TO_TENANT_LOGIN");
        globalBroadcastReceiver = new GlobalBroadcastReceiver(this);
        // The overload that takes flags exists from API 26; the flag keeps the receiver
        // unexported. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(globalBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(globalBroadcastReceiver, filter);
        }
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterContentView();
    }

    /**
     * The first child of the system content frame is the layout just set; making it fit system
     * windows keeps it clear of the status bar despite the fullscreen layout flag set in onCreate.
     * With no content yet, the child is null and nothing changes.
     */
    private void afterContentView() {
        ViewGroup container = findViewById(android.R.id.content);
        View contentView = container.getChildAt(0);
        if (null != contentView) {
            contentView.setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JZLogUtils.i(getSimpleName(), "onActivityResult");
    }

    /**
     * Delivers a result to a fragment, then recursively to each non-null child fragment, depth
     * first. The request code is masked to its low 16 bits, e.g. 0x10005 becomes 5.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment frg : childFragments) {
                if (frg != null) {
                    handleResult(frg, requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZLogUtils.i(getSimpleName(), "onDestroy");

        // Pairs with the registration in onCreate, where the receiver field is set.
        unregisterReceiver(globalBroadcastReceiver);
        JZActivityManager.getActivityManager().pop(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        JZLogUtils.i(getSimpleName(), "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZLogUtils.i(getSimpleName(), "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JZLogUtils.i(getSimpleName(), "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZLogUtils.i(getSimpleName(), "onPause");
    }

    /**
     * Used as the log tag for every lifecycle message in this class.
     */
    public String getSimpleName() {
        return getClass().getSimpleName();
    }
}
