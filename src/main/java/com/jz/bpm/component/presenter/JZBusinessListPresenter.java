/*
 * Joins the base, business-data and main presenter contracts and adds an init step for setting up
 * parts.
 */
package com.jz.bpm.component.presenter;

import com.jz.bpm.common.base.JZInterface.JZBaseMianPresenterInterface;
import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface JZBusinessListPresenter extends  JZBasePresenterInterface ,JZBusinessPresenter ,JZBaseMianPresenterInterface {
    void init();

}
