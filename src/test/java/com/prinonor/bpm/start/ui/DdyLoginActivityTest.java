/*
 * Tests the login screen against the test server. A tenant login and a personal phone login must
 * each reach the main screen with what that account may see. A wrong password and an empty user
 * name must leave the user on the login screen with no activity started. A visit to the server
 * list must keep the company form and its typed tenant. After logout, remembered tenants and user
 * names can be picked and removed before another user logs in.
 */
package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.TokenUtil;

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
        // A successful login must leave a non-empty access token stored for the app.
        assertFalse(TokenUtil.getAccessToken(app.activity()).isEmpty());
        app.click("工作台");
        assertNotNull(app.find("示例科技有限公司"));
        app.click("通讯录");
        assertNotNull(app.find("示例科技"));
    }

    @Test
    public void phoneLoginOfAPersonalUserHasNoWorkCentre() {
        AppDriver app = login.asPersonal("13900000001");
        // The personal account's main screen must have no work-centre tab at all.
        assertNull(app.find("工作台"));
        app.click("我的");
        assertNotNull(app.find("王五"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AppDriver app = login.loginScreen();
        app.click("switch_logon_btn");
        app.type("tenant_name", StubLogin.TENANT);
        app.type("username", "zhangsan");
        app.type("password", "654321");
        app.click("login_Btn");
        assertTrue(app.settleUntil(() -> app.dialog() != null, 30000));
        assertNotNull(app.find("密码不正确"));
        app.click("确定");
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
        // started() must stay null, so closing the error dialog leads to no other activity.
        assertNull(app.started());
    }

    @Test
    public void anEmptyUserNameIsRefusedBeforeAsking() {
        AppDriver app = login.loginScreen();
        app.click("switch_logon_btn");
        app.type("tenant_name", StubLogin.TENANT);
        app.type("password", StubLogin.PASSWORD);
        app.click("login_Btn");
        // The toast is read right after the click without any wait, and no next activity may be
        // started.
        assertEquals("请输入完整的登录信息", app.toast());
        assertNull(app.started());
    }

    @Test
    public void theCompanyLoginStaysChosenAfterVisitingTheServerList() {
        AppDriver app = login.loginScreen();
        app.click("switch_logon_btn");
        app.type("tenant_name", StubLogin.TENANT);
        app.type("username", "zhangsan");
        app.click("setting_btn");
        app.follow();
        app.back();
        // The phone-number field must be absent, which shows the company form is still in place
        // with its tenant text kept.
        assertNull(app.find("phone_number"));
        assertEquals(StubLogin.TENANT, text(app, "tenant_name"));
        app.type("password", StubLogin.PASSWORD);
        app.click("login_Btn");
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 30000));
    }

    @Test
    public void aSecondUserLogsInAfterTheFirstPickingFromTheRememberedOnes() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("settingLayout");
        app.follow();
        app.click("logout");
        app.click("确定");
        assertTrue(app.follow());
        app.click("switch_logon_btn");
        app.click("moreCorporationTv");
        // Picks the remembered tenant by the label shown in the list; the tenant field must then
        // hold StubLogin.TENANT.
        app.click("demo");
        assertEquals(StubLogin.TENANT, text(app, "tenant_name"));
        app.click("moreUsernameTv");
        assertNotNull(app.find("zhangsan"));
        // Deleting the only remembered user name leaves nothing to list, so opening the list again
        // must show no popup.
        app.click("delBtn");
        app.click("moreUsernameTv");
        assertNull(app.popup());
        login.login(app, StubLogin.TENANT, "lisi", StubLogin.PASSWORD);
        app.click("工作台");
        assertNotNull(app.find("李四"));
    }

    /**
     * The cast has no null check, so a missing id fails with an exception rather than an
     * assertion.
     */
    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
