/*
 * Tests the focus page of a user signed in through the StubLogin rule: the followed items appear,
 * a followed form list opens inside the page, and a long press followed by confirming removes one
 * item. Every assertion carries the current screen as its message, so a failure shows what was on
 * display.
 */
package com.prinonor.bpm.myFocus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My focus: the followed items of the user's position; a followed form list opens inside the page. */
@RunWith(RobolectricTestRunner.class)
public class MyFocusFragmentTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void followedItemsShowAndOpen() {
        AppDriver app = login.as("zhangsan");
        app.click("关注");
        assertTrue(app.screen(), app.settleUntil(() -> app.find("全部[请假单]") != null, 30000));
        assertNotNull(app.find("请假统计(全部数据)"));
        app.click("全部[请假单]");
        assertNotNull(app.screen(), app.find("form_list_rV"));
    }

    @Test
    public void unfollowedByLongPressLeavesTheOthersOnce() {
        AppDriver app = login.as("zhangsan");
        app.click("关注");
        assertTrue(app.screen(), app.settleUntil(() -> app.find("请假统计(全部数据)") != null, 30000));
        app.longPress("请假统计(全部数据)");
        // The long press must start no activity; it only asks for confirmation.
        assertNull(app.screen(), app.started());
        app.click("确定");
        assertTrue(app.screen(), app.settleUntil(() -> app.find("请假统计(全部数据)") == null, 30000));
        app.settle(1000);
        // Counts occurrences of the form list's text: splitting with limit -1 keeps empty trailing
        // parts, so n occurrences give n+1 parts; "a全部[请假单]b" gives two parts, one occurrence. The
        // brackets are escaped because the pattern is a regex.
        assertEquals(app.screen(), 1, app.screen().split("全部\\[请假单\\]", -1).length - 1);
    }
}
