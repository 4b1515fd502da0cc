/*
 * Mutable record of one tenant's id, names, join time and two flags, read and written through
 * plain accessors; strings start null and flags start false.
 */
package com.prinonor.bpm.common.dataModels;

import com.google.gson.annotations.SerializedName;

public class TenantBean {
    private String TenantId;
    private String TenantName;
    private String CompanyName;
    private String JoinedTime;
    private boolean IsDefault;
    /**
     * Gson maps the JSON key "TenantActive" to this lower-case field. The other fields have no
     * annotation, so under Gson's default naming their own capitalized names are the keys.
     */
    @SerializedName("TenantActive")
    private boolean tenantActive;


    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String tenantName) {
        TenantName = tenantName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getJoinedTime() {
        return JoinedTime;
    }

    public void setJoinedTime(String joinedTime) {
        JoinedTime = joinedTime;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public boolean isTenantActive() {
        return tenantActive;
    }

    public void setTenantActive(boolean tenantActive) {
        this.tenantActive = tenantActive;
    }
}
