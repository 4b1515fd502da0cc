/*
 * Holds one column's field name and caption, and declares no constructor or accessors.
 */
package com.jz.bpm.common.entity;

/**
 * 菜单列表的一列表头
 */
public class ListHeaderBean {

    private String FieldName;
    private String Caption;

}
