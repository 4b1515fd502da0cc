package com.prinonor.bpm.start.view_interface;

import com.prinonor.bpm.start.dataModels.ExperienceDataModel;

import java.util.List;

/**
 * The experience product list as ExperiencePresenter sees it.
 */
public interface ExperienceView {

    void onGetDataCompleted(List<ExperienceDataModel> data);

    void onGetDataFail(String msg);

    void showLoading();

    void hideLoading();
}
