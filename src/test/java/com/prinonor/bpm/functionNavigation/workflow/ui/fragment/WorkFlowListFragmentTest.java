package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivityTest;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The list of the seed's leave workflow (请假审批) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowListFragmentTest {
    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void draftIsSavedFoundBySearchAndDeleted() {
        AppDriver app = login.as("zhangsan");
        WorkFlowActivityTest.openList(app);
        app.click("addBtn");
        app.follow();
        WorkFlowActivityTest.fill(app, "标题", "张三草稿");
        app.click("saveBtn");
        assertEquals("保存成功", app.toast());
        app.back();
        app.settle(1000);

        EditText keyword = (EditText) app.find("search_text");
        keyword.setText("草稿");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(1000);
        assertNotNull(app.find("张三草稿"));
        assertNull(app.find("张三年假申请"));

        app.click("moreBtn");
        app.click("delete");
        app.click("张三草稿");
        app.click("tv_delete");
        app.click("确定");
        app.settle(1000);
        assertNull(app.find("张三草稿"));
    }

    @Test
    public void theSameKeywordFiltersAgainAfterTheSearchWasCleared() {
        AppDriver app = login.as("zhangsan");
        WorkFlowActivityTest.openList(app);
        app.type("search_text", "年假");
        app.enter("search_text");
        app.settle(1000);
        assertNotNull(app.find("张三年假申请"));
        assertNull(app.find("张三病假申请"));

        app.click("closeBtn");
        app.settle(1000);
        assertNotNull(app.find("张三病假申请"));

        app.type("search_text", "年假");
        app.enter("search_text");
        app.settle(1000);
        assertNotNull(app.find("张三年假申请"));
        assertNull(app.find("张三病假申请"));
    }

    @Test
    public void advancedQueryByCreator() {
        AppDriver app = login.as("zhangsan");
        WorkFlowActivityTest.openList(app);
        assertNotNull(app.find("张三年假申请"));
        app.click("advancedSearchBtn");
        app.follow();
        WorkFlowActivityTest.fill(app, "创建人", "李四");
        app.menu("action_search");
        app.settle(1000);
        assertTrue(app.on(Main2Activity.class));
        assertNull(app.find("张三年假申请"));
    }
}
