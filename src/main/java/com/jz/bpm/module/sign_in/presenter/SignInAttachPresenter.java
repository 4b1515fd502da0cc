/*
 * Presenter contract for the extra-information step that completes a sign-in.
 */
package com.jz.bpm.module.sign_in.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface SignInAttachPresenter extends JZBasePresenterInterface {


    /**
     * 签到
     */
    void signIn();

}
