package com.prinonor.bpm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.prinonor.bpm.chat.ui.activity.ConversationActivity;
import com.prinonor.bpm.chat.ui.activity.group.GroupDetailActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat over the IM stand-in as user chenqi of tenant cloud. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule public final StubLogin login = new StubLogin();

    /**
     * A private chat found by the search: two texts show in the conversation and the last one in the list; a blank one is
     * not sent. The other user, logged in next, finds them (unread) in the list and the chat, and the reply reaches chenqi.
     */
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

        login.relogin(app, "cloud", "zhouba");
        assertTrue(app.settleUntil(() -> app.find("陈七 (2)") != null, 5000) || fail(app));
        app.click("在吗");
        app.follow();
        assertTrue(app.settleUntil(() -> app.find("陈七: 你好") != null && app.find("陈七: 在吗") != null, 5000) || fail(app));
        app.type("rc_edit_text", "在的");
        app.click("rc_send_toggle");
        app.settle(1000);
        login.relogin(app, "cloud", "chenqi");
        assertTrue(app.settleUntil(() -> app.find("周八 (1)") != null && app.find("在的") != null, 5000) || fail(app));
    }

    /** A chat opened from 组织架构 is the one the other side opens there: 周八 reads 陈七's text in it, and its row in the list is read. */
    @Test
    public void privateConversationFromOrganization() {
        AppDriver app = login.as("cloud", "chenqi", StubLogin.PASSWORD);
        openFromTree(app, "市场专员");
        app.type("rc_edit_text", "你好");
        app.click("rc_send_toggle");
        login.relogin(app, "cloud", "zhouba");
        openFromTree(app, "市场经理");
        assertTrue(app.settleUntil(() -> app.find("陈七: 你好") != null, 5000) || fail(app));
        app.back();
        app.click("消息");
        assertTrue(app.settleUntil(() -> app.find("陈七\n你好") != null, 5000) || fail(app));
    }

    /** A conversation's last time, kept in milliseconds, reads back whole. */
    @Test
    public void conversationLastTimeReadsBack() {
        AppDriver app = login.as("cloud", "chenqi", StubLogin.PASSWORD);
        openFromTree(app, "市场专员");
        long before = System.currentTimeMillis();
        app.type("rc_edit_text", "你好");
        app.click("rc_send_toggle");
        app.settle(1000);
        String targetId = app.activity().getIntent().getData().getQueryParameter("targetId");
        ConversationSQLInfo info = RongyunBusinessHelper.getDatabaseHelper().getConversationInfo(targetId);
        assertTrue(String.valueOf(info.last_time), info.last_time >= before && info.last_time <= System.currentTimeMillis());
    }

    private static void openFromTree(AppDriver app, String position) {
        app.click("功能");
        app.click("组织架构");
        app.click("示例云科技");
        app.click("市场部");
        app.click(position);
        app.follow();
    }

    /** The seeded group 项目群, found by the search: its owner renames it (reopened, the details show it) and adds a colleague from the company tree, who counts at once. */
    @Test
    public void groupRenameAndAddMember() {
        AppDriver app = login.as("cloud", "chenqi", StubLogin.PASSWORD);
        app.menu("action_search");
        app.follow();
        app.menu("action_search");
        app.type("search_src_text", "项目");
        app.click("项目群");
        app.follow();
        app.menu("action_group_detail");
        app.follow();
        assertTrue(app.on(GroupDetailActivity.class));
        app.click("ll_group_name");
        app.type("et_group_bulletin", "新项目群");
        app.click("确定");

        app.back();
        app.menu("action_group_detail");
        app.follow();
        assertTrue(app.settleUntil(() -> app.find("新项目群") != null, 5000) || fail(app));
        app.click("add_group_member_layout");
        app.follow();
        app.click("示例云科技");
        app.click("技术部");
        app.click("吴九");
        app.click("okBtn");
        assertTrue(app.settleUntil(() -> app.find("共3人") != null, 5000) || fail(app));
        assertNotNull(app.find("吴九"));
    }

    /** "+" 发起群聊: the picker (with its external-contacts row) chooses a colleague, the name is asked, and the new group's chat opens. */
    @Test
    public void createGroupFromContacts() {
        AppDriver app = login.as("cloud", "chenqi", StubLogin.PASSWORD);
        app.menu("action_more");
        app.click("action_create_group");
        app.settle(500);
        assertNotNull(app.screen(), app.find("外部联系人"));
        app.click("示例云科技");
        app.click("技术部");
        app.click("吴九");
        app.click("okBtn");
        app.type("et_group_bulletin", "新建群");
        app.click("确定");
        app.follow();
        assertTrue(app.on(ConversationActivity.class));
        assertTrue(app.settleUntil(() -> app.find("新建群") != null, 5000) || fail(app));
    }

    private static boolean fail(AppDriver app) {
        throw new AssertionError(app.screen());
    }
}
