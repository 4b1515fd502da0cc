package com.prinonor.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.start.ui.PositionListActivity;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.interceptor.FixedHostInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The free experience from the login screen: app market, app, trial position, trial main screen. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceMainActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    /** The seed with the app market enabled (its platformConfig disables it). */
    @BeforeClass
    public static void seedWithTheMarket() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, seed.replace("\"disableAppMarket\": true", "\"disableAppMarket\": false").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", copy.toString());
    }

    @AfterClass
    public static void defaultSeed() {
        System.clearProperty("stubserver.seed");
    }

    @Before
    public void marketAndTrialHostsAtTheStandIn() {
        System.setProperty(FixedHostInterceptor.SETTING, login.server().getBaseUrl());
    }

    @After
    public void clearSetting() {
        System.clearProperty(FixedHostInterceptor.SETTING);
    }

    @Test
    public void aTrialPositionOpensTheTrialMainScreenAndLeavingItReturnsToLogin() {
        AppDriver app = login.loginScreen();
        tap(app.find("free_experience"));
        assertTrue(app.follow());
        assertTrue(app.screen(), app.settleUntil(() -> app.find("行政办公") != null, 30000));
        app.click("行政办公");
        assertTrue(app.follow());
        app.click("experience_btn");
        assertTrue(app.settleUntil(() -> app.starting(PositionListActivity.class), 30000));
        app.follow();
        app.click("行政主管");
        assertTrue(app.settleUntil(() -> app.starting(ExperienceMainActivity.class), 30000));
        app.follow();
        assertTrue(JZNetContacts.isExperienceMode());

        app.click("exit_experience_btn");
        assertFalse(JZNetContacts.isExperienceMode());
        while (!app.on(DdyLoginActivity.class)) {
            app.back();
        }
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
    }

    /** A finger's tap (the market button reads touches, not clicks). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
