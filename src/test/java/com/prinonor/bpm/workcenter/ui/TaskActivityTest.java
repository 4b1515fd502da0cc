/*
 * Exercises personal tasks under the category 工作任务. One test creates a task after the detail
 * screen refuses an empty name, then renames it and deletes it; the other drags a newer task onto
 * an older one. Every change goes through the detail screen's submit menu and is confirmed by
 * waiting for the list to show or lose the name. The new order is checked on the open list and
 * again after reopening the category, so it must come from the server.
 */
package com.prinonor.bpm.workcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work centre → my tasks → a category: add, edit and delete a personal task; reorder tasks by dragging. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    /** From the work centre to the tasks of the category 工作任务. */
    private static void openTasks(AppDriver app) {
        app.click("工作台");
        app.click("我的任务");
        app.follow();
        assertTrue(app.screen(), app.settleUntil(() -> app.find("工作任务") != null, 30000));
        app.click("工作任务");
        // Checked without waiting: clicking the category must already have started TaskActivity.
        assertTrue(app.screen(), app.starting(TaskActivity.class));
        app.follow();
        app.settle(1000);
    }

    @Test
    public void aTaskIsAddedEditedAndDeleted() {
        AppDriver app = login.as("zhangsan");
        openTasks(app);

        app.click("addTaskBtn");
        app.follow();
        app.settle(1000);
        app.menu("action_submit"); // no name yet: the screen's own check refuses it
        assertEquals("请填写\"任务名称\"", app.toast());
        assertTrue(app.on(TaskDetailActivity.class));

        app.click("task_name_value_tv");
        app.type("search_text", "整理客户名单");
        app.click("tv_ok");
        app.click("priority_value_tv");
        app.click("important_tv");
        // Each date button opens a picker, and pressing OK accepts whatever date it shows.
        app.click("start_time_btn");
        app.click("OK");
        app.click("finish_time_btn");
        app.click("OK");
        app.menu("action_submit");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskActivity.class) && app.find("整理客户名单") != null, 30000));

        app.click("整理客户名单");
        app.follow();
        app.settle(1000);
        app.click("task_name_value_tv");
        app.type("search_text", "整理重点客户名单");
        app.click("tv_ok");
        app.menu("action_submit");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskActivity.class) && app.find("整理重点客户名单") != null, 30000));

        app.click("整理重点客户名单");
        app.follow();
        app.settle(1000);
        app.click("delete_btn");
        // Two confirmations follow the delete button, each answered with 确定.
        app.click("确定");
        app.click("确定");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskActivity.class) && app.find("整理重点客户名单") == null, 30000));
    }

    @Test
    public void aTaskDraggedOntoAnotherTakesItsPlace() {
        AppDriver app = login.as("zhangsan");
        openTasks(app);
        add(app, "整理客户名单");
        add(app, "回访重点客户");
        // A newly added task is shown first, so the second one added sits at index 1.
        assertEquals("回访重点客户", taskName(app, 1)); // the newest heads its stage

        app.drag("回访重点客户", "整理客户名单");
        assertTrue(app.screen(), app.settleUntil(() -> "整理客户名单".equals(taskName(app, 1)), 30000));
        assertEquals("回访重点客户", taskName(app, 2));

        // the server keeps the order: the list opened again shows it
        app.back();
        app.click("工作任务");
        app.follow();
        // Waiting for the second row makes sure both tasks have loaded before their order is read.
        assertTrue(app.screen(), app.settleUntil(() -> app.find("task_name#2") != null, 30000));
        assertEquals("整理客户名单", taskName(app, 1));
        assertEquals("回访重点客户", taskName(app, 2));
    }

    /**
     * Adds a task with only a name and the picker dates, leaving priority as the screen sets it,
     * then waits until the list shows the task.
     */
    private static void add(AppDriver app, String name) {
        app.click("addTaskBtn");
        app.follow();
        app.settle(1000);
        app.click("task_name_value_tv");
        app.type("search_text", name);
        app.click("tv_ok");
        app.click("start_time_btn");
        app.click("OK");
        app.click("finish_time_btn");
        app.click("OK");
        app.menu("action_submit");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskActivity.class) && app.find(name) != null, 30000));
    }

    /** The name of the n-th task shown on the stage's page. */
    private static String taskName(AppDriver app, int n) {
        // A missing row gives null rather than a cast failure, so callers can poll this inside
        // settleUntil.
        TextView name = (TextView) app.find("task_name#" + n);
        return name == null ? null : name.getText().toString();
    }
}
