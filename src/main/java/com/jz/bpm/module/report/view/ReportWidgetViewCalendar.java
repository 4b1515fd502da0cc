/*
 * Date widget contract: takes its calendar presenter and the start and end date and time texts,
 * and can hide or show the time part.
 */
package com.jz.bpm.module.report.view;

import com.jz.bpm.module.report.presenter.ReportWidgetPresenterCalendarImpl;

/**
 * 功能：日期控件
 */
public interface ReportWidgetViewCalendar extends ReportWidgetView {

    void setCalendarPresenter(ReportWidgetPresenterCalendarImpl presenter);
    void setTextView(String title);
    void setTextEndView(String title);
    void setTimeView(String title);
    void setTimeEndViw(String title);

    void hideTime();
    void showTime();


}
