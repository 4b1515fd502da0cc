/*
 * One cell of a report row, holding a display text and the raw server value, plus style flags and
 * optional cross-table links. Every field has a setter, so cells can be built in code as well as
 * parsed. Readers such as the vertical report list skip a cell when isHide is true and show
 * getHeader with getValue otherwise.
 */
package com.jz.bpm.module.report.entities;

import com.google.gson.internal.LinkedTreeMap;
import java.util.ArrayList;

/**
 * 报表一行中的一个单元格：列名、表头、显示值与原始值，以及样式（颜色、下划线、斜体、隐藏）和跨表链接
 */
public class ReportDataItemBean {

    private String FieldName;
    private String Header;
    /**
     * 显示用的文本（已加前后缀、格式化）
     */
    private String Value;
    /**
     * 服务器返回的原始值
     */
    private Object OriginalValue;
    /**
     * 字体颜色 "#RRGGBB"，空为默认
     */
    private String Color;
    private boolean isHide;
    private boolean isItalic;
    /**
     * 跨表查询链接到的表单或流程实例，没有开启时为 null
     */
    private ArrayList<LinkedTreeMap> DataLinkList;

    /**
     * Boxed, unlike the other flags, so it can be null; the getter turns null, as when it was
     * never set, into false instead of throwing on unboxing.
     */
    private Boolean isUnderline;

    public boolean isUnderline() {
        return isUnderline != null && isUnderline;
    }

    public void setIsUnderline(Boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getHeader() {
        return Header;
    }

    public void setHeader(String Header) {
        this.Header = Header;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public void setOriginalValue(Object OriginalValue) {
        this.OriginalValue = OriginalValue;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setIsItalic(boolean isItalic) {
        this.isItalic = isItalic;
    }

    /**
     * Each link is a raw Gson map of the link's JSON fields rather than a typed bean, so callers
     * read it by key.
     */
    public ArrayList<LinkedTreeMap> getDataLinkList() {
        return DataLinkList;
    }

    public void setDataLinkList(ArrayList<LinkedTreeMap> DataLinkList) {
        this.DataLinkList = DataLinkList;
    }

}
