// Stand-in for Pgyer SDK: result of an update check, with the helpers to read and fetch a build.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads the JSON result of onUpdateAvailable: versionName, releaseNote, downloadURL. */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            return new AppBean(json.optString("versionName"), json.optString("releaseNote"),
                    json.optString("downloadURL"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new AppBean("", "", "");
        }
    }

    /** Hands the build's URL to the app that views it. */
    public static void startDownloadTask(Activity activity, String downloadUrl) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
