/*
 * Address widget contract, taking each address part as a separate string.
 */
package com.jz.bpm.module.report.view;

/**
 * 功能：地址控件
 */
public interface ReportWidgetViewAddress extends ReportWidgetView {

    void setProvince(String str);
    void setCity(String str);
    void setCountries(String str);
    void setStreet(String str);
    void setAddress(String str);
}
