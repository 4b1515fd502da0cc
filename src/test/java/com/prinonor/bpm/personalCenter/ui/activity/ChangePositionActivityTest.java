/*
 * Logs in as a user who holds two positions and opens the position row on the function tab. On
 * ChangePositionActivity it picks the other position, then checks the new one on both the function
 * tab and the work-centre tab.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching to another of the user's positions from the function tab. */
@RunWith(RobolectricTestRunner.class)
public class ChangePositionActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theChosenPositionIsTheOneShown() {
        AppDriver app = login.as("zhangsan"); // 总经理, also 销售经理
        app.click("功能");
        assertEquals("总经理", text(app, "tv_position"));
        app.click("rl_position");
        assertTrue(app.starting(ChangePositionActivity.class));
        app.follow();
        assertEquals("当前岗位：总经理", text(app, "textView"));

        app.click("销售部-销售经理");
        // The switch is confirmed by polling the function tab's position text for up to 30000 ms.
        assertTrue(app.settleUntil(() -> "销售经理".equals(text(app, "tv_position")), 30000));
        app.click("工作台");
        assertEquals("销售经理", text(app, "current_position"));
    }

    /**
     * Returns an empty string when the view is absent, so the polled condition above stays false
     * instead of throwing.
     */
    private static String text(AppDriver app, String id) {
        TextView view = (TextView) app.find(id);
        return view == null ? "" : view.getText().toString();
    }
}
