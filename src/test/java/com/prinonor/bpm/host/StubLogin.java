package com.prinonor.bpm.host;

import android.content.Context;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.start.ui.ServerListActivity;
import com.prinonor.bpm.utils.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubserver.StubServer;

/**
 * For tests of screens behind the login. As a rule it starts the server stand-in in-process on a free
 * port before each test and stops it afterwards; {@link #as} takes the app from its launcher to
 * Main2Activity signed in as a seeded user, through the app's own screens (login screen → server
 * settings → add server, then the tenant login). The privacy dialog and the guide are skipped by
 * setting the flags a previous run would have saved.
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * public class SomeTest {
 *     &#64;Rule public final StubLogin login = new StubLogin();
 *
 *     &#64;Test public void something() {
 *         AppDriver app = login.as("zhangsan");     // tenant demo, password 123456
 *         app.click("工作台");                         // the app is on Main2Activity
 *         login.server();                            // the StubServer, e.g. expireTokens(..)
 *     }
 * }
 * </pre>
 */
public class StubLogin extends ExternalResource {
    public static final String TENANT = "demo";
    public static final String PASSWORD = "123456";
    private static final long WAIT = 30000;

    private StubServer server;

    @Override
    protected void before() {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** Signed in to tenant demo as the given user with the seed's password. */
    public AppDriver as(String userName) {
        return as(TENANT, userName, PASSWORD);
    }

    /** From the launcher to Main2Activity, signed in by tenant, user name and password. */
    public AppDriver as(String tenant, String userName, String password) {
        AppDriver app = loginScreen();
        login(app, tenant, userName, password);
        return app;
    }

    /** Signed in by the phone login (a personal user) with the seed's password, on Main2Activity. */
    public AppDriver asPersonal(String mobile) {
        AppDriver app = loginScreen();
        phoneLogin(app, mobile);
        return app;
    }

    /** On the login screen: the phone login with the seed's password, then Main2Activity. */
    public void phoneLogin(AppDriver app, String mobile) {
        app.type("phone_number", mobile);
        app.type("password", PASSWORD);
        app.click("login_Btn");
        check(app.settleUntil(() -> app.starting(Main2Activity.class), WAIT), app, "no Main2Activity after the login");
        app.follow();
    }

    /** On the login screen: the tenant login (switched to when the phone login shows), then Main2Activity. */
    public void login(AppDriver app, String tenant, String userName, String password) {
        if (app.find("tenant_name") == null) {
            app.click("switch_logon_btn");
        }
        app.type("tenant_name", tenant);
        app.type("username", userName);
        app.type("password", password);
        app.click("login_Btn");
        check(app.settleUntil(() -> app.starting(Main2Activity.class), WAIT), app, "no Main2Activity after the login");
        app.follow();
    }

    /** Leaves whatever screen is open, logs out from the personal centre's settings and logs in as another user. */
    public void relogin(AppDriver app, String tenant, String userName) {
        app.restart();
        check(app.settleUntil(() -> app.starting(Main2Activity.class), WAIT), app, "no Main2Activity after the restart");
        app.follow();
        app.click("我的");
        app.click("settingLayout");
        app.follow();
        app.click("logout");
        app.click("确定");
        check(app.follow(), app, "no login screen after the logout");
        app.follow(); // a request refused after the logout may open the login screen once more
        login(app, tenant, userName, PASSWORD);
    }

    /**
     * From the launcher to the login screen with the stand-in chosen as the server (added through
     * the server list), as on the first run after the consent and the guide.
     */
    public AppDriver loginScreen() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setParam(context, "has_agree_privacy_rights", true);
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstEnterAPP", false).commit();
        AppDriver app = AppDriver.launch();
        check(app.settleUntil(() -> app.starting(DdyLoginActivity.class), WAIT), app, "no login screen");
        app.follow();
        addServer(app);
        return app;
    }

    /** On the login screen: settings → add server (the stand-in's address) → back to the login screen. */
    public void addServer(AppDriver app) {
        app.click("setting_btn");
        app.follow();
        app.menu("action_add");
        app.follow();
        app.type("server_name", "stub");
        app.type("server_address", server.getBaseUrl());
        app.click("submit_btn");
        check(app.settleUntil(() -> app.on(ServerListActivity.class), WAIT), app, "the server was not added");
        app.back();
        check(app.settleUntil(() -> app.on(DdyLoginActivity.class), WAIT), app, "not back on the login screen");
    }

    private static void check(boolean ok, AppDriver app, String what) {
        if (!ok) {
            throw new AssertionError(what + "; the screen:\n" + app.screen());
        }
    }
}
