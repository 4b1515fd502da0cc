package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.start.ui.DdyLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings of the personal centre against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndTheNewOneLogsInAfterLoggingOut() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("settingLayout");
        app.follow();

        changePassword(app, "654321", "abc12345");
        assertNotNull(app.find("原密码不正确"));
        app.click("确定");
        changePassword(app, StubLogin.PASSWORD, "abc12345");
        assertNotNull(app.find("修改密码成功"));
        app.click("确定");
        assertEquals(SettingsActivity.class, app.activity().getClass());

        app.click("logout");
        app.click("确定");
        assertTrue(app.follow());
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
        login.login(app, StubLogin.TENANT, "zhangsan", "abc12345");
        assertEquals(Main2Activity.class, app.activity().getClass());
    }

    private static void changePassword(AppDriver app, String old, String password) {
        app.click("modifyPassword");
        app.follow();
        app.type("old_password_et", old);
        app.type("password_et", password);
        app.type("confirm_password_et", password);
        app.click("submit_btn");
        assertTrue(app.settleUntil(() -> app.dialog() != null, 30000));
    }
}
