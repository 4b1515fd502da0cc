/*
 * Starts the process: logging and crash handling first, then networking, caches, local data
 * storage and configuration, in that order. The static context lets static helpers reach the
 * application once onCreate has set it. Only the main process, whose name equals the package name,
 * restores remembered users, the server URL and user configuration from files into JZNetContacts'
 * static fields and writes the user model back. preExitApp and preLoginOutApp clear caches for
 * callers elsewhere.
 */
package com.prinonor.bpm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinonor.bpm.appManager.DataLocalSaveManager;
import com.prinonor.bpm.appManager.OnTryReStartAppListener;
import com.prinonor.bpm.appManager.UserHeadImageCacheManager;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZAddressManager;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.customactivityoncrash.CustomActivityOnCrash;
import com.prinonor.bpm.utils.sqlite.SQLiteManager;
import com.prinonor.bpm.utils.sqlite.entity.DemoTable;
import com.prinonor.bpm.utils.sqlite.entity.SelectPersonIndexTable;
import com.prinonor.bpm.utils.sqlite.entity.WorkDiscussionTable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

public class BaseApplication extends Application {

    private String TAG = "Application";

    public static Boolean needLogin = true;

    /**
     * Set to this application in onCreate; getContextObject returns null before that.
     */
    private static Context context;
    public static Context getContextObject() {
        return context;
    }

    /**
     * Clears the head image cache and client configuration data; preLoginOutApp below clears only
     * the image cache.
     */
    public static void preExitApp() {
        UserHeadImageCacheManager.getInstance().clear();
        DataLocalSaveManager.getInstance().clearClientConfigDatas();
    }

    public static void preLoginOutApp(Context context) {
        UserHeadImageCacheManager.getInstance().clear();

    }

    private Gson gson;
    private JZFilesManager filesManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {


        // Logging and the crash manager come first, even before super.onCreate, so the rest of
        // startup, including the device logs below, can use them.
        JZLogUtils.init(this);
        CrashManager.getInstance(this);

        super.onCreate();

        JZLogUtils.i(TAG, "------------------------------------------------ BaseApplication OnCreate ------------------------------------------------");


        JZLogUtils.i(TAG, "手机型号: " + android.os.Build.MODEL);
        JZLogUtils.i(TAG, "手机厂商: " + android.os.Build.BRAND);
        JZLogUtils.i(TAG, "手机厂商(ENG): " + android.os.Build.MANUFACTURER);
        JZLogUtils.i(TAG, "Android系统版本号: " + android.os.Build.VERSION.RELEASE);
        JZLogUtils.i(TAG, "current version: " + JZCommonUtil.getVersionName(this));
        // getProcessName can return null, which is then logged as the text null.
        JZLogUtils.i(TAG, "current processName: " + getProcessName(this));
        JZLogUtils.i(TAG, "current PID: " + android.os.Process.myPid());

        // Assigned before the services below, since initUserDataNew passes this static context to
        // the Base64 helpers.
        context = this;


        gson = JZCommonUtil.getGson();
        JZDataService.getInstanse(this);

        // The HTTP client must exist before RetrofitFactory receives it and init builds on it.
        JZInternetConnecter.initClient(this);
        RetrofitFactory.setHttpClient(JZInternetConnecter.getOkHttpClient());
        RetrofitFactory.init();

        UserHeadImageCacheManager.getInstance().init();

        // When the local data manager asks to restart the app, the listener pops the whole shared
        // activity stack.
        DataLocalSaveManager.getInstance().init(this, new OnTryReStartAppListener() {
            @Override
            public void onTryReStartApp() {
                JZActivityManager.getActivityManager().popAllActivityFromStack();
            }
        });

        // Every process of the app runs this onCreate, but user data is restored only in the main
        // process. If getProcessName returns null, equals is false and the block is skipped.
        if (this.getPackageName().equals(getProcessName(this))) {
            // Reset to false on each main-process start.
            SPUtils.setParam(this, "isFromAppStore", false);
            filesManager = JZFilesManager.getInstanse(this);

            initUserDataNew();


        }

        JZAddressManager.getInstanse(this);
        JodaTimeAndroid.init(this);

        disableAPIDialog();

        PlatformConfigManager.getInstance().readConfigFormSP(this);
    }

    /**
     * Below API 28 it returns at once. Otherwise it reaches the current ActivityThread by
     * reflection and sets its mHiddenApiWarningShown field to true, so the platform treats its
     * hidden-API warning as already shown. Any reflection failure is printed and startup goes on.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Matches this process's pid against the running app processes and returns that entry's name;
     * returns null when the list is null or no entry with that pid has a non-null name.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Logs each crash-screen callback as an error under the literal tag "TAG".
     */
    private static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        @Override
        public void onLaunchErrorActivity() {
            JZLogUtils.e("TAG", "onLaunchErrorActivity()");
        }

        @Override
        public void onRestartAppFromErrorActivity() {
            JZLogUtils.e("TAG", "onRestartAppFromErrorActivity()");
        }

        @Override
        public void onCloseAppFromErrorActivity() {
            JZLogUtils.e("TAG", "onCloseAppFromErrorActivity()");
        }
    }

    /**
     * init must come before the tables are registered, and every table before open_SQL, so the
     * database named JZ_DB_NEW opens knowing all three tables.
     */
    private void initSQL(Context context) {
        WorkDiscussionTable workDiscussionTable = new WorkDiscussionTable();
        SelectPersonIndexTable selectPersonIndexTable = new SelectPersonIndexTable();
        DemoTable demoTable = new DemoTable();
        SQLiteManager.getInstance().init(context, "JZ_DB_NEW");
        SQLiteManager.getInstance().registerTable(workDiscussionTable);
        SQLiteManager.getInstance().registerTable(selectPersonIndexTable);
        SQLiteManager.getInstance().registerTable(demoTable);
        SQLiteManager.getInstance().open_SQL();

    }

    /**
     * Restores login state at startup. The remembered-users file is Base64-decoded and parsed as
     * JSON, falling back to an empty model. With AutoLogon on, the last saved user fills the
     * current user. The server URL file then sets the base URL, or a default entry is built. The
     * user configuration and page-first-show maps are loaded or replaced by empty maps. Finally,
     * the model is written back and the current user saved.
     */
    public void initUserDataNew() {

        // Reset before anything is restored.
        JZNetContacts.userActive = false;
        RememberedUserModel remeberedUserModel;

        String remeberedUsersJson = (String) filesManager.readObject(filesManager.RemeberedUsersFilePath);
        remeberedUsersJson = JZCommonUtil.textFromBase64String(context, remeberedUsersJson);
        if (!TextUtils.isEmpty(remeberedUsersJson)) {
            remeberedUserModel = gson.fromJson(remeberedUsersJson, RememberedUserModel.class);
        } else {
            remeberedUserModel = new RememberedUserModel();
        }

        // Guarantees a current user, so the setters below have an object to write to.
        if (JZNetContacts.getCurrentUser() == null) {
            JZNetContacts.setCurrentUser(new JZUserModel());
        }
        if ((Boolean) SPUtils.getParam(getApplicationContext(), "AutoLogon", false)) {
            List<RememberedUserModel.UserBean> usersList = remeberedUserModel.getUsersList();
            if (usersList != null && usersList.size() > 0) {
                // The last entry is the user restored; e.g. with three saved users, index 2.
                RememberedUserModel.UserBean userBean = usersList.get(usersList.size() - 1);

                String tenantName = userBean.getTenantName();
                // Null name, user name and password are stored as empty strings, so the current
                // user never holds null for them.
                if (tenantName == null) {
                    JZNetContacts.getCurrentUser().setTenantLoginName("");
                } else {
                    JZNetContacts.getCurrentUser().setTenantLoginName(tenantName);
                }

                String userName = userBean.getUserName();
                if (userName == null) {
                    JZNetContacts.getCurrentUser().setUserLoginName("");
                } else {
                    JZNetContacts.getCurrentUser().setUserLoginName(userName);
                }

                String password = userBean.getPassWord();
                if (password == null) {
                    JZNetContacts.getCurrentUser().setPassword("");
                } else {
                    JZNetContacts.getCurrentUser().setPassword(password);
                }

                JZNetContacts.getCurrentUser().setRememberMe(userBean.isRememberMe());
                JZNetContacts.getCurrentUser().setAutoLogon(userBean.isAutoLogon());
            }
        }

        String serverUrlDataJson = (String) filesManager.readObject(filesManager.serverUrlDataPath);
        serverUrlDataJson = JZCommonUtil.textFromBase64String(context, serverUrlDataJson);

        // An empty or missing file leaves the base URL unchanged. A present one replaces the
        // model's URL map, even when the parsed data is null, and sets the base URL only when a
        // current entry exists.
        if (!TextUtils.isEmpty(serverUrlDataJson)) {
            RememberedUserModel.ServerUrlData serverUrlData = gson.fromJson(serverUrlDataJson, RememberedUserModel.ServerUrlData.class);
            remeberedUserModel.setUrlMap(serverUrlData);
            if (serverUrlData != null) {
                RememberedUserModel.UrlBean currentUrlDic = serverUrlData.getCurrentUrlDic();
                if (currentUrlDic != null) {
                    JZLogUtils.i(getClass().getSimpleName(), "currentUrlDic " + currentUrlDic);

                    // Stored URLs are trimmed of surrounding whitespace before use.
                    JZNetContacts.setBaseUrl(currentUrlDic.getUrl().trim());
                }
            }
        }

        // Covers no saved file, no current entry and a stored blank URL: a fixed default becomes
        // the base URL and the only entry of a fresh URL map, named by the JZCloud string.
        if (TextUtils.isEmpty(JZNetContacts.getBaseUrl())) {

            JZLogUtils.d(TAG, "base url is empty, set default url");

            JZNetContacts.setBaseUrl("http://cloud.example");

            RememberedUserModel.UrlBean urlBean = new RememberedUserModel.UrlBean();
            urlBean.setUrl(JZNetContacts.getBaseUrl());
            urlBean.setName(getString(R.string.JZCloud));

            List<RememberedUserModel.UrlBean> urlDicList = new ArrayList<>();
            urlDicList.add(urlBean);

            RememberedUserModel.ServerUrlData serverUrlData = new RememberedUserModel.ServerUrlData();
            serverUrlData.setCurrentUrlDic(urlBean);
            serverUrlData.setUrlDicList(urlDicList);


            remeberedUserModel.setUrlMap(serverUrlData);
        }



        // A missing file reads as null and is replaced by an empty map, so readers never get null.
        JZNetContacts.userConfigurationDic = (HashMap<String, Object>) filesManager.readObject(filesManager.UserConfigurationFilePath);
        if (JZNetContacts.userConfigurationDic == null) {
            JZNetContacts.userConfigurationDic = new HashMap<>();
        }

        // Written back in the same Base64-wrapped JSON form it was read in, so a default URL map
        // built above is on file for the next start.
        String remeberedUsersJsonOut = gson.toJson(remeberedUserModel);
        remeberedUsersJsonOut = JZCommonUtil.base64StringFromText(this, remeberedUsersJsonOut);
        filesManager.writeToFile(filesManager.RemeberedUsersFilePath, remeberedUsersJsonOut);

        JZNetContacts.rememberedUserModel = remeberedUserModel;


        // A failed read or cast of the page-first-show file is caught and treated as a missing
        // file, ending as an empty map.
        try {
            JZNetContacts.pageFirstShowDic = (HashMap<String, String>) filesManager.readObject(
                    JZFilesManager.getPathForDocuments(context, "PageFirstShow"));

        } catch (Exception e) {
            JZNetContacts.pageFirstShowDic = null;
        }
        if (JZNetContacts.pageFirstShowDic == null) {
            JZNetContacts.pageFirstShowDic = new HashMap<>();
        }

        // Saved last, after every field of the current user has been restored.
        JZNetContacts.saveCurrentUser();
    }
}
