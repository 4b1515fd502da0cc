/*
 * Drives a personal-center view by reading the current user's name and middle-size head image from
 * the shared user model and pushing them to the view. It also signs the user out and restarts the
 * login screen. The constructor registers the instance on the default EventBus, so portrait-change
 * notifications re-run the portrait lookup on the main thread. destroy must be called to
 * unregister it, or the bus keeps holding the presenter and, through it, the view.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.personalCenter.ui.view_interface.MeView2;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePresenter2 {
    private MeView2 meView;

    public MePresenter2(MeView2 meView) {
        this.meView = meView;
        EventBus.getDefault().register(this);
    }

    /**
     * Pushes the portrait first and then the user's real name. Both read the same current-user
     * object, so calling init again after a user change refreshes both.
     */
    public void init() {
        getHeadPortrait();

        JZUserModel currentUser = JZNetContacts.getCurrentUser();
        meView.setUserName(currentUser.getUserRealName());
    }

    public void getHeadPortrait() {
        JZUserModel currentUser = JZNetContacts.getCurrentUser();
        ImageBean headImage = currentUser.getHeadImage();
        String imagePath = null;
        // A missing image and an empty middle-size path both end as null, and the view shows its
        // default avatar for that.
        if (headImage != null && !TextUtils.isEmpty(headImage.getBmiddle())) {
            imagePath = headImage.getBmiddle();
        }
        meView.onGetHeadPortraitCompleted(imagePath);
    }

    /**
     * Runs the full sign-out and copies the extras of the given intent onto the login intent, for
     * example the data returned by the app store.
     */
    public void forExperienceSignIn(Intent intent) {
        JZLogUtils.d(getClass().getSimpleName(), "注销登录，进行免费体验 ");

        //服务器端注销登录状态
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_LogOut);
        // The null callback means the result of the server logout is not waited for or checked, so
        // local cleanup goes ahead either way.
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, null);

        JZFilesDownloadManage fdManage = JZFilesDownloadManage.sharedFilesDownloadManage(meView.context());
        // Stopping temporary download files happens only on Android N or later and only when the
        // download manager reports that it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (fdManage.isExitDownloadManager(meView.context())) {
                fdManage.stopAllTempFiles();
            }
        }
        // Turning off auto logon keeps the next launch from signing back in as the user being
        // cleared here.
        SPUtils.setParam(meView.context(), "AutoLogon", false);

        //重置当前用户
        JZNetContacts.setCurrentUser(new JZUserModel());
        //清除用户数据
        BaseApplication.preLoginOutApp(meView.context());
        //清除user相关设置
        JZNetContacts.removeCurrentUser();
        TokenUtil.clearToken(meView.context());

        Intent loginIntent = new Intent(meView.context(), DdyLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to signed-in screens.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.putExtras(intent);
        SPUtils.setParam(meView.context(), "tenantId", "");
        SPUtils.setParam(meView.context(), "CompanyName", "");
        SPUtils.setParam(meView.context(), "CompanyLogoUrl", "");
        // The repository is released before the switch to login. The cast below requires the
        // view's context to be an Activity.
        DataRepo.getInstance(meView.context()).release();
        meView.context().startActivity(loginIntent);
        ((Activity) meView.context()).finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification note) {
        String name = note.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Only these two notification names cause a refresh. Any other name, and an empty one
        // (handled above), is ignored.
        if ("userPortraitImageUpdate".equals(name) || "uploadImageDone".equals(name)) {
            getHeadPortrait();
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
