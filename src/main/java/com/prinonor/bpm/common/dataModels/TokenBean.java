/*
 * Holds a token response that Gson fills from JSON. The @SerializedName annotations map the
 * snake_case keys onto the camelCase fields, and the class is Serializable so a whole instance can
 * be passed or stored as one object. Besides the tokens, it carries four boolean flags and related
 * values that tell the caller which follow-up step the account still needs: joining a tenant,
 * choosing a default tenant, binding a mobile number or verifying one. Each field has a plain
 * getter, every field but verifyMobile has a plain setter, and toString lists every field.
 */
package com.prinonor.bpm.common.dataModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenBean implements Serializable {
    /**
     * Gson reads and writes each field under the key in its annotation, so a field can be renamed
     * without touching the JSON, while changing an annotation string changes which key is read.
     */
    @SerializedName("id_token")
    private String idToken;
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Gson starts from the implicit no-arg constructor, so a missing key leaves this at 0, a
     * missing flag below at false and a missing object or string at null.
     */
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * Because an absent key leaves the flag false, a payload that omits it reads the same as one
     * that says the step is not required.
     */
    @SerializedName("required_verify_join_tenant")
    private boolean requiredVerifyJoinTenant;// 加入租户
    @SerializedName("required_select_default_tenant")
    private boolean requiredSelectDefaultTenant;// 选择默认租户
    @SerializedName("required_mobile")
    private boolean requiredMobile;//未绑定手机号
    @SerializedName("required_verify_mobile")
    private boolean requiredVerifyMobile;//验证手机

    /**
     * This field has a getter but no setter, so outside this class only reflective access such as
     * Gson's fills it.
     */
    @SerializedName("verify_mobile")
    private String verifyMobile;//验证手机
    @SerializedName("tenant_id")
    private String tenantId;//已经登录的租户信息

    /**
     * A nested JSON object here is built into a JoinTenantInfo, and the field stays null when the
     * key is absent.
     */
    @SerializedName("required_verify_join_tenant_info")
    private JoinTenantInfo requiredVerifyJoinTenantInfo; //要加入的租户的信息

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns the raw number from expires_in; nothing here turns it into a point in time.
     */
    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isRequiredVerifyJoinTenant() {
        return requiredVerifyJoinTenant;
    }

    public void setRequiredVerifyJoinTenant(boolean requiredVerifyJoinTenant) {
        this.requiredVerifyJoinTenant = requiredVerifyJoinTenant;
    }

    public boolean isRequiredSelectDefaultTenant() {
        return requiredSelectDefaultTenant;
    }

    public void setRequiredSelectDefaultTenant(boolean requiredSelectDefaultTenant) {
        this.requiredSelectDefaultTenant = requiredSelectDefaultTenant;
    }

    public boolean isRequiredMobile() {
        return requiredMobile;
    }

    public void setRequiredMobile(boolean requiredMobile) {
        this.requiredMobile = requiredMobile;
    }

    public boolean isRequiredVerifyMobile() {
        return requiredVerifyMobile;
    }

    public void setRequiredVerifyMobile(boolean requiredVerifyMobile) {
        this.requiredVerifyMobile = requiredVerifyMobile;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getVerifyMobile() {
        return verifyMobile;
    }

    public JoinTenantInfo getRequiredVerifyJoinTenantInfo() {
        return requiredVerifyJoinTenantInfo;
    }

    public void setRequiredVerifyJoinTenantInfo(JoinTenantInfo requiredVerifyJoinTenantInfo) {
        this.requiredVerifyJoinTenantInfo = requiredVerifyJoinTenantInfo;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so a null one prints as 'null', and the
        // JoinTenantInfo is printed through its own toString.
        return "TokenBean{" +
                "idToken='" + idToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", tokenType='" + tokenType + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", requiredVerifyJoinTenant=" + requiredVerifyJoinTenant +
                ", requiredSelectDefaultTenant=" + requiredSelectDefaultTenant +
                ", requiredMobile=" + requiredMobile +
                ", requiredVerifyMobile=" + requiredVerifyMobile +
                ", verifyMobile='" + verifyMobile + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", requiredVerifyJoinTenantInfo=" + requiredVerifyJoinTenantInfo +
                '}';
    }
}
