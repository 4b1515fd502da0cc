/*
 * Tests an article's attachment from start to end: signed in through the StubLogin rule, the test
 * opens a notice from the home page's news, goes to its attachment list, clicks a file and checks
 * that the app started an activity carrying a view intent. It then reads the downloaded file from
 * the app's attachments folder and compares its text with what the server serves, which shows the
 * download completed and landed under the expected path.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prinonor.bpm.functionNavigation.form.ui.activity.AttachmentsListActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZFilesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** An article's file: listed from the article, downloaded from the server and handed to a viewer. */
@RunWith(RobolectricTestRunner.class)
public class JZArticleContentViewControllerTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void anArticlesFileDownloadsAndOpens() throws Exception {
        AppDriver app = login.as("zhangsan");
        app.click("首页");
        app.click("新闻公告");
        assertTrue(app.screen(), app.settleUntil(() -> app.find("关于年终总结会的通知") != null, 30000));
        app.click("关于年终总结会的通知");
        assertTrue(app.screen(), app.settleUntil(() -> app.find("check_button") != null, 30000));
        app.click("check_button");
        // The check button must start an activity, and following it must land on
        // AttachmentsListActivity.
        assertTrue(app.follow());
        assertTrue(app.on(AttachmentsListActivity.class));
        app.click("会议议程.docx");
        assertTrue(app.screen(), app.settleUntil(() -> app.started() != null, 10000));
        // The started intent carries the view intent as its EXTRA_INTENT extra, which is unwrapped
        // here.
        Intent view = app.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // an article's files go under no form, in the article's folder
        File file = new File(JZFilesManager.getInstanse(app.activity()).AttachmentsDir, "null/00000000-0000-4000-8000-000000004101/会议议程.docx");
        // readString decodes the file as UTF-8, so the Chinese text compares exactly.
        assertEquals("年终总结会议程：一、各部门总结；二、表彰；三、来年计划。", Files.readString(file.toPath()));
    }
}
