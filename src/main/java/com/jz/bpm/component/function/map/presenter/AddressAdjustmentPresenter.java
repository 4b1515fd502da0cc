/*
 * Actions that a screen for fine-tuning a picked address sends to its presenter.
 */
package com.jz.bpm.component.function.map.presenter;

public interface AddressAdjustmentPresenter {
    void chooseNewAddress();
    void getMore();
    void search(String text);
    void loactionPoi();
    void onDestroy();
}
