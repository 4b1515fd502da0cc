package com.prinonor.bpm.start.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.dataModels.TokenBean;

/**
 * The login screen as LoginPresenter sees it.
 */
public interface LoginView {

    /** The screen itself, for intents, lifecycle binding and startActivityForResult. */
    BaseActivity activity();

    void showLoading(String loading);

    void hideLoading();

    void showMsg(String msg);

    /** The password typed on the screen, kept with the current user after login. */
    String getPassword();

    /** True when the server was switched on this screen, so files of the old one are dropped. */
    boolean isBaseUrlChanged();

    /** Result of asking for a token; errMsg is the server's message on failure. */
    void getTokenCompleted(boolean success, TokenBean tokenBean, String errMsg);

    /** Result of loading the user after the token; appType is set by the experience login. */
    void onLoginCompleted(boolean success, String message, String appType, String tenantId);
}
