/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.jz.bpm.module.report.model.widgetModel;

public class ReportWidgetAddressModel {
}
