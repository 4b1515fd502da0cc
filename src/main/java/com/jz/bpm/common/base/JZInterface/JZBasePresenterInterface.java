/*
 * Presenter-layer contract that only requires an onDestroy hook for teardown.
 */
package com.jz.bpm.common.base.JZInterface;

/**
 * Presenter层
 */
public interface JZBasePresenterInterface {
    public void onDestroy();
}
