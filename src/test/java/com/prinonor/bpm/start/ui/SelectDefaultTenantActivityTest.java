package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member of two tenants without a default one chooses the tenant (required_select_default_tenant). */
@RunWith(RobolectricTestRunner.class)
public class SelectDefaultTenantActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theChosenTenantIsTheOneLoggedInto() {
        AppDriver app = login.loginScreen();
        app.type("phone_number", "13900000004"); // 周九, in demo2 and demo3
        app.type("password", StubLogin.PASSWORD);
        app.click("login_Btn");
        assertTrue(app.settleUntil(() -> app.starting(SelectDefaultTenantActivity.class), 10000));
        app.follow();
        app.click("示例物流");
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 10000));
        app.follow();
        app.click("工作台");
        assertNotNull(app.find("示例物流有限公司"));
    }
}
