/*
 * Contract the app-detail presenter uses to drive its screen: loading and message display, results
 * of the detail, positions and sign-in requests, and the context and activity the positions
 * request is bound to.
 */
package com.prinonor.bpm.appstore.interfaces;

import android.content.Context;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.appstore.datamodels.AppDetail;

import java.util.Map;

public interface AppDetailView {

    void showLoading(String message);

    void hideLoading();

    void showMessage(String message);

    void onGetAppDetailCompleted(AppDetail appDetail);

    void getAppPositionsCompleted(Map<String, Object> appPositions);

    void onLoginCompleted(boolean isSuccess, String errMessage,String appType,String tenantId);

    Context getContext();

    BaseActivity activity();

}
