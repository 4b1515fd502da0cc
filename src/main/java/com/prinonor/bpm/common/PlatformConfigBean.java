/*
 * A serializable holder of platform switches and tenant settings that PlatformConfigManager stores
 * and reloads under one preference key. The manager mirrors the four disable flags, the tenant
 * name and the prefix into its own public fields; the white-list flag, white-list key and
 * start-page flag stay private here and are read only through this bean's getters. Plain getters
 * and setters carry the values, with no checks.
 */
package com.prinonor.bpm.common;

import java.io.Serializable;

public class PlatformConfigBean implements Serializable {
    /**
     * Booleans left unset default to false, the same value the manager falls back to when nothing
     * is stored.
     */
    private boolean disableBindMobile;// 禁止绑定手机
    private boolean disableAppMarket;// 禁止应用市场
    private boolean disableTenantSwitch;// 禁止切换租户
    private boolean disableIndividualUser;// 禁止切换个人用户
    private String  tenantName;// 租户名称
    /**
     * PlatformConfigManager copies it into its own rongCloudPrefix.
     */
    private String rongCloudPrefix;// 融云前缀
    /**
     * Starts false and, unlike most fields here, has no setter in this class.
     */
    private boolean enableWhiteList = false;//是否开启域名白名单
    private String whiteListKey;//域名白名单key
    /**
     * Also getter-only here; it defaults to false.
     */
    private boolean disableDynamicStartPage;//关闭动态启动页


    public boolean isDisableBindMobile() {
        return disableBindMobile;
    }

    public void setDisableBindMobile(boolean disableBindMobile) {
        this.disableBindMobile = disableBindMobile;
    }

    public boolean isDisableAppMarket() {
        return disableAppMarket;
    }

    public void setDisableAppMarket(boolean disableAppMarket) {
        this.disableAppMarket = disableAppMarket;
    }

    public boolean isDisableTenantSwitch() {
        return disableTenantSwitch;
    }

    public void setDisableTenantSwitch(boolean disableTenantSwitch) {
        this.disableTenantSwitch = disableTenantSwitch;
    }

    public boolean isDisableIndividualUser() {
        return disableIndividualUser;
    }

    public void setDisableIndividualUser(boolean disableIndividualUser) {
        this.disableIndividualUser = disableIndividualUser;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getRongCloudPrefix() {
        return rongCloudPrefix;
    }

    public void setRongCloudPrefix(String rongCloudPrefix) {
        this.rongCloudPrefix = rongCloudPrefix;
    }

    public boolean isEnableWhiteList() {
        return enableWhiteList;
    }

    public String getWhiteListKey() {
        return whiteListKey;
    }

    public void setWhiteListKey(String whiteListKey) {
        this.whiteListKey = whiteListKey;
    }

    public boolean isDisableDynamicStartPage() { return disableDynamicStartPage; }
}
