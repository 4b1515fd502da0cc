/*
 * Keys for the sign-in track configuration form. Each value is the same Chinese text as its
 * identifier, so the identifier stands in anywhere the title string is expected.
 */
package com.jz.bpm.component.form_instance;

/**
 * 签到轨迹配置表单的字段标题
 */
public class SIGN_IN_ROAD {
    public static final String 轨迹汇总报表 = "轨迹汇总报表";
    public static final String 轨迹数据来源 = "轨迹数据来源";
    public static final String 索引信息列 = "索引信息列";
    public static final String 轨迹纬度报表列 = "轨迹纬度报表列";
    public static final String 轨迹经度报表列 = "轨迹经度报表列";
    public static final String 轨迹点附加信息 = "轨迹点附加信息";
    public static final String 轨迹点排序依据 = "轨迹点排序依据";
    public static final String 排序类型 = "排序类型";
    public static final String 报表数据每组条数 = "报表数据每组条数";
    public static final String 轨迹分组依据报表列 = "轨迹分组依据报表列";
}
