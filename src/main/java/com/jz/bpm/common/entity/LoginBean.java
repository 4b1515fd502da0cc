/*
 * Holds what the login form collects: tenant, user name, password, check code and security code,
 * plus the auto-login and remember-me switches. Every field has both a getter and a setter except
 * the security code, which has only a getter. Nothing in this class can set the security code, so
 * it stays null after plain construction.
 */
package com.jz.bpm.common.entity;

/**
 * 登录信息：租户、用户名、密码、验证码与密保码，以及自动登录和记住我设置
 */
public class LoginBean {

    private String TenantName;
    private String UserName;
    private String Password;
    private String CheckCode;
    private String SecretProtectCode;
    private boolean AutoLogin;
    private boolean RemmberMe;

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String TenantName) {
        this.TenantName = TenantName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String CheckCode) {
        this.CheckCode = CheckCode;
    }

    public String getSecretProtectCode() {
        return SecretProtectCode;
    }

    public boolean isAutoLogin() {
        return AutoLogin;
    }

    public void setAutoLogin(boolean AutoLogin) {
        this.AutoLogin = AutoLogin;
    }

    public boolean isRemmberMe() {
        return RemmberMe;
    }

    public void setRemmberMe(boolean RemmberMe) {
        this.RemmberMe = RemmberMe;
    }

}
