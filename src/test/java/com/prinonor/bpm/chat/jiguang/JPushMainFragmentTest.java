package com.prinonor.bpm.chat.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonParser;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The message page of tenant demo (JPush): what the server stand-in pushes while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class JPushMainFragmentTest {
    /** 张三病假申请 of the seed, waiting for 李四 at 主管审批. */
    private static final String SICK_LEAVE = "00000000-0000-4000-8000-000000000672";

    @Rule public final StubLogin login = new StubLogin();

    /** 张三 urges from another device: 李四's message page counts it; opening the list reads it and a tap opens the instance. */
    @Test
    public void anUrgeArrivesWhileTheAppRuns() throws IOException {
        AppDriver app = login.as("lisi");
        app.settle(7000); // the alias is set and the messages of before are fetched
        urge("zhangsan", SICK_LEAVE);
        assertTrue(app.settleUntil(() -> app.find("催办提醒") != null && app.find("redPointTv#2") != null
                && "1".contentEquals(((TextView) app.find("redPointTv#2")).getText()), 10000) || fail(app));

        app.click("通知消息");
        app.follow();
        assertTrue(app.settleUntil(() -> app.find("张三催您办理张三病假申请（请假审批）") != null, 5000) || fail(app));
        app.click("张三催您办理张三病假申请（请假审批）");
        assertTrue(app.settleUntil(() -> app.starting(WorkFlowActivity.class), 5000) || fail(app));
        assertEquals(SICK_LEAVE, app.started().getStringExtra("wfInstanceId"));

        app.back();
        app.settle(1500);
        assertNull(app.find("redPointTv"));
    }

    /** The user's token from the server, then the urge the work-flow screen's "催办" posts. */
    private void urge(String user, String wfInstanceId) throws IOException {
        String base = login.server().getBaseUrl();
        HttpURLConnection token = (HttpURLConnection) new URL(base + "/v1/oauth2/access_token?grant_type=password&tenantName="
                + StubLogin.TENANT + "&username=" + user + "&password=" + StubLogin.PASSWORD).openConnection();
        String accessToken = JsonParser.parseString(read(token)).getAsJsonObject().get("access_token").getAsString();
        HttpURLConnection hasten = (HttpURLConnection) new URL(base + "/workflow/WorkFlowHasten").openConnection();
        hasten.setRequestMethod("POST");
        hasten.setRequestProperty("Authorization", "Bearer " + accessToken);
        hasten.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        hasten.setDoOutput(true);
        hasten.getOutputStream().write(("id=" + wfInstanceId).getBytes(StandardCharsets.UTF_8));
        assertTrue(read(hasten).contains("\"success\":true"));
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean fail(AppDriver app) {
        throw new AssertionError(app.screen());
    }
}
