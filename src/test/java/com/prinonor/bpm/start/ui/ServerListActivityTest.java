package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZNetContacts;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The server list: add (with the server's platform configuration), choose, delete; kept in the app's base64 file. */
@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void addChooseAndDeleteAServer() {
        AppDriver app = login.loginScreen(); // adds the stand-in through the server list
        String url = login.server().getBaseUrl();
        assertEquals(url, JZNetContacts.getBaseUrl());
        assertTrue(PlatformConfigManager.getInstance().disableAppMarket); // the seed's platformConfig.json
        assertNull(app.find("free_experience"));

        app.click("setting_btn");
        app.follow();
        assertTrue(savedServers().contains(url));
        app.click("云服务器");
        assertEquals("http://cloud.example", JZNetContacts.getBaseUrl());

        app.click("delBtn"); // only a server that is not the current one can be deleted
        app.click("确定");
        assertNull(app.find(url));
        assertFalse(savedServers().contains(url));
        assertNotNull(app.find("云服务器"));
    }

    @Test
    public void anAddressWithoutTheSchemeOfASavedServerIsRefused() {
        AppDriver app = login.loginScreen(); // adds the stand-in as http://127.0.0.1:<port>
        String url = login.server().getBaseUrl();
        app.click("setting_btn");
        app.follow();
        app.menu("action_add");
        app.follow();
        app.type("server_name", "stub2");
        app.type("server_address", url.substring("http://".length()));
        app.click("submit_btn");
        app.settle(1000);
        assertEquals("服务器地址重复，请重新输入！", app.toast());
        assertTrue(app.on(AddServerActivity.class));
        assertFalse(savedServers().contains("stub2"));
    }

    @Test
    public void leavingTheAddScreenBeforeTheServerAnswersShowsNoFailure() throws Exception {
        AppDriver app = login.loginScreen();
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/platformConfig.json", exchange -> { // a white list: the answer shows the code field
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"enableWhiteList\": true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        try {
            app.click("setting_btn");
            app.follow();
            app.menu("action_add");
            app.follow();
            app.type("server_name", "slow");
            app.type("server_address", "http://127.0.0.1:" + slow.getAddress().getPort());
            app.find("submit_btn").performClick();
            app.activity().onBackPressed(); // while the server has not answered
            app.settle(100, 1000); // not until the progress bar stops: it spins while the screen is open
            assertTrue(app.on(ServerListActivity.class));
            answer.countDown();
            // the answer reached the closed screen's views, and the failure was shown as the save's
            assertFalse(app.settleUntil(() -> "保存失败".equals(app.toast()), 5000));
        } finally {
            answer.countDown();
            slow.stop(0);
        }
    }

    private static String savedServers() {
        JZFilesManager files = JZFilesManager.getInstanse();
        return JZCommonUtil.textFromBase64String(null, (String) files.readObject(files.serverUrlDataPath));
    }
}
