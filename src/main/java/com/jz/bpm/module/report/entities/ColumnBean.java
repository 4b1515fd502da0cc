package com.jz.bpm.module.report.entities;

/**
 * The fields are package-private with no accessors, so only code in this package reads them.
 */
public class ColumnBean {
    //数据类型string = 0,int = 1,datetime = 2
    int DataType;
    boolean D;
}
