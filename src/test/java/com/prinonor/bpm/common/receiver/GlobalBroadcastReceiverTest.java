package com.prinonor.bpm.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.utils.TokenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FORCE_TO_LOGIN: a token that can't be refreshed any more brings the login screen back. */
@RunWith(RobolectricTestRunner.class)
public class GlobalBroadcastReceiverTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void aFailedRefreshBringsBackTheLoginScreen() {
        AppDriver app = login.as("zhangsan");
        login.server().expireTokens(true);
        app.background(); // the work centre reloads its to-do count on return: "请登录"
        assertTrue(app.settleUntil(() -> app.starting(DdyLoginActivity.class), 10000));
        app.follow();
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
        assertEquals("", TokenUtil.getAccessToken(app.activity()));
    }
}
