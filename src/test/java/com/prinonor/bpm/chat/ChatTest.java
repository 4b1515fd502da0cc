package com.prinonor.bpm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.prinonor.bpm.chat.ui.activity.ConversationActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat over the IM stand-in, as user chenqi of tenant cloud (seed). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule public final StubLogin login = new StubLogin();

    /** A private chat found by the search: two texts show in the conversation and the last one in the list; a blank one is not sent. */
    @Test
    public void privateConversation() {
        AppDriver app = login.as("cloud", "chenqi", StubLogin.PASSWORD);
        app.menu("action_search");
        app.follow();
        app.menu("action_search");
        app.type("search_src_text", "周八");
        app.click("item_tv_friend_name_single");
        app.follow();
        assertEquals(true, app.on(ConversationActivity.class));
        app.type("rc_edit_text", "你好");
        app.click("rc_send_toggle");
        app.type("rc_edit_text", "在吗");
        app.click("rc_send_toggle");
        app.type("rc_edit_text", "   ");
        app.click("rc_send_toggle");
        app.settle(1000);
        assertNotNull(app.find("陈七: 你好"));
        assertNotNull(app.find("陈七: 在吗"));
        assertEquals(2, ((ListView) app.find("rc_message_list")).getCount());

        app.back();
        app.back();
        app.settleUntil(() -> app.find("在吗") != null, 5000);
        assertTrue(app.screen(), app.find("rc_list") != null && app.find("在吗") != null);
    }
}
