/*
 * Holds one in-memory copy of the platform configuration, mirrored from a PlatformConfigBean kept
 * in SPUtils storage. getInstance creates the instance lazily; readConfigFormSP loads the stored
 * bean into the public fields, and savePlatFormConfig stores a bean and then copies it in. Before
 * either runs, callers see false flags and empty strings, the same defaults both methods use for a
 * null bean.
 */
package com.prinonor.bpm.common;

import android.content.Context;

import com.prinonor.bpm.utils.SPUtils;

public class PlatformConfigManager {

    private static PlatformConfigManager platformConfigManager;

    private PlatformConfigManager() {

    }

    /**
     * A nullable three-state flag; neither method in this class reads or writes it, so it stays
     * null until other code assigns it.
     */
    public Boolean isGetConfigInfo = null;

    public boolean disableBindMobile = false;
    public boolean disableAppMarket = false;
    public boolean disableTenantSwitch = false;
    public boolean disableIndividualUser = false;
    public String tenantName = "";
    /**
     * Copied from the stored bean by read and save, like tenantName.
     */
    public String rongCloudPrefix = "";

    public static PlatformConfigManager getInstance() {
        if (platformConfigManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (PlatformConfigManager.class) {
                if (platformConfigManager == null) {
                    platformConfigManager = new PlatformConfigManager();
                }
            }
        }
        return platformConfigManager;
    }

    /**
     * Both the read and the save go through this key, so changing it orphans whatever is already
     * stored.
     */
    public final static String config_key = "ddy_platform_config";

    /**
     * With nothing stored, every flag resets to false and tenantName and rongCloudPrefix to "". A
     * stored bean with no tenant name or prefix leaves that field null, not "".
     */
    public void readConfigFormSP(Context context) {

        PlatformConfigBean platformConfigBean = (PlatformConfigBean) SPUtils.getObjectParam(context, config_key);

        if (platformConfigBean != null) {
            this.disableBindMobile = platformConfigBean.isDisableBindMobile();
            this.disableAppMarket = platformConfigBean.isDisableAppMarket();
            this.disableTenantSwitch = platformConfigBean.isDisableTenantSwitch();
            this.disableIndividualUser = platformConfigBean.isDisableIndividualUser();
            this.tenantName = platformConfigBean.getTenantName();
            this.rongCloudPrefix = platformConfigBean.getRongCloudPrefix();
        } else {
            this.disableBindMobile = false;
            this.disableAppMarket = false;
            this.disableTenantSwitch = false;
            this.disableIndividualUser = false;
            this.tenantName = "";
            this.rongCloudPrefix = "";
        }
    }

    /**
     * A null bean is stored as null, so the next readConfigFormSP also yields the defaults; saving
     * a bean with disableAppMarket true sets the field at once and keeps it true after later
     * reads.
     */
    public void savePlatFormConfig(PlatformConfigBean platformConfigBean, Context context) {
        if (platformConfigBean != null) {
            SPUtils.setObjectParam(context, config_key, platformConfigBean);
            this.disableBindMobile = platformConfigBean.isDisableBindMobile();
            this.disableAppMarket = platformConfigBean.isDisableAppMarket();
            this.disableTenantSwitch = platformConfigBean.isDisableTenantSwitch();
            this.disableIndividualUser = platformConfigBean.isDisableIndividualUser();
            this.tenantName = platformConfigBean.getTenantName();
            this.rongCloudPrefix = platformConfigBean.getRongCloudPrefix();
        } else {
            SPUtils.setObjectParam(context, config_key, null);
            this.disableBindMobile = false;
            this.disableAppMarket = false;
            this.disableTenantSwitch = false;
            this.disableIndividualUser = false;
            this.tenantName = "";
            this.rongCloudPrefix = "";
        }
    }
}
