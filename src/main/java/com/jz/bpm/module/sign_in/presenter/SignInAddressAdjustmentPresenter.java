/*
 * Deprecated contract for the address fine-tuning screen: choose a new address, search by keyword,
 * and page further results.
 */
package com.jz.bpm.module.sign_in.presenter;

@Deprecated
public interface SignInAddressAdjustmentPresenter {

    /**
     * 重新选择地址
     */
    void chooseNewAddress();

    /**
     * 通过关键字检索地址
     */
    void search(String text);

    /**
     * 获取更多请求页
     */
    void getMore();

    void onDestroy();
}
