/*
 * Drives the login screen's free-experience path through AppDriver. A class-level edit of the seed
 * turns the app market on, empties one app's tags and puts an apostrophe into another's content.
 * Each test points the market and trial hosts at the StubLogin server through a system property.
 * openDetail walks from login to a loaded app detail screen, which the tests start from. They then
 * check the trial position and experience-mode flag, the detail of an app without tags, and that
 * an article's HTML reaches the WebView's JavaScript call unchanged.
 */
package com.prinonor.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.stream.JsonReader;
import com.prinonor.bpm.appstore.ui.AppDetailActivity;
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
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The free experience from the login screen: app market, app detail, trial position, trial main screen. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceMainActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    /**
     * The apostrophe and the Chinese punctuation make the content check exercise how the string is
     * quoted into JavaScript.
     */
    private static final String SALES_CONTENT = "<p>It's the sales app: 客户、商机与合同</p>";

    /**
     * The seed with the app market enabled (its platformConfig disables it); 行政办公 has no tags,
     * 销售管理's content has an apostrophe.
     */
    @BeforeClass
    public static void seedWithTheMarket() throws IOException {
        // The path is relative to the test run's working directory, and the text is read as UTF-8
        // because the JSON holds Chinese text.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        // replace changes each exact match. replaceFirst takes a regex, so the brackets are
        // escaped and \s* accepts any whitespace around "行政". Only the first such Tag array is
        // emptied.
        String changed = seed.replace("\"disableAppMarket\": true", "\"disableAppMarket\": false")
                .replaceFirst("\"Tag\": \\[\\s*\"行政\"\\s*\\]", "\"Tag\": []")
                .replace("\"Content\": \"<p>销售管理：客户、商机与合同</p>\"", "\"Content\": \"" + SALES_CONTENT + "\"");
        // A replacement that matches nothing changes nothing without complaint, so these asserts
        // stop the class before any test runs on an unedited seed.
        assertTrue(changed.contains("\"disableAppMarket\": false"));
        assertTrue(changed.contains("\"Tag\": []"));
        assertTrue(changed.contains(SALES_CONTENT));
        // The edited seed goes to a temp file, and only its path is published, through the
        // stubserver.seed property.
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, changed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", copy.toString());
    }

    @AfterClass
    public static void defaultSeed() {
        // Clearing the property after the class lets later test classes use the default seed.
        System.clearProperty("stubserver.seed");
    }

    @Before
    public void marketAndTrialHostsAtTheStandIn() {
        // Set for each test and cleared in @After, so no other test sees the fixed host.
        System.setProperty(FixedHostInterceptor.SETTING, login.server().getBaseUrl());
    }

    @After
    public void clearSetting() {
        System.clearProperty(FixedHostInterceptor.SETTING);
    }

    @Test
    public void aTrialPositionOpensTheTrialMainScreenAndLeavingItReturnsToLogin() {
        AppDriver app = openDetail("行政办公");
        app.click("experience_btn");
        // Each settleUntil result is asserted, so a launch that never happens fails the test here
        // instead of letting it click on the old screen.
        assertTrue(app.settleUntil(() -> app.starting(PositionListActivity.class), 30000));
        app.follow();
        app.click("行政主管");
        assertTrue(app.settleUntil(() -> app.starting(ExperienceMainActivity.class), 30000));
        app.follow();
        // Experience mode holds once the trial main screen is reached, and the exit button turns
        // it off before any navigation back.
        assertTrue(JZNetContacts.isExperienceMode());

        app.click("exit_experience_btn");
        assertFalse(JZNetContacts.isExperienceMode());
        // Back is pressed as many times as the exit left screens above the login screen.
        while (!app.on(DdyLoginActivity.class)) {
            app.back();
        }
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
    }

    @Test
    public void anAppWithoutTagsShowsItsDetail() {
        AppDriver app = openDetail("行政办公");
        // 行政办公 is the app whose Tag array the seed edit emptied. The name label joins the name and
        // the version.
        assertEquals("行政办公 V1.2", ((TextView) app.activity().findViewById(R.id.name_text)).getText().toString());
        // With no tags, the tag label is GONE, not just blank.
        assertEquals(View.GONE, app.activity().findViewById(R.id.tag_text).getVisibility());
    }

    @Test
    public void theContentReachesThePageAsItIs() throws IOException {
        AppDriver app = openDetail("销售管理");
        WebView webView = app.activity().findViewById(R.id.web_view);
        // the page has loaded
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // Lets the work that the hand-called onPageFinished started run before the JavaScript call
        // is read.
        app.settle();

        // Read from evaluateJavascript if it was used, otherwise from a javascript: URL given to
        // loadUrl, with the scheme removed.
        String call = shadowOf(webView).getLastEvaluatedJavascript();
        if (call == null) {
            call = shadowOf(webView).getLastLoadedUrl().replaceFirst("^javascript:", "");
        }
        // The call itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(call, call.startsWith("loadArticle(") && call.endsWith(")"));
        // the arguments as JavaScript reads them (JSON, or quoted with ' as a lenient reader allows)
        JsonReader arguments = new JsonReader(new StringReader("[" + call.substring("loadArticle(".length(), call.length() - 1) + "]"));
        // Wrapping the argument text in brackets makes it an array: loadArticle("x", 1, "u")
        // becomes ["x", 1, "u"].
        arguments.setLenient(true);
        arguments.beginArray();
        assertEquals(SALES_CONTENT, arguments.nextString());
        assertEquals(1, arguments.nextInt());
        assertEquals(JZNetContacts.getBaseUrl(), arguments.nextString());
        // endArray fails if a fourth argument follows the content, the 1 and the base URL.
        arguments.endArray();
    }

    /** Login screen → free experience (the app market) → the app's detail, loaded. */
    private AppDriver openDetail(String name) {
        AppDriver app = login.loginScreen();
        tap(app.find("free_experience"));
        assertTrue(app.follow());
        // Each hop passes app.screen() as the message, so a stall reports the screen the driver
        // was on.
        assertTrue(app.screen(), app.settleUntil(() -> app.find(name) != null, 30000));
        app.click(name);
        assertTrue(app.follow());
        assertTrue(app.screen(), app.on(AppDetailActivity.class));
        // A non-empty price label shows that the detail data has come back and filled the screen.
        assertTrue(app.screen(), app.settleUntil(() -> ((TextView) app.activity().findViewById(R.id.price_text)).length() > 0, 30000));
        return app;
    }

    /** A finger's tap (the market button reads touches, not clicks). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up use the same down time and the same point (1,1), with the up 50 ms later,
        // which makes a short press rather than a drag or long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
