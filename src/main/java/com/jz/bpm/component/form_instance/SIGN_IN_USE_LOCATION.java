/*
 * Keys for the location sign-in configuration form. Each value repeats its identifier, so the
 * identifier can replace the literal title anywhere in the code that reads the form.
 */
package com.jz.bpm.component.form_instance;

/**
 * 定位签到配置表单的字段标题
 */
public class SIGN_IN_USE_LOCATION {
    public static final String 标题 = "标题";
    public static final String 类别 = "类别";
    public static final String 签到地址 = "签到地址";
    public static final String 签到范围 = "签到范围";
    public static final String 签到开始时间 = "签到开始时间";
    public static final String 签到截止时间 = "签到截止时间";
    public static final String 工作日 = "工作日";
    public static final String 签到记录单据 = "签到记录单据";
    public static final String 签到地址名称字段 = "签到地址名称字段";
    public static final String 签到地址纬度字段 = "签到地址纬度字段";
    public static final String 签到地址经度字段 = "签到地址经度字段";
    public static final String 签到时间字段 = "签到时间字段";
    public static final String 用户ID字段 = "用户ID字段";
    public static final String 签到附加信息字段 = "签到附加信息字段";
}
