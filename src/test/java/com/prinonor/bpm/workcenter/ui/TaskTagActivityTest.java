/*
 * Reaches the tag list of a new task through the work centre, then creates a tag with a name and
 * colour and deletes it from its edit screen. The deletion is checked both on the open list and
 * after a reload from the server. A second test builds its own TaskTagPresenter on the open tag
 * screen and asks it to load the tags again. The list must keep its size, so a reload has to
 * replace the list instead of appending to it.
 */
package com.prinonor.bpm.workcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.workcenter.presenter.TaskTagPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work centre → my tasks → a category → a new task's tags: a tag made there is deleted from its screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskTagActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    /** From the work centre to the tag list of a new task in the category, once it shows the given tag. */
    private static void openTags(AppDriver app, String category, String shownTag) {
        app.click("工作台");
        app.click("我的任务");
        app.follow();
        assertTrue(app.screen(), app.settleUntil(() -> app.find(category) != null, 30000));
        app.click(category);
        app.follow();
        app.settle(1000);
        app.click("addTaskBtn");
        app.follow();
        app.settle(1000);
        app.click("task_tag_btn");
        app.follow();
        // Waiting for a known tag as well as the screen means the list has loaded before callers
        // click in it.
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskTagActivity.class) && app.find(shownTag) != null, 30000));
    }

    @Test
    public void aNewTagIsDeletedFromItsScreen() {
        AppDriver app = login.as("zhangsan");
        openTags(app, "工作任务", "内部");
        app.click("create_task_tag");
        app.follow();
        app.type("tag_name_tv", "张三的标签");
        app.click("color_green");
        app.menu("action_submit");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskTagActivity.class) && app.find("张三的标签") != null, 30000));
        // The edit button of the second row is used, so the test relies on the new tag being
        // listed second.
        app.click("tag_edit_btn#2");
        app.follow();
        app.click("delete_tag_btn");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskTagActivity.class) && app.find("张三的标签") == null, 30000));
        assertEquals("删除成功!", app.toast());

        app.back(); // the list read again from the server
        app.click("task_tag_btn");
        app.follow();
        assertTrue(app.screen(), app.settleUntil(() -> app.on(TaskTagActivity.class) && app.find("内部") != null, 30000));
        assertNull(app.screen(), app.find("张三的标签"));
    }

    @Test
    public void loadingTheTagsAgainListsEachTagOnce() {
        AppDriver app = login.as("zhangsan");
        openTags(app, "工作任务", "内部");
        TaskTagPresenter presenter = new TaskTagPresenter();
        presenter.init((TaskTagActivity) app.activity());
        // No load is requested before this count, so init itself must start one; the count is
        // taken only once entries have arrived.
        assertTrue(app.screen(), app.settleUntil(() -> !presenter.getTagList().isEmpty(), 30000));
        int loaded = presenter.getTagList().size();

        presenter.getTaskTagList("加载中");
        // settle lets the second request finish before the size is compared.
        app.settle();
        assertEquals(loaded, presenter.getTagList().size());
    }
}
