package com.prinonor.bpm.appstore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.stream.JsonReader;
import com.prinonor.bpm.R;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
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

/** An app's detail in the app market, opened from the login screen's free experience. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    private static final String SALES_CONTENT = "<p>It's the sales app: 客户、商机与合同</p>";

    @Rule
    public final StubLogin login = new StubLogin();

    /** The seed with the app market enabled; 行政办公 has no tags, 销售管理's content has an apostrophe. */
    @BeforeClass
    public static void seedWithTheMarket() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        String changed = seed.replace("\"disableAppMarket\": true", "\"disableAppMarket\": false")
                .replaceFirst("\"Tag\": \\[\\s*\"行政\"\\s*\\]", "\"Tag\": []")
                .replace("\"Content\": \"<p>销售管理：客户、商机与合同</p>\"", "\"Content\": \"" + SALES_CONTENT + "\"");
        assertNotEquals(seed, changed);
        assertTrue(changed.contains("\"Tag\": []"));
        assertTrue(changed.contains(SALES_CONTENT));
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, changed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", copy.toString());
    }

    @AfterClass
    public static void defaultSeed() {
        System.clearProperty("stubserver.seed");
    }

    @Before
    public void marketHostAtTheStandIn() {
        System.setProperty(FixedHostInterceptor.SETTING, login.server().getBaseUrl());
    }

    @After
    public void clearSetting() {
        System.clearProperty(FixedHostInterceptor.SETTING);
    }

    @Test
    public void anAppWithoutTagsShowsItsDetail() {
        AppDriver app = openDetail("行政办公");
        assertEquals("行政办公 V1.2", ((TextView) app.activity().findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.GONE, app.activity().findViewById(R.id.tag_text).getVisibility());
    }

    @Test
    public void theContentReachesThePageAsItIs() throws IOException {
        AppDriver app = openDetail("销售管理");
        WebView webView = app.activity().findViewById(R.id.web_view);
        // the page has loaded
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        app.settle();

        String call = shadowOf(webView).getLastEvaluatedJavascript();
        if (call == null) {
            call = shadowOf(webView).getLastLoadedUrl().replaceFirst("^javascript:", "");
        }
        assertTrue(call, call.startsWith("loadArticle(") && call.endsWith(")"));
        // the arguments as JavaScript reads them (JSON, or quoted with ' as a lenient reader allows)
        JsonReader arguments = new JsonReader(new StringReader("[" + call.substring("loadArticle(".length(), call.length() - 1) + "]"));
        arguments.setLenient(true);
        arguments.beginArray();
        assertEquals(SALES_CONTENT, arguments.nextString());
        assertEquals(1, arguments.nextInt());
        assertEquals(JZNetContacts.getBaseUrl(), arguments.nextString());
        arguments.endArray();
    }

    /** Login screen → free experience (the app market) → the app's detail, loaded. */
    private AppDriver openDetail(String name) {
        AppDriver app = login.loginScreen();
        app.tap("free_experience");
        assertTrue(app.follow());
        assertTrue(app.screen(), app.settleUntil(() -> app.find(name) != null, 30000));
        app.click(name);
        assertTrue(app.follow());
        assertTrue(app.screen(), app.on(AppDetailActivity.class));
        assertTrue(app.screen(), app.settleUntil(() -> ((TextView) app.activity().findViewById(R.id.price_text)).length() > 0, 30000));
        return app;
    }
}
