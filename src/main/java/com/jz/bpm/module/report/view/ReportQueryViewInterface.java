/*
 * Empty marker interface for the report query view; it declares no methods.
 */
package com.jz.bpm.module.report.view;

@SuppressWarnings("ALL")
public interface ReportQueryViewInterface {

}
