/*
 * Holds the current tenant's id, name, display name, company name and map provider. The company
 * name has no getter, and no field can be set through this class.
 */
package com.jz.bpm.common.entity;

/**
 * 当前登录的租户（登录返回的 tenant）；GISProvider 为 "gaode" 时使用高德地图，否则百度地图
 */
public class TenantBean {

    private String Id;
    private String Name;
    private String DisplayName;
    private String CompanyName;
    private String GISProvider;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getGISProvider() {
        return GISProvider;
    }

}
