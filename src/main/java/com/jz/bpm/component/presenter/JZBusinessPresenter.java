/*
 * Declares the list data calls: whether loading is enabled, getData, getMore and updata.
 */
package com.jz.bpm.component.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface JZBusinessPresenter extends JZBasePresenterInterface {
    boolean isGetDataEnable();
    void getData();
    void getMore();
    void updata();

}
