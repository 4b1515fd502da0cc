package com.prinonor.bpm.chat;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Rule public final StubLogin login = new StubLogin();

    @Test
    public void scratch() {
        ShadowLog.stream = System.out;
        AppDriver app = login.as("cloud", "chenqi", "123456");
        try { java.lang.reflect.Field f = com.prinonor.bpm.utils.JZLogUtils.class.getDeclaredField("isDebug"); f.setAccessible(true); f.set(null, true); } catch (Exception e) { throw new RuntimeException(e); }
        app.settle(3000);
        System.out.println("SCREEN\n" + app.screen());
        app.menu("action_search");
        app.follow();
        app.menu("action_search");
        System.out.println("SCREEN2\n" + app.screen());
        app.type("search_src_text", "周八");
        app.settle(2000);
        System.out.println("SCREEN3\n" + app.screen());
        app.click("item_tv_friend_name_single");
        app.follow();
        app.settle(2000);
        System.out.println("SCREEN4\n" + app.screen());
        app.type("rc_edit_text", "你好");
        app.click("rc_send_toggle");
        app.type("rc_edit_text", "在吗");
        app.click("rc_send_toggle");
        app.settle(1500);
        System.out.println("SCREEN5\n" + app.screen());
        app.back();
        app.back();
        app.settle(2000);
        System.out.println("SCREEN6\n" + app.screen());
        io.rong.imlib.RongIMClient.getInstance().getConversationList(new io.rong.imlib.RongIMClient.ResultCallback<java.util.List<io.rong.imlib.model.Conversation>>() {
            @Override public void onSuccess(java.util.List<io.rong.imlib.model.Conversation> list) {
                for (io.rong.imlib.model.Conversation c : list) System.out.println("CONV " + c.getConversationType() + " " + c.getTargetId() + " " + c.getLatestMessage() + " top=" + c.isTop());
            }
            @Override public void onError(io.rong.imlib.RongIMClient.ErrorCode e) { System.out.println("CONV error " + e); }
        });
        app.settle(500);
    }
}
