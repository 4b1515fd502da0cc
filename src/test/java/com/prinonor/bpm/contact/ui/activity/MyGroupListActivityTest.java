/*
 * Drives the app as a personal user from the contacts tab into the group list, waits for the
 * seeded group to load, then opens the group search from the menu. There, a part of the group's
 * name must show the group and an unrelated term must hide it. Each screen change is confirmed
 * with starting() before follow() moves the driver onto it.
 */
package com.prinonor.bpm.contact.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A personal user's groups and the search over them. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupListActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void myGroupsListTheGroupAndTheSearchFindsItByPartOfItsName() {
        AppDriver app = login.asPersonal("13900000001");
        app.click("通讯录");
        app.click("myGroupItemLayout");
        assertTrue(app.starting(MyGroupListActivity.class));
        app.follow();
        assertTrue(app.settleUntil(() -> app.find("周末羽毛球群") != null, 30000));

        app.menu("action_search");
        assertTrue(app.starting(GroupSearchActivity.class));
        app.follow();
        app.type("search_src_text", "羽毛球");
        assertTrue(app.settleUntil(() -> app.find("周末羽毛球群") != null, 30000));
        app.type("search_src_text", "篮球");
        // The earlier match can stay on screen until the new search answers, so the disappearance
        // needs its own wait.
        assertTrue(app.settleUntil(() -> app.find("周末羽毛球群") == null, 30000));
        assertNull(app.find("周末羽毛球群"));
        assertNotNull(app.find("search_src_text"));
    }
}
