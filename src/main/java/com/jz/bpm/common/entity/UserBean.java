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

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getEmployeeNO() {
        return EmployeeNO;
    }

    public void setEmployeeNO(String EmployeeNO) {
        this.EmployeeNO = EmployeeNO;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getCurrentPositionId() {
        return CurrentPositionId;
    }

    public void setCurrentPositionId(String CurrentPositionId) {
        this.CurrentPositionId = CurrentPositionId;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String TenantId) {
        this.TenantId = TenantId;
    }

}
