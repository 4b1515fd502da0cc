/*
 * Checks the leave workflow's list screen: saving a draft, finding it by keyword and deleting it,
 * repeating a search after it was cleared, and the advanced query by creator or by dates. Each
 * test reaches the list with WorkFlowActivityTest's openList and fills fields with its fill; for
 * the date query, the query screen's result intent is read from its shadow after the screen has
 * closed.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivityTest;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The keyword is set and the search action fired on the field itself, without going
        // through app.enter.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(1000);
        assertNotNull(app.find("张三草稿"));
        assertNull(app.find("张三年假申请"));

        // moreBtn switches the list to delete mode; the draft row is selected, tv_delete asks for
        // confirmation and 确定 accepts.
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

        // The same keyword typed again after closeBtn cleared the search must filter the list
        // again.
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
        // Another user's name as creator, so the creator's own requests must drop out.
        WorkFlowActivityTest.fill(app, "创建人", "李四");
        app.menu("action_search");
        app.settle(1000);
        assertTrue(app.on(Main2Activity.class));
        assertNull(app.find("张三年假申请"));
    }

    @Test
    public void advancedQueryByOneEndOfEachDateRange() {
        AppDriver app = login.as("zhangsan");
        WorkFlowActivityTest.openList(app);
        assertNotNull(app.find("张三年假申请"));
        app.click("advancedSearchBtn");
        app.follow();
        pickToday(app, "创建时间(起)");
        pickToday(app, "执行时间(止)");
        // The query screen is kept now because menu() settles, and the finished screen leaves the
        // driver's stack there.
        Activity query = app.activity();
        app.menu("action_search");
        // each date the range of its own field, the other end open
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // queryData holds one map per filled field, with keys id, value1 and value2.
        ArrayList<Map> keys = (ArrayList<Map>) shadowOf(query).getResultIntent().getSerializableExtra("queryData");
        // Only the two picked fields are sent: createTime with today as value1 and an empty
        // value2, and operatorTime the other way round.
        assertEquals(2, keys.size());
        assertEquals("createTime", keys.get(0).get("id"));
        assertEquals(today, String.valueOf(keys.get(0).get("value1")));
        assertEquals("", keys.get(0).get("value2"));
        assertEquals("operatorTime", keys.get(1).get("id"));
        assertEquals("", keys.get(1).get("value1"));
        assertEquals(today, String.valueOf(keys.get(1).get("value2")));
        // The list reloads with the query before its rows are checked.
        app.settle(1000);
        assertTrue(app.on(Main2Activity.class));
        // the seed's requests were created before today
        assertNull(app.find("张三年假申请"));
    }

    /** A date field of the advanced query: open its picker and take the date it shows, today. */
    private static void pickToday(AppDriver app, String caption) {
        // Climbs from the caption to its list row, opens that row's date picker and accepts the
        // date it shows with sure.
        View row = app.find(caption);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(row.getResources().getIdentifier("date_content", "id", "com.prinonor.bpm")).performClick();
        app.settle();
        app.click("sure");
    }
}
