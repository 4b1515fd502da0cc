/*
 * Logs in and opens project management from the work centre, then checks the tasks listed in the
 * default view and under 我参与. Changing one task's stage through its dialog must close the dialog,
 * show the new stage and show a success toast. The plan dates must appear in the task's plan-time
 * view as start and end joined by a dash.
 */
package com.prinonor.bpm.workcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.R;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work centre → 项目管理: the project tasks I am responsible for, one moved to another stage. */
@RunWith(RobolectricTestRunner.class)
public class ProjectAssistantActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void myTasksAreListedAndAStageIsSet() {
        AppDriver app = login.as("zhangsan");
        app.click("工作台");
        app.click("项目管理");
        app.follow();
        // app.screen() is the failure message, so a timeout reports what was on screen.
        assertTrue(app.screen(), app.settleUntil(() -> app.find("采购办公家具") != null, 30000));
        assertNotNull(app.find("新办公楼装修"));

        app.click("采购办公家具");
        app.click("施工中");
        app.click("确定");
        assertTrue(app.screen(), app.settleUntil(() -> app.dialog() == null && app.find("施工中") != null, 30000));
        assertEquals("更新成功", app.toast());
        assertNotNull(app.find("进行中"));
    }

    @Test
    public void theScheduledDatesShowAsThePlan() {
        AppDriver app = login.as("zhangsan");
        app.click("工作台");
        app.click("项目管理");
        app.follow();
        app.click("我参与");
        assertTrue(app.screen(), app.settleUntil(() -> app.find("水电改造") != null, 30000));
        assertEquals(R.id.taskPlanTimeTv, app.find("2026-12-01 - 2026-12-31").getId());
    }
}
