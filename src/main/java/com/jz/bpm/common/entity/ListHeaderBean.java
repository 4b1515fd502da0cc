package com.jz.bpm.common.entity;

/**
 * 菜单列表的一列表头
 */
public class ListHeaderBean {

    private String FieldName;
    private String Caption;

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

}
