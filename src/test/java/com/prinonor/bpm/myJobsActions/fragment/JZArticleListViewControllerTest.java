/*
 * Drives a logged-in user through the home tab into the news list. It waits for one title, checks
 * that a second title is listed and a third is not, then opens the first and reads the name of its
 * attachment.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home page → news: the published articles, one opened and read. */
@RunWith(RobolectricTestRunner.class)
public class JZArticleListViewControllerTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void aPublishedArticleOpensAndReads() {
        AppDriver app = login.as("zhangsan");
        app.click("首页");
        app.click("新闻公告");
        // The list is waited for, up to 30000 ms, before any other title is checked; on timeout
        // the failure message is the dump from app.screen().
        assertTrue(app.screen(), app.settleUntil(() -> app.find("关于年终总结会的通知") != null, 30000));
        assertNotNull(app.find("公司荣获年度优秀企业称号"));
        // This title must be absent from the list, so find has to return null for it.
        assertNull(app.find("元旦放假安排"));
        app.click("关于年终总结会的通知");
        // the content opens inside the page, with its attachment
        assertTrue(app.screen(), app.settleUntil(() -> app.find("attachment_name") != null, 30000));
        assertEquals("包含了-会议议程.docx", ((TextView) app.find("attachment_name")).getText().toString());
    }
}
