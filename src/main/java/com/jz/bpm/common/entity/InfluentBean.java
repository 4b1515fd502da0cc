/*
 * Describes one field dependency whose values are fixed in the constructor. Only the source field
 * id and the relation type have getters, so the target field and the expression cannot be read
 * through this class.
 */
package com.jz.bpm.common.entity;

/**
 * 字段之间的影响关系：InfluentID 的控件改变时，FieldId 的控件按 Expression 重新计算；Type 为关系类别（如 "EXPRESSION"）
 */
public class InfluentBean {

    private String InfluentID;
    private String FieldId;
    private String Expression;
    private String Type;

    public InfluentBean(String influentID, String fieldId, String expression, String type) {
        InfluentID = influentID;
        FieldId = fieldId;
        Expression = expression;
        Type = type;
    }

    public String getInfluentID() {
        return InfluentID;
    }

    public String getType() {
        return Type;
    }
}
