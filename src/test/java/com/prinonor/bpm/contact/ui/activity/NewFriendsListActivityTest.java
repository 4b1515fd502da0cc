/*
 * Walks a friend request through to its acceptance, across two personal accounts sharing one
 * driver. The first finds the second by phone number and sends a request. The second logs in, sees
 * the request with its validation message and accepts it. The first then logs back in and finds
 * the second among its contacts. The logout helper returns to the login screen between sessions,
 * so each phoneLogin starts there.
 */
package com.prinonor.bpm.contact.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.start.ui.DdyLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend request between two personal users, found by phone number, and its acceptance. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsListActivityTest {

    /**
     * Both accounts are personal users and are reused for several logins, so they are kept as
     * constants.
     */
    private static final String WANGWU = "13900000001";
    private static final String SUNSHI = "13900000021";

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void anAcceptedRequestMakesEachTheOthersFriend() {
        AppDriver app = login.asPersonal(WANGWU);
        app.click("通讯录");
        app.menu("action_add_new_friend");
        app.follow();
        app.click("phoneNumberTv");
        assertTrue(app.starting(NewFriendSearchActivity.class));
        app.follow();
        app.type("search_src_text", SUNSHI);
        app.click("searchTipLayout");
        assertTrue(app.settleUntil(() -> app.starting(NewFriendDetailActivity.class), 30000));
        app.follow();
        app.click("addFriendBtn");
        assertTrue(app.starting(SendValidateMsgActivity.class));
        app.follow();
        app.menu("action_ok");
        // The confirmation toast marks the request as sent before the accounts switch.
        assertTrue(app.settleUntil(() -> "已发送".equals(app.toast()), 30000));

        logout(app);
        login.phoneLogin(app, SUNSHI);
        app.click("通讯录");
        app.click("newFriendItemLayout");
        app.follow();
        // The request list loads after opening, so the test waits for the sender's validation
        // message before accepting.
        assertTrue(app.settleUntil(() -> app.find("我是王五") != null, 30000));
        app.click("acceptBtn");
        app.back();
        // Going back from the request list returns to the contacts tab, where the new friend
        // should appear.
        assertTrue(app.settleUntil(() -> app.find("王五") != null, 30000));

        logout(app);
        login.phoneLogin(app, WANGWU);
        app.click("通讯录");
        assertTrue(app.settleUntil(() -> app.find("孙十") != null, 30000));
    }

    /** My tab → settings → log out, back on the login screen. */
    private static void logout(AppDriver app) {
        // Pops screens until the main activity is current, so the tab bar is reachable however
        // deep the previous steps left the app.
        while (!app.on(Main2Activity.class)) {
            app.back();
        }
        app.click("我的");
        app.click("settingLayout");
        app.follow();
        app.click("logout");
        app.click("确定");
        // Waiting for the login activity and then finding its phone field confirms the session has
        // ended before the next login.
        assertTrue(app.settleUntil(() -> app.starting(DdyLoginActivity.class), 30000));
        app.follow();
        assertNotNull(app.find("phone_number"));
    }
}
