/*
 * Covers the first screens of a launch: the privacy dialog, the guide shown after first consent,
 * and the login screen reached from either. Consent is remembered, so a second launch skips the
 * dialog. With a login already done through the StubLogin rule, a restart goes straight to the
 * main screen. The same holds for a personal account, and after the server has expired the saved
 * token, which must then be replaced by a new one.
 */
package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotEquals;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.start.presenter.GuideActivity;
import com.prinonor.bpm.utils.TokenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: privacy consent, first-run guide, login screen; auto-login with the saved token. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void agreeingLeadsThroughTheGuideToTheLoginScreen() {
        AppDriver app = AppDriver.launch();
        assertNotNull(app.dialog());
        assertNotNull(app.find("服务协议和隐私协议概要"));

        app.click("同意");
        // Waits 2500 ms so the next activity has been started before follow is asserted to move to
        // it.
        app.settle(2500);
        assertTrue(app.follow());
        assertEquals(GuideActivity.class, app.activity().getClass());

        app.click("下一页");
        app.click("下一页");
        app.click("立即体验");
        assertTrue(app.follow());
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
        assertNotNull(app.find("login_Btn"));
        assertNotNull(app.find("password"));
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        AppDriver app = AppDriver.launch();
        app.click("不同意");
        // Declining once shows a second prompt; declining that too finishes the activity, so no
        // activity is left.
        app.click("暂不");
        assertNull(app.activity());
    }

    @Test
    public void theDialogShowsOnlyUntilAgreed() {
        AppDriver.launch().click("同意");
        // Clearing Robolectric's record of shown dialogs means the null check on the next launch
        // sees only dialogs shown after this point.
        ShadowDialog.reset();

        AppDriver next = AppDriver.launch();
        assertNull(next.dialog());
        next.settle(2500);
        assertTrue(next.follow());
        assertEquals(DdyLoginActivity.class, next.activity().getClass());
    }

    @Test
    public void theNextStartLogsInWithTheSavedToken() {
        AppDriver app = login.as("lisi");
        app.restart();
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 30000));
        app.follow();
        app.click("工作台");
        assertNotNull(app.find("示例科技有限公司"));
    }

    @Test
    public void aPersonalUserIsLoggedInOnTheNextStart() {
        AppDriver app = login.asPersonal("13900000001");
        app.restart();
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 30000));
        app.follow();
        app.click("我的");
        assertNotNull(app.find("王五"));
    }

    @Test
    public void anExpiredTokenIsRefreshedOnTheNextStart() {
        AppDriver app = login.as("zhangsan");
        // The access token is read before expiry so that, after the restart, the test can show a
        // different one was stored instead of the old one reused.
        String token = TokenUtil.getAccessToken(app.activity());
        login.server().expireTokens(false);
        app.restart();
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 30000));
        assertNotEquals(token, TokenUtil.getAccessToken(app.activity()));
    }
}
