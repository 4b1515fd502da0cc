package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login on the login screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DdyLoginActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void tenantLoginOpensTheMainScreenWithTheCompany() {
        AppDriver app = login.as("zhangsan");
        assertEquals(Main2Activity.class, app.activity().getClass());
        app.click("工作台");
        assertNotNull(app.find("示例科技有限公司"));
    }
}
