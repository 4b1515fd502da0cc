package com.prinonor.bpm.workcenter.ui.view;

/**
 * Task tag list. The loaded rows are read back from TaskTagPresenter.getTagList.
 */
public interface ITaskTagView {

    void showLoading(String msg);

    void hideLoading();

    void getTaskTagListCompleted();
}
