/*
 * Base contract for report input widgets: a key, a full redraw and a display-state update.
 */
package com.jz.bpm.module.report.view;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface ReportWidgetView extends JZBaseViewInterface {
    void setKey(String key);
    void updataView();
    void updataState(String state);//更新View控件的显示状态
}
