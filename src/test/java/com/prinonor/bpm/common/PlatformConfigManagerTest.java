/*
 * Round-trips a PlatformConfigBean through the PlatformConfigManager singleton. Saving sets the
 * in-memory fields, and reading the stored copy restores a field that was blanked in between.
 * Saving null resets the prefix to empty.
 */
package com.prinonor.bpm.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform config as the server list saves it and the app reads it back at its start. */
@RunWith(RobolectricTestRunner.class)
public class PlatformConfigManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The singleton outlives each test, so saving null afterwards leaves no config for the next
     * one.
     */
    @After
    public void noConfig() {
        PlatformConfigManager.getInstance().savePlatFormConfig(null, context);
    }

    @Test
    public void theGroupPrefixIsKeptWhenSavedAndReadBack() {
        PlatformConfigBean bean = new PlatformConfigBean();
        bean.setTenantName("示例科技");
        bean.setRongCloudPrefix("demo_");
        PlatformConfigManager manager = PlatformConfigManager.getInstance();

        manager.savePlatFormConfig(bean, context);
        assertEquals("demo_", manager.rongCloudPrefix);

        // Blanking the field first shows that readConfigFormSP restores it from storage, not from
        // the value already in memory.
        manager.rongCloudPrefix = "";
        manager.readConfigFormSP(context);
        assertEquals("demo_", manager.rongCloudPrefix);
        assertEquals("示例科技", manager.tenantName);

        manager.savePlatFormConfig(null, context);
        assertEquals("", manager.rongCloudPrefix);
    }
}
