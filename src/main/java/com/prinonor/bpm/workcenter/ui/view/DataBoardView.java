package com.prinonor.bpm.workcenter.ui.view;

import com.prinonor.bpm.BaseActivity;

/**
 * Callbacks from DataBoardPresenter. On failure objectType is 0 and html is null.
 */
public interface DataBoardView {

    void showLoading();

    void hideLoading();

    BaseActivity activity();

    void onGetPortalConfigurationCompleted(boolean success, int objectType, String html, String message);
}
