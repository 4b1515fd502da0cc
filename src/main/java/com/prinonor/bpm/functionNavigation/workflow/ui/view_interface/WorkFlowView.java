/*
 * Contract for the workflow detail screen: it shows loading and messages, exposes its
 * BaseActivity, takes focus, withdraw and title state, receives save, submit and load outcomes,
 * and can start an Intent.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import android.content.Intent;

import com.prinonor.bpm.BaseActivity;

public interface WorkFlowView {
    void showLoading(String title);
    void hideLoading();
    BaseActivity context();
    void setFocus(boolean isFocus);
    void setCanWithdraw(boolean isCanWithdraw);
    void showMessage(String message);
    void showErrorMessage(String title,String message);
    void saveFinish(boolean isSuccess,String message);
    void submitFinish(boolean isSuccess, String message);
    void onLoadWFDataWithFinished(boolean isSuccess);
    void setTitle(String title);
    void startActivity(Intent intent);
}
