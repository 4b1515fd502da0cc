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

/** A token asking to join the tenant that registered the user's mobile (required_verify_join_tenant). */
@RunWith(RobolectricTestRunner.class)
public class RequiredVerifyJoinTenantActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theUserJoinsTheTenantAndLandsInIt() {
        AppDriver app = login.loginScreen();
        app.type("phone_number", "13900000003"); // 孙八, invited by tenant demo2
        app.type("password", StubLogin.PASSWORD);
        app.click("login_Btn");
        assertTrue(app.settleUntil(() -> app.starting(RequiredVerifyJoinTenantActivity.class), 10000));
        app.follow();
        app.type("name_et", "孙八");
        app.type("phone_number_et", "13900000003");
        app.click("submit_btn");
        assertTrue(app.settleUntil(() -> app.on(DdyLoginActivity.class) && app.dialog() != null, 10000));
        app.click("确定"); // "加入企业成功": on to the tenant just joined
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 10000));
        app.follow();
        app.click("工作台");
        assertNotNull(app.find("示例商贸有限公司"));
    }
}
