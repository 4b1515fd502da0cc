/*
 * Runs the app's startup sequence from the welcome screen. initDataByWelcome loads assets, copies
 * two remote online-config values into GlobalConstant, and records the device's smallest screen
 * width. It then either starts an automatic login through LoginModel or opens LoginActivity
 * directly. LoginModel was built with this presenter as its listener, so login results come back
 * through onDownLoadComplete, which opens LoginActivity on failure or TabActivity on success. Each
 * navigation path finishes the welcome view, and onDestroy clears mView so that a late callback
 * starts no screen.
 */
package com.jz.bpm.module.other.welcome.presenter;

import android.content.Intent;
import android.content.res.Configuration;

import com.jz.bpm.activity.LoginActivity;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.component.model.LoginModel;
import com.jz.bpm.module.menu.controller.activity.TabActivity;
import com.jz.bpm.module.other.welcome.view.WelcomeViewInterface;
import com.jz.bpm.util.NetUtil;
import com.jz.bpm.util.StringUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class WelcomePresenterImpl implements WelcomePresenter, JZNetRequestListener {

    WelcomeViewInterface mView;
    LoginModel mLoginModel;

    public WelcomePresenterImpl(WelcomeViewInterface mWelcomeView) {
        this.mView = mWelcomeView;
        // The application context is passed rather than the view's own context, so the model does
        // not hold on to the welcome view.
        mLoginModel = new LoginModel(mView.getContext().getApplicationContext(), this);
    }


    @Override
    public void initDataByWelcome() {

        // Global data and the screen size are set before any navigation, so the next screen can
        // read them.
        init();

        // Automatic login is tried only when the stored flag is on and a network is available.
        // Because && short-circuits, the network is not checked when the flag is off; in every
        // other case the login screen opens at once.
        if (isAutoLogin() && isNetWork()) {
            autoLogin();
        } else {
            intoLoginActivity();
        }
    }

    @Override
    public void autoLogin() {
        // Nothing is navigated here; the next screen is chosen later, in onDownLoadComplete.
        mLoginModel.init(true);
    }

    @Override
    public void intoLoginActivity() {
        // These checks turn a call made after onDestroy (mView is null then) into a no-op.
        if (mView != null && mView.getContext() != null) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            mView.getContext().startActivity(intent);
            mView.finish();
        }
    }

    public void intoMainActivity() {
        if (mView != null && mView.getContext() != null) {
            Intent intent = new Intent(mView.getContext(), TabActivity.class);
            mView.getContext().startActivity(intent);
            mView.finish();
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
        if (mLoginModel != null) {
            mLoginModel.onDestroy();
        }
        mLoginModel = null;
    }

    private void init() {

        initData();
        initSize();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        AssetsManager.init(mView.getContext());

        //getImageCount
        String countObj = OnlineConfigAgent.getInstance().getConfigParams(mView.getContext().getApplicationContext(), "PELVEFEN_HOME_TOP_IMAGE");
        // A null or empty remote value leaves the existing default count unchanged.
        if (!StringUtil.isNull(countObj)) {
            // The remote value must be a decimal integer string; for example "3" sets the image
            // count to 3.
            GlobalConstant.COMMON_HOME_IMAGES_COUNT = Integer.valueOf(countObj.toString());

        }

        String imgObj = OnlineConfigAgent.getInstance().getConfigParams(mView.getContext().getApplicationContext(), "COMMON_HOME_IMAGES");
        if (!StringUtil.isNull(imgObj)) {
            GlobalConstant.COMMON_HOME_IMAGES = imgObj.toString();

        }
    }

    /**
     * 初始化app尺寸
     */
    public void initSize() {
        getDispalySize();
    }


    /**
     * 获取手机设备的最小宽度
     */
    public void getDispalySize() {
        Configuration mConfiguration = mView.getContext().getResources().getConfiguration();
        // smallestScreenWidthDp is in dp and does not change with orientation, so it serves as a
        // single size measure for the device.
        GlobalVariable.DISPLAY_SMALLEST_SCREE_WIDTH = mConfiguration.smallestScreenWidthDp;
    }

    /**
     * 判断是否是自动登录状态
     *
     * @return 是否
     */
    private boolean isAutoLogin() {
        return mLoginModel.isAutoLogin();
    }

    /**
     * 判断是否联网
     *
     * @return 是否联网
     */
    private boolean isNetWork() {
        return NetUtil.isNetworkAvailable(mView.getContext());
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder mEventOrder) {
        // The outcome is decided by the order string alone, and reqsName is not consulted. Orders
        // other than these three are ignored, which leaves the welcome screen open.
        if (mEventOrder.getOrder().equals("LOGIN_FAILURE") || mEventOrder.getOrder().equals("FAILURE")) {
            intoLoginActivity();
        } else if (mEventOrder.getOrder().equals("Login_onSuccess")) {
            intoMainActivity();
        }

    }
}
