/*
 * Static, process-wide slots for report and form data models that any code can read or overwrite;
 * each value lasts until it is reassigned or the process ends, and nothing here clears the slots
 * or guards them against concurrent access.
 */
package com.prinonor.bpm.common;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalVariable {

	/**
	 * A raw HashMap assigned to a typed map; entries stay until a caller removes them.
	 */
	public static Map<String, JZReportDataProcessor> reportDataProcessorMap = new HashMap();
	public static JZReportDataProcessor reportDataProcessor;
	public static String OAID = null;
	//暂时存储新建明细表
	public static JZFormDataProcessor tempJZFormDataProcessor;
	public static ArrayList<JZSubFormCellModel> subFormsArray;
	public static JZSubFormCellModel subFormCellModel;
	public static ArrayList<JZReportLineModel> tempFolderData;
	public static String htmlFieldValue = null;
	public static JZFormFieldCellModel pictureFieldModel;
	public static JZFormFieldCellModel fatherFieldModel;
}
