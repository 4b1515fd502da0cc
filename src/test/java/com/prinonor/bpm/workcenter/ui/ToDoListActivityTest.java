package com.prinonor.bpm.workcenter.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work centre → to-do list: the running workflows that wait for the user's position. */
@RunWith(RobolectricTestRunner.class)
public class ToDoListActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theToDoListShowsWhatWaitsForTheUsersPosition() {
        AppDriver app = login.as("lisi"); // 行政主管: the seeded leave requests wait for this position
        app.click("工作台");
        app.click("待办事项");
        assertTrue(app.screen(), app.starting(ToDoListActivity.class));
        app.follow();
        assertTrue(app.screen(), app.settleUntil(() -> app.find("张三的请假申请(年假3天)") != null, 30000));
        assertNotNull(app.find("赵六的请假申请(事假1天)"));
    }
}
