/*
 * Backs the settings screen. It reads and changes the download manager's limit on concurrent
 * downloads, signs the user out, and wipes cached files, images and download records. Every method
 * takes its context from the view given to setSettingsView, so that setter must run before any
 * other call. logout clears the same session state as the personal-center sign-out, also resets
 * the login-success flag, and passes the password-change flag on to the login screen.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.appManager.UserHeadImageCacheManager;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.personalCenter.ui.view_interface.SettingsView;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

public class SettingsPresenter {
    private SettingsView settingsView;

    public void setSettingsView(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    public int getMaxDownloadCount() {
        JZFilesDownloadManage fileManage = JZFilesDownloadManage.sharedFilesDownloadManage(settingsView.context());
        return  fileManage.getMaxCount();
    }

    /**
     * Stores the new limit in the shared download manager and then sends the same value to the
     * view, so the shown count matches what was set.
     */
    public void setMaxDownLoadCount(int count) {
        JZFilesDownloadManage fileManage = JZFilesDownloadManage.sharedFilesDownloadManage(settingsView.context());
        fileManage.setMaxCount(count);
        settingsView.setMaxDownloadCountText(count);
    }

    /**
     * isModifyPassword is only logged and attached to the login intent; it does not change which
     * cleanup steps run.
     */
    public void logout(Boolean isModifyPassword){
        JZLogUtils.d(getClass().getSimpleName(), "注销登录，isModifyPassword ? " + isModifyPassword);

        //服务器端注销登录状态
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_LogOut);
        // No callback is passed, so the server logout neither holds up nor changes the local
        // cleanup that follows.
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, null);

        JZFilesDownloadManage fdManage = JZFilesDownloadManage.sharedFilesDownloadManage(settingsView.context());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (fdManage.isExitDownloadManager(settingsView.context())) {
                fdManage.stopAllTempFiles();
            }
        }
        SPUtils.setParam(settingsView.context(), "AutoLogon", false);

        //重置当前用户
        JZNetContacts.setCurrentUser(new JZUserModel());
        //清除用户数据
        BaseApplication.preLoginOutApp(settingsView.context());
        //清除user相关设置
        JZNetContacts.removeCurrentUser();
        TokenUtil.clearToken(settingsView.context());

        // The flags clear the whole task, so once this activity finishes, the login screen is the
        // only one left.
        Intent intent = new Intent(settingsView.context(), DdyLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isModifyPassword", isModifyPassword);
        SPUtils.setParam(settingsView.context(), "tenantId", "");
        SPUtils.setParam(settingsView.context(), "CompanyName", "");
        SPUtils.setParam(settingsView.context(), "CompanyLogoUrl", "");
        // Unlike the sign-out in the personal-center presenter, this path also resets the
        // login-success flag.
        SPUtils.setParam(settingsView.context(), "isLoginSuccess", false);
        DataRepo.getInstance(settingsView.context()).release();
        settingsView.context().startActivity(intent);
        ((Activity) settingsView.context()).finish();
    }

    /**
     * Deletes the user and public temp directories first, then clears the image,
     * finished-download, request-list and portrait caches.
     */
    public void cleanCache(){
        JZFilesManager fileManage = JZFilesManager.getInstanse();
        JZFilesManager.deleteAllForDocumentsDir(fileManage.UserDir);
        JZFilesManager.deleteAllForDocumentsDir(fileManage.PublicTempFilesDir);
        //清理图片缓存
        ImageLoaderController.clearCache();
        //清理已完成下载文件
        JZFilesDownloadManage.sharedFilesDownloadManage(settingsView.context()).clearAllFinished();
        //清理任务列表
        JZFilesDownloadManage.sharedFilesDownloadManage(settingsView.context()).clearAllRquests();
        //写回用户配置文件
        fileManage.writeToFile(fileManage.UserConfigurationFilePath, JZNetContacts.userConfigurationDic);
        //清理用户头像缓存
        UserHeadImageCacheManager.getInstance().clear();

        // Reported to the view only after every clearing step has run.
        settingsView.setCacheSize(null);
    }

    /**
     * Does nothing; the only setup this presenter needs is setSettingsView.
     */
    public void init() {
    }
}
