/*
 * Declares what a landscape report screen lets its driver control: the more-menu title and enabled
 * state, focus on the report or graph, toolbar visibility, and access to the screen's report data
 * processor.
 */
package com.prinonor.bpm.functionNavigation.report.ui.view_interface;

import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;

public interface LandscapeMainView {

    //设置更多菜单第一项的标题
    void setMoreMenuFirstItemTitle(String title);

    //设置更多菜单是否可用
    void setMoreMenuEnable(boolean isEnable);

    //设置报表聚焦
    void setReportFocus(boolean isFocus);

    //设置图表聚焦
    void setGraphFocus(boolean isFocus);

    //设置工具栏是否可见
    void setToolbarVisible(boolean isVisible);

    JZReportDataProcessor getReportDataProcessor();
}
