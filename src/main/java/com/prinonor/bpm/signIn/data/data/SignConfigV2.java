/*
 * Collects string constants used as configuration key names for sign-in and sign-out settings; the
 * class has no state or logic and is read only through its static fields. Most values carry a
 * section prefix such as 签到信息存储配置- (sign-in record storage), 签到功能配置- (sign-in feature), 签退功能配置- or
 * 签退信息存储配置- (the sign-out counterparts). Each constant name repeats only the part after the dash.
 */
package com.prinonor.bpm.signIn.data.data;

public class SignConfigV2 {


    // 签到配置表编号
    public static final String 名称 = "名称";
    /**
     * These storage keys name the fields that hold a sign-in record's employee, time, location,
     * photo rule, device and extra data.
     */
    public static final String 员工ID字段 = "签到信息存储配置-员工ID字段";
    public static final String 员工姓名字段 = "签到信息存储配置-员工姓名字段";
    public static final String 员工编号字段 = "签到信息存储配置-员工编号字段";
    public static final String 签到记录单据 = "签到信息存储配置-签到记录单据";
    public static final String 签到时间字段 = "签到信息存储配置-签到时间字段";
    public static final String 签到功能编号字段 = "签到信息存储配置-签到功能编号字段";
    public static final String 签到功能名称字段 = "签到信息存储配置-签到功能名称字段";
    public static final String 签到经度字段 = "签到信息存储配置-签到经度字段";
    public static final String 签到纬度字段 = "签到信息存储配置-签到纬度字段";
    public static final String 签到地址字段 = "签到信息存储配置-签到地址字段";
    public static final String 签到图片是否必填 = "签到信息存储配置-签到图片是否必填";
    public static final String 签到设备类型字段 = "签到信息存储配置-签到设备类型字段";
    public static final String 签到附加信息字段 = "签到信息存储配置-签到附加信息字段";
    public static final String 签到类别字段 = "签到信息存储配置-签到类别字段";

    /**
     * Unlike 签到类别字段 above, this key sits under the feature prefix, so the two category constants
     * resolve to different keys.
     */
    public static final String 类别 = "签到功能配置-类别";
    /**
     * Unprefixed keys such as 序号, 标题, 部门 and 日期 are used by their bare name.
     */
    public static final String 序号 = "序号";
    public static final String 标题 = "标题";
    public static final String 签到功能编号 = "签到功能编号";
    public static final String 签到中心位置 = "签到功能配置-签到中心位置";
    public static final String 部门= "部门";
    public static final String 日期 = "日期";
    public static final String 最迟签到时间 = "签到功能配置-最迟签到时间";
    public static final String 需要签退 = "需要签退";
    public static final String 定点签退 = "签退功能配置-定点签退";
    public static final String 签退状态字段 = "签退功能配置-签退状态字段";
    public static final String 签退时间字段 = "签退信息存储配置-签退时间字段";
    public static final String 签退纬度字段 = "签退信息存储配置-签退纬度字段";
    public static final String 签退经度字段 = "签退信息存储配置-签退经度字段";
    public static final String 签退地址字段 = "签退信息存储配置-签退地址字段";
    public static final String 签退图片是否必填 = "签退信息存储配置-签退图片是否必填";
    public static final String 签退设备类型字段 = "签退信息存储配置-签退设备类型字段";
    public static final String 签退附加信息字段 = "签退信息存储配置-签退附加信息字段";
    public static final String 是否设置最迟签到时间 = "签到功能配置-是否设置最迟签到时间";
    /**
     * English keys whose values equal their constant names.
     */
    public static final String EnableSignInFace = "EnableSignInFace";
    public static final String EnableSignOutFace = "EnableSignOutFace";
    public static final String SignCategoryLabel1 = "SignCategoryLabel1";
    public static final String SignCategoryLabel2 = "SignCategoryLabel2";



    /**
     * In this last group 签到方案ID is a bare key, while 签到范围 uses the sign-in feature prefix.
     */
    public static final String 应用场景 = "应用场景";
    public static final String 签到方案ID = "签到方案ID";
    public static final String 签到范围 = "签到功能配置-签到范围";


}
