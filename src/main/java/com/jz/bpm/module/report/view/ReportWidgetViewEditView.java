/*
 * Text-input widget contract: takes its edit-text presenter and the start and end value texts.
 */
package com.jz.bpm.module.report.view;

import com.jz.bpm.module.report.presenter.ReportWidgetPresenterEditTextImpl;

/**
 * 功能：输入框
 */
public interface ReportWidgetViewEditView extends ReportWidgetView {

    void setEditTextPresenter(ReportWidgetPresenterEditTextImpl presenter);
    void setDataView(String data);
    void setDataEndView(String data);
}
