/*
 * Presenter contract that joins three base presenter interfaces and adds init, which the activity
 * calls last, after initView.
 */
package com.jz.bpm.module.other.my_consultants.presenter;

import com.jz.bpm.common.base.JZInterface.JZBaseMianPresenterInterface;
import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.component.presenter.JZBusinessPresenter;

public interface MyConsultantsPresenter extends JZBasePresenterInterface, JZBusinessPresenter, JZBaseMianPresenterInterface {

    void init();
}
