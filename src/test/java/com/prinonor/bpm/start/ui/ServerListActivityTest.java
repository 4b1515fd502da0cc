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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static String savedServers() {
        JZFilesManager files = JZFilesManager.getInstanse();
        return JZCommonUtil.textFromBase64String(null, (String) files.readObject(files.serverUrlDataPath));
    }
}
