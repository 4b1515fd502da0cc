/*
 * Holds one report query filter: a field id, an operator and up to three operand values. isEmpty
 * tells whether the filter carries anything to apply.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

public class JZReportQueryCondition
{
    private String Id;
    private String Operator; //运算符
    private Object StartValue;
    private Object EndValue;
    private Object DestValue;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public Object getStartValue() {
        return StartValue;
    }

    public void setStartValue(Object startValue) {
        StartValue = startValue;
    }

    public Object getEndValue() {
        return EndValue;
    }

    public void setEndValue(Object endValue) {
        EndValue = endValue;
    }

    public Object getDestValue() {
        return DestValue;
    }

    public void setDestValue(Object destValue) {
        DestValue = destValue;
    }

    /**
     * Any of the operators listed here makes the condition non-empty whatever its values. For any
     * other operator, including a null or empty one, the condition counts as filled only when at
     * least one of the three values is a non-empty String. A non-String value is treated as empty:
     * DestValue Integer 5 gives true, while DestValue "5" gives false.
     */
    public boolean isEmpty() {

        if  (!TextUtils.isEmpty(this.Operator) &&
                (this.Operator.equals("empty") || this.Operator.equals("notempty")
                        || this.Operator.equals("ThisYear") || this.Operator.equals("ThisQuarter")
                        || this.Operator.equals("ThisMonth") || this.Operator.equals("ThisWeek")
                        || this.Operator.equals("Today") || this.Operator.equals("LastYear")
                        || this.Operator.equals("LastQuarter") || this.Operator.equals("LastMonth")
                        || this.Operator.equals("LastWeek") || this.Operator.equals("Yesterday"))) {

            return false;
        }

        if (this.StartValue != null &&  this.StartValue instanceof String && !TextUtils.isEmpty((String)this.StartValue)) {

            return false;
        }

        if (this.EndValue != null &&  this.EndValue instanceof String && !TextUtils.isEmpty((String)this.EndValue)) {

            return false;
        }

        if (this.DestValue != null  &&  this.DestValue instanceof String && !TextUtils.isEmpty((String)this.DestValue)) {

            return false;
        }

        return  true;
    }
}
