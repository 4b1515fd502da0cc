/*
 * Walks from the work centre to an in-progress task, opens a new subtask, and uses its executor
 * field to launch the contact picker. Picking 李四 from the company tree closes the picker and
 * writes that name into the subtask's executor field.
 */
package com.prinonor.bpm.contact.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.workcenter.ui.SubTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact picker as a new subtask's executor is chosen: the person picked goes back to the subtask. */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectorActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theColleaguePickedFromTheTreeIsReturnedToTheCaller() {
        AppDriver app = login.as("zhangsan");
        app.click("工作台");
        app.click("我的任务");
        app.follow();
        app.click("工作任务");
        app.follow();
        app.click("进行中");
        // The task list loads after the 进行中 tab is chosen, so the test waits for the task's row
        // before clicking it.
        assertTrue(app.settleUntil(() -> app.find("准备年终总结材料") != null, 30000));
        app.click("准备年终总结材料");
        app.follow();
        app.click("add_sub_task_btn");
        assertTrue(app.starting(SubTaskActivity.class));
        app.follow();

        app.click("executor_value_tv");
        assertTrue(app.starting(ContactSelectorActivity.class));
        app.follow();
        app.click("示例科技");
        app.click("行政部");
        // The department's members load after 行政部 is opened, hence the wait for 李四.
        assertTrue(app.settleUntil(() -> app.find("李四") != null, 30000));
        app.click("李四");

        // No follow() after the pick: the picker finishes itself and the subtask screen is current
        // again.
        assertTrue(app.on(SubTaskActivity.class));
        assertEquals("李四", ((TextView) app.find("executor_value_tv")).getText().toString());
    }
}
