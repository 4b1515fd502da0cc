/*
 * Holds eleven string constants used as keys. They are final and set from literals, so other
 * classes that read them get the values inlined when compiled, and changing one requires
 * recompiling those classes.
 */
package com.jz.bpm.common.config;

public class SPConstant {

    public static final String USERINFO = "user_info";
    public static final String USERINFO_USERNAME = "userName";
    public static final String USERINFO_PASSWORK ="password";
    public static final String USERINFO_REMMBER_ME ="remmber_me";
    public static final String USERINFO_AUTO_LOGIN = "auto_login";
    public static final String USERINFO_FRIST_OPEN = "frist_open";
    public static final String USERINFO_FRIST_OPEN_WF="frist_open_wf";
    public static final String USERINFO_FRIST_OPEN_HOME="frist_open_home";
    public static final String USERINFO_FRIST_OPEN_MENU="frist_open_menu";
    public static final String USERINFO_FRIST_OPEN_CHAR="frist_open_char";
    public static final String USERINFO_TENANTNAME = "tenantName";
}
