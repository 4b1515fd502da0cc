/*
 * Holds app-wide settings in static fields: the debug switch taken from the build type, the server
 * address and name that can change at run time, folder paths under external storage, and the
 * settings for the home banner images.
 */
package com.jz.bpm.common.config;

import com.jz.bpm.BuildConfig;

/**
 * 全局常量
 */
public class GlobalConstant {

    //调试模式,打开后输出请求日志和调试提示
    public static boolean DEBUG = BuildConfig.DEBUG;

    //服务器地址,由 GlobalVariable.setServerBean 在运行时设置
    public static String SERVICE_URL = "";
    //服务器名称
    public static String SERVICE_NAME = "默认服务器";

    //用户信息 SharedPreferences 文件名
    public static final String P_USERINFO = SPConstant.USERINFO;

    //本地文件目录(相对于外部存储根目录)
    public static final String Download = "/PELVEFEN/Download";
    public static final String Cache = "/PELVEFEN/Cache";
    public static final String Audio = "/PELVEFEN/Audio";
    public static final String FormTpl = "/PELVEFEN/FormTpl";
    public static final String WFTpl = "/PELVEFEN/WFTpl";

    //首页顶部图片地址前缀,由在线参数 COMMON_HOME_IMAGES 设置,图片名为两位序号加后缀
    public static String COMMON_HOME_IMAGES = "";
    //首页顶部图片数量,由在线参数 PELVEFEN_HOME_TOP_IMAGE 设置
    public static int COMMON_HOME_IMAGES_COUNT = 40;
    /**
     * Added after the prefix and a two-digit number to form each home banner image name.
     */
    public static final String COMMON_HOME_IMAGES_FILE_TYPE = ".jpg";
}
