package com.jz.bpm.module;

/**
 * Kind of module; each constant's doc comment gives its role.
 */
public enum EModuleType {
    /**
     * 普通布局
     */
    NORMAL,
    /**
     * 目录
     */

    MENU,
    /**
     * 主表单
     */
    FORM,
    /**
     * 流程
     */
    WF,
    /**
     * 子表单
     */
    FORM_LIST,
    /**
     * 报表
     */
    REPORT,

    /**
     * 签到
     */
    SIGN_IN;
}
