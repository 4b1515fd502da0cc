/*
 * Types two queries into the contacts search field on one screen. A single character finds 赵六 but
 * not 李四, then a name nobody has replaces the rows with the tip view.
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

/** The colleague search of the contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void partOfANameFindsTheColleagueAndANameOfNobodyShowsAnEmptyList() {
        AppDriver app = login.as("zhangsan");
        app.click("通讯录");
        app.menu("action_search");
        assertTrue(app.starting(ContactSearchActivity.class));
        app.follow();

        app.type("search_src_text", "六");
        // Results arrive after a delay, so the test waits for a nameTv row before checking names.
        assertTrue(app.settleUntil(() -> app.find("nameTv") != null, 30000));
        assertNotNull(app.find("赵六"));
        assertNull(app.find("李四"));

        app.type("search_src_text", "不存在");
        assertTrue(app.settleUntil(() -> app.find("tipTv") != null, 30000));
        // With no nameTv left, the second query has cleared the earlier rows, not just added the
        // tip.
        assertNull(app.find("nameTv"));
    }
}
