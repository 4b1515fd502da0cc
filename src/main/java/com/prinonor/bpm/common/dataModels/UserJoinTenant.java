package com.prinonor.bpm.common.dataModels;

/**
 * Request body of /v1/verifyJoinTenant: the tenant to join and the name and phone number the
 * user is known by there.
 */
public class UserJoinTenant {
    private String tenantId;
    private String name;
    private String mobilePhoneNumber;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }
}
