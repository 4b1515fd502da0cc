/*
 * Declares the welcome-screen presenter steps: startup data setup, automatic login, and opening
 * the login screen.
 */
package com.jz.bpm.module.other.welcome.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface WelcomePresenter extends JZBasePresenterInterface{

    public void initDataByWelcome();
    public void autoLogin();
    public void intoLoginActivity();

}
