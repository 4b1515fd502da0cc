package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A token asking for the mobile to be verified (required_verify_mobile) leads through the SMS check. */
@RunWith(RobolectricTestRunner.class)
public class RequiredMobileActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theMobileIsVerifiedBeforeTheMainScreen() {
        AppDriver app = login.loginScreen();
        app.type("phone_number", "13900000002"); // 钱七, mobile not verified yet
        app.type("password", StubLogin.PASSWORD);
        app.click("login_Btn");
        assertTrue(app.settleUntil(() -> app.starting(RequiredMobileActivity.class), 10000));
        app.follow();
        app.click("verification_code_btn");
        assertTrue(app.settleUntil(() -> login.server().lastSmsCode("13900000002") != null, 10000));
        app.type("verification_code_et", login.server().lastSmsCode("13900000002"));
        app.click("submit_btn");
        assertTrue(app.settleUntil(() -> app.on(DdyLoginActivity.class), 10000));
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 10000)); // logged in again
        app.follow();
        assertEquals(Main2Activity.class, app.activity().getClass());
        app.click("我的");
        assertNotNull(app.find("钱七"));
    }
}
