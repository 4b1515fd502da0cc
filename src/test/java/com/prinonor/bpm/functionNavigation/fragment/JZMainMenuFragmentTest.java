package com.prinonor.bpm.functionNavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.TokenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Function menu: the server's menu tree; a branch opens its sub-menu, a web leaf its page, which gets the token through the MOBILE bridge. */
@RunWith(RobolectricTestRunner.class)
public class JZMainMenuFragmentTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void aBranchShowsItsLeavesAndAWebLeafOpensItsPage() {
        AppDriver app = login.as("zhangsan");
        app.click("功能");
        app.click("行政办公");
        assertNotNull(app.screen(), app.find("请假审批"));
        assertNotNull(app.find("请假统计"));
        app.back();
        app.click("公司公告");
        assertTrue(app.screen(), app.starting(JZWebActivity.class));
        assertEquals(login.server().getBaseUrl() + "/pages/notice.html", app.started().getStringExtra("url"));
        app.follow();
        assertNotNull(app.screen(), app.find("公司公告"));

        // the page on the app's own server asks the MOBILE bridge for the token
        WebView webView = (WebView) app.find("webView");
        ((JZWebActivity.MyJavaScriptInterface) shadowOf(webView).getJavascriptInterface("MOBILE")).getToken(false);
        app.settle();
        assertEquals("javascript:setToken('" + TokenUtil.getAccessToken(app.activity()) + "')",
                shadowOf(webView).getLastLoadedUrl());
    }
}
