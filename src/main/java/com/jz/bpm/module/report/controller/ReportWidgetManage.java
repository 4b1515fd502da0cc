/*
 * Chooses the widget controller for a query column. A null column gives null, and an address
 * column gets the address view whatever its data type. Type 2 (date-time) gets the calendar view,
 * and every other type, including unknown codes, falls back to the edit view.
 */
package com.jz.bpm.module.report.controller;

import android.content.Context;

import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportAddressView;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportCalendarView;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportEditView;

public class ReportWidgetManage {
    public static JZReportBaseWidgetView createView(final Context context, ReportTplDataBean.QueryColumnsEntity type) {
        JZReportBaseWidgetView view = null;
        if (type == null) {
            return null;
        }
        if (type.isIsAddress())
        {
            view = new JZReportAddressView(context, type);
        }
        else
        {
            switch (type.getDataType())
            {
                case 2://日期时间
                    view = new JZReportCalendarView(context, type);
                    break;
                default:
                    view = new JZReportEditView(context, type);
            }
        }
        return view;
    }
}
