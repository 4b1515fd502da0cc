/*
 * Holds one report condition, read from JSON keys ReportFieldMap, Operator and FixedValue, and
 * decides it for a row by building a text formula from the row's field value and passing it to
 * ExpressionEvaluator.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TargetConditionModel implements Serializable
{
    @SerializedName(value = "ReportFieldMap")
    private String reportFieldMap;
    @SerializedName(value = "Operator")
    private String operator;
    @SerializedName(value = "FixedValue")
    private String fixedValue;

    public String getReportFieldMap() {
        return reportFieldMap;
    }

    public void setReportFieldMap(String reportFieldMap) {
        this.reportFieldMap = reportFieldMap;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getFixedValue() {
        return fixedValue;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    /**
     * Returns true when the condition is blank or names no known column, and false when it is only
     * partly filled or evaluation fails; allColumnCells must be non-null and every cell's
     * getFieldMap non-null.
     */
    public boolean getConditionResult(List<JZReportColumnCellModel> allColumnCells, Map<String,Object> params){
        if(TextUtils.isEmpty(reportFieldMap)&&TextUtils.isEmpty(operator)&&TextUtils.isEmpty(fixedValue)){
            return true;
        }
        JZReportColumnCellModel reportColumnCellModel=null;
        // The loop has no break, so when several cells share the key, the last one decides the
        // data type.
        for (JZReportColumnCellModel jzReportColumnCellModel : allColumnCells) {
            if (jzReportColumnCellModel.getFieldMap().equals(reportFieldMap)) {
                reportColumnCellModel = jzReportColumnCellModel;
            }
        }
        if(reportColumnCellModel==null){
            return true;
        }
        boolean isnumber = reportColumnCellModel.getDataType() == 1;//是否是数字
       boolean result = false;
       // A found column with an empty operator or fixedValue skips this block and returns false.
       if (!TextUtils.isEmpty(reportFieldMap) && !TextUtils.isEmpty(operator) && !TextUtils.isEmpty(fixedValue)) {
            StringBuilder formula = new StringBuilder();
            Object reportFieldValue = params.get(reportFieldMap);
            // A missing param becomes an empty string, so a text column yields "" on the left side
            // of the formula.
            String reportFieldValueStr="";
            if(reportFieldValue!=null){
                reportFieldValueStr= reportFieldValue.toString();
            }
            // Example: numeric value 120, operator mapped to ">", fixed 100 gives 120>100; text
            // value abc, "=" and x gives "abc"=="x".
            if (isnumber) {
                formula.append(reportFieldValueStr);
            } else {
                formula.append("\"" + reportFieldValueStr + "\"");
            }
            String operatorStr = JZCommonUtil.getReportOperatorByOperatorName(operator);
           if (operatorStr.equals("=")) {
               operatorStr = "==";
           }
           formula.append(operatorStr);
            if (isnumber) {
                formula.append(fixedValue);
            } else {
                // A fixed value already quoted at both ends is appended unchanged so it is not
                // wrapped twice.
                if (fixedValue != null && (!this.fixedValue.startsWith("\"") || !this.fixedValue.endsWith("\""))) {
                    formula.append("\"" + fixedValue + "\"");
                } else {
                    // already quoted
                    formula.append(fixedValue);
                }
            }
           // A non-Boolean result makes the cast throw ClassCastException, which is caught here
           // too, so every failure is logged and returns false.
           try {
                result = (boolean) ExpressionEvaluator.Eval(formula.toString());
            }catch (Exception e){
                JZLogUtils.e("TargetConditionModel",e);
                result=false;
            }
        }
        return result;
    }
}
