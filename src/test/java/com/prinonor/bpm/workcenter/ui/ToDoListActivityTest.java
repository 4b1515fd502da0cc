/*
 * Robolectric tests that drive the logged-in app through its work centre: opening the to-do list,
 * refreshing it while a further page is requested, and switching the user's position. Each test
 * takes an AppDriver from the StubLogin rule, taps labels shown on screen, and waits with
 * settleUntil for text to appear or vanish. app.screen() is passed as the assertion message, so a
 * failing check reports what was on screen.
 */
package com.prinonor.bpm.workcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.personalCenter.ui.activity.ChangePositionActivity;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.presenter.TodoListPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Work centre: the to-do list (running workflows that wait for the user's position) and the position switch. */
@RunWith(RobolectricTestRunner.class)
public class ToDoListActivityTest {

    /**
     * JUnit applies this rule around each test, so every test starts from its own login through
     * login.as.
     */
    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theToDoListShowsWhatWaitsForTheUsersPosition() {
        AppDriver app = login.as("lisi"); // 行政主管: the seeded leave requests wait for this position
        app.click("工作台");
        app.click("待办事项");
        assertTrue(app.screen(), app.starting(ToDoListActivity.class));
        app.follow();
        assertTrue(app.screen(), app.settleUntil(() -> app.find("赵六的请假申请(事假1天)") != null, 30000));
        assertNotNull(app.find("张三出差申请"));
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsShowsTheListAgain() {
        AppDriver app = login.as("lisi");
        app.click("工作台");
        app.click("待办事项");
        app.follow();
        assertTrue(app.screen(), app.settleUntil(() -> app.find("张三出差申请") != null, 30000));
        // The presenter is read from the activity's private field named "presenter" by reflection,
        // so renaming that field breaks this test.
        TodoListPresenter presenter = ReflectionHelpers.getField(app.activity(), "presenter");
        presenter.getMoreTodoList(); // the next page is still on its way when the list is pulled down
        // refreshTodoList(false) is called at once, so the refresh overlaps the page request made
        // just before; after settling, the item seen on the first page must still be listed.
        presenter.refreshTodoList(false);
        app.settle();
        assertNotNull(app.screen(), app.find("张三出差申请"));
    }

    @Test
    public void switchingPositionFromTheWorkCentreShowsTheNewPosition() {
        AppDriver app = login.as("zhangsan"); // 总经理, also holds 销售经理
        app.click("工作台");
        app.click("总经理");
        assertTrue(app.screen(), app.starting(ChangePositionActivity.class));
        app.follow();
        app.click("销售部-销售经理");
        // Both conditions must hold in the same check: the old position's label is gone and the
        // new position's name is shown.
        assertTrue(app.screen(), app.settleUntil(() -> app.find("当前岗位：总经理") == null && app.find("销售经理") != null, 10000));
        // Besides the screen, the stored current user must now carry the id of the position picked
        // in the list.
        assertEquals("00000000-0000-4000-8000-000000000203", JZNetContacts.getCurrentUser().getPositionId());
    }
}
