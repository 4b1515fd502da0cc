package com.prinonor.bpm.common.dataModels;

/**
 * 表单定义类型
 */
public class TplType {
    /* **常量 */
    /**
     * 表单类型
     */
    public static final int TYPE_FORM = 1;
    /**
     * 报表类型
     */
    public static final int TYPE_REPORT = 3;
    /**
     * 流程类型
     */
    public static final int TYPE_WF = 4;

}
