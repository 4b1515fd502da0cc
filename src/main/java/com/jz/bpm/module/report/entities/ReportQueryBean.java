/*
 * Carries one query condition as five strings with the same keys that QueryStringDataBuilder
 * writes. Widget subclasses return it from save and receive it in setDefaultData.
 */
package com.jz.bpm.module.report.entities;

public class ReportQueryBean {
    /**
     * Id : 12345
     * Operator : xx
     * DestValue : abc
     * StartValue : 1
     * EndValue : 2
     */


    private String Id;
    private String Operator;

    public void setStartValue(String StartValue) {
        this.StartValue = StartValue;
    }

    public void setDestValue(String DestValue) {
        this.DestValue = DestValue;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setEndValue(String EndValue) {
        this.EndValue = EndValue;
    }

    public String getStartValue() {
        return StartValue;
    }

    public String getDestValue() {
        return DestValue;
    }

    public String getOperator() {
        return Operator;
    }

    public String getId() {
        return Id;
    }

    public String getEndValue() {
        return EndValue;
    }

    /**
     * Range bounds are strings here, while the builder accepts any Object; all three stay null
     * until set.
     */
    private String DestValue;
    private String StartValue;
    private String EndValue;
}
