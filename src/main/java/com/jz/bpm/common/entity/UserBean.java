/*
 * Holds the logged-in user's profile. Only the id, name and current position id have getters;
 * gender, login name, employee number, email, mobile and tenant id are stored but cannot be read
 * here.
 */
package com.jz.bpm.common.entity;

/**
 * 当前登录用户（登录返回的 user）
 */
public class UserBean {

    private String Id;
    private String Name;
    private String Gender;
    private String LoginName;
    private String EmployeeNO;
    private String Email;
    private String Mobile;
    private String CurrentPositionId;
    private String TenantId;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentPositionId() {
        return CurrentPositionId;
    }

}
