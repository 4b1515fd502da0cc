/*
 * A receiver created per activity and registered by that activity. It acts on a broadcast only
 * while its own activity is on top of the stack, dispatching on three action strings. The two
 * forced-logout actions share beforeLogout, then open the login screen on a cleared task and
 * finish this activity. The update action reads the installed version code. downloadApp saves an
 * APK through the shared RestApi, writeFile2Disk streams it to disk on a worker thread and reports
 * to a DownloadListener, and installApk hands a file to the package installer.
 */
package com.prinonor.bpm.common.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.NumberProgressView;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.OpenFileUtil;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全局Receiver
 * 所有可被接收广播的Activity类(如启动页等显示一两秒的Activity没必要注册)
 * onCreate 注册,
 * onDestroy 注销
 */
public class GlobalBroadcastReceiver extends BroadcastReceiver {
    /**
     * This is the owning activity, used for the top-of-stack check, for launching the login and
     * installer screens, and for finishing on logout.
     */
    private Activity activity;

    public GlobalBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    public static final String TAG = "GlobalReceiver";
    //被顶掉
    public static final String FORCE_TO_LOGIN = "com.jz.bpm.FORCE_TO_LOGIN";
    //检查更新
    public static final String CHECK_FOR_UPDATE = "com.jz.bpm.CHECK_FOR_UPDATE";
    //强制返回到租户登录页
    public static final String FORCE_TO_TENANT_LOGIN = "com.jz.bpm.FORCE_TO_TENANT_LOGIN";

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断栈顶的Activity是否是传递这个广播的Activity，不是则忽略该广播
        String action = intent.getAction();
        // Every registered activity holds its own instance, so without the isTop check each of
        // them would handle the same broadcast; only the topmost one acts. A null or empty action
        // is ignored.
        if (JZActivityManager.getActivityManager().isTop(activity) && !TextUtils.isEmpty(action)) {
            if (FORCE_TO_LOGIN.equals(action)) {
                forceToLogin(intent);
            } else if (CHECK_FOR_UPDATE.equals(action)) {
                checkForUpdate(activity);
            } else if(FORCE_TO_TENANT_LOGIN.equals(action)){
                forceTenantLogin();
            }
        }
    }

    /**
     * 登出、token失效、被其他用户顶掉时调用
     * <p>
     * 在Receiver的FORCE_TO_LOGIN分支调用
     *
     * @param intent
     */
    public void forceToLogin(Intent intent) {
        beforeLogout();
        Intent login = new Intent(activity, DdyLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole existing back stack, so the login
        // screen becomes the only activity; finish then closes this one as well.
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The freeAccount extra is forwarded to the login screen unchanged and defaults to false
        // when the broadcast omits it.
        boolean freeCount = intent.getBooleanExtra("freeAccount", false);
        login.putExtra("freeAccount", freeCount);
        activity.startActivity(login);
        activity.finish();
    }
    /**
     * 登出、token失效、被其他用户顶掉时调用
     * <p>
     * 在Receiver的FORCE_TO_TENANT_LOGIN分支调用
     */
    public void forceTenantLogin() {
        beforeLogout();
        Intent login = new Intent(activity, DdyLoginActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Unlike forceToLogin, this path forwards no freeAccount flag and instead marks the login
        // as tenant type.
        login.putExtra("login_type","tenant");
        activity.startActivity(login);
        activity.finish();
    }
    /**
     * 登出(注销)前需处理的事情
     */
    private void beforeLogout() {
        //发送登出指令
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_LogOut);
        // The logout request passes a null callback, so its outcome is not checked before the
        // local state is cleared below.
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(),params,null);

        JZFilesDownloadManage jzFilesDownloadManage = JZFilesDownloadManage.sharedFilesDownloadManage(activity);      //停止下载任务
        // Download tasks are stopped only on API 24 and above, and only when the download manager
        // reports that it exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (jzFilesDownloadManage.isExitDownloadManager(activity)){
                jzFilesDownloadManage.stopAllTempFiles();
            }
        }
        // Auto-login is switched off before the user and token are cleared, so the next launch
        // does not sign back in. The current user is first replaced with an empty model, then
        // preLoginOutApp runs, and only then is it removed.
        SPUtils.setParam(activity,"AutoLogon",false);
        JZNetContacts.setCurrentUser(new JZUserModel());
        BaseApplication.preLoginOutApp(activity);
        JZNetContacts.removeCurrentUser();
        //token清空
        TokenUtil.clearToken(activity);
    }

    /**
     * 检查更新
     *
     * @param context
     */
    private void checkForUpdate(Context context) {
        // The version code returned here is discarded; no comparison or download follows from this
        // action.
        getAppCurrentVersion(context);
    }

    private void downloadApp(String downloadUrl, String name, DownloadListener downloadListener) {
        final File folder;
        String folderPath;
        // The external app-specific "apk" directory is preferred when storage is mounted. Any
        // exception while resolving it, including getExternalFilesDir returning null, falls back
        // to filesDir/apk.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File files;
            try {
                files = BaseApplication.getContextObject().getExternalFilesDir("apk");
                folderPath = files.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                folderPath = BaseApplication.getContextObject().getFilesDir() + File.separator + "apk";
            }

        } else {
            folderPath = BaseApplication.getContextObject().getFilesDir() + File.separator + "apk";
        }

        folder = new File(folderPath);
        // The result of mkdirs is ignored; a failure only shows up later when the file is opened
        // for writing.
        if (!folder.exists())
            folder.mkdirs();

        // A null or empty URL reports failure at once without making a request.
        if (!TextUtils.isEmpty(downloadUrl)) {
            RetrofitFactory.getInstance().downloadFile(downloadUrl)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                            //注意！给另一线程去解析流避免阻塞主线程
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // response, folder, name and the listener are captured so the
                                    // worker thread can read the body after onResponse has
                                    // returned.
                                    writeFile2Disk(response, folder, name, downloadListener);
                                }
                            }).start();

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Network failures reach the listener only when one was passed in.
                            if (downloadListener != null)
                                downloadListener.onFailure();
                        }
                    });
        } else {
            if (downloadListener != null)
                downloadListener.onFailure();
        }
    }

    /**
     * 下载器流操作回调
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFinish(File app);

        void onFailure();
    }

    private void writeFile2Disk(Response<ResponseBody> response, File folder, String fileName, DownloadListener downloadListener) {
        long currentLength = 0;
        OutputStream os = null;
        // The target is the name plus ".apk" inside the chosen folder; an existing file of that
        // name is overwritten by FileOutputStream.
        File file = new File(folder, fileName + ".apk");

        //回调开始写下载文件操作
        downloadListener.onStart();
        InputStream is = response.body().byteStream();
        // Progress is 100 × bytes written ÷ contentLength in long arithmetic. For example, 512000
        // of 1024000 bytes gives 50, and a 1024-byte final chunk that brings the total to 1024000
        // gives 100.
        long totalLength = response.body().contentLength();
        try {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                JZLogUtils.e(TAG, "当前进度: " + currentLength);
                //回调当前下载进度
                downloadListener.onProgress((int) (100 * currentLength / totalLength));
                // Completion is detected from the integer percentage reaching 100, which with
                // floor division happens only once bytes written reach contentLength.
                if ((int) (100 * currentLength / totalLength) == 100) {
                    JZLogUtils.e(TAG, "下载完成: 更改名称 to " + file.getName() + ".apk");
                    File renameFile = new File(file.getName() + ".apk");
                    file.renameTo(renameFile);
                    //下载完成，安装apk
                    downloadListener.onFinish(renameFile);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own guarded block, so a failure closing the output
            // still lets the input close.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a progress dialog that a worker thread advances from 0 to 100 every 20 ms, about two
     * seconds in total, posting each step to the UI thread. At 100 it dismisses the dialog and
     * installs a fixed APK name from the same folder logic that downloadApp uses. The cancel
     * button dismisses the dialog and calls this method again, opening a fresh dialog and thread.
     * The cast requires an Activity context.
     */
    private void testUpdateProgress(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.update_progress, null);
        final NumberProgressView numberProgressView = (NumberProgressView) view.findViewById(R.id.number_progress_view);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("正在更新")
                .setView(view)
                .setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        testUpdateProgress(context);
                    }
                })
                .show();


        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 100; i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // This copy exists because the anonymous Runnable can capture only an
                    // effectively final value, not the changing loop counter.
                    final int finalI = i;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            numberProgressView.setProgress(finalI);
                            if (finalI == 100) {
                                final File folder;
                                String folderPath;
                                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                    File files = null;
                                    try {
                                        files = BaseApplication.getContextObject().getExternalFilesDir("apk");
                                        folderPath = files.getAbsolutePath();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        folderPath = BaseApplication.getContextObject().getFilesDir() + File.separator + "apk";
                                    }

                                } else {
                                    folderPath = BaseApplication.getContextObject().getFilesDir() + File.separator + "apk";
                                }
                                folder = new File(folderPath);
                                if (!folder.exists())
                                    folder.mkdirs();
                                File module = new File(folder, "dadayun_4.4.0.apk");
                                dialog.dismiss();
                                // Installation is skipped once the owning activity is destroyed,
                                // because installApk starts the installer through that activity.
                                if (!activity.isDestroyed())
                                    installApk(context, module);


                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 安装应用
     *
     * @param context
     * @param app
     */
    public void installApk(Context context, File app) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the APK is passed as a content Uri, so the installer needs temporary read
        // permission on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }

        Uri data = OpenFileUtil.getUri(context, intent, app);

        // This MIME type routes the view intent to the system package installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 获取app本地版本
     *
     * @param context
     * @return 本地的版本
     */
    public int getAppCurrentVersion(Context context) {
        // Returns 0 when the package lookup throws, so callers cannot tell a failed lookup from
        // version 0.
        int currentVersion = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }
}
