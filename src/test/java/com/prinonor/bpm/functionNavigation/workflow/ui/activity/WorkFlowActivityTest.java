/*
 * Drives the seed's leave and trip workflows end to end through AppDriver, logged in by the rule
 * as one seed user per test. Each test opens a workflow list from the menu, opens a request by its
 * title and acts on it through the screen's buttons, menu and dialogs, then checks what the app
 * shows. Actions that leave the detail screen wait with settleUntil until Main2Activity is on top
 * again, because the answer takes a while. assertRow, assertStatus and fill each climb from a
 * found text to its RecyclerView row before reading a sibling view by id name. openList and fill
 * are also used by WorkFlowListFragmentTest.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormSelectActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.databean.SaveActionMemo;
import com.prinonor.bpm.functionNavigation.workflow.ui.dialog.WFDefaultMemoDialog;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The leave workflow of the seed (请假审批: 填写申请 by 总经理 → 主管审批 by 行政主管, which must sign
 * when agreeing → end), from the menu, against the server stand-in. The seed also holds two leave
 * requests 张三 submitted, waiting for 李四 at 主管审批.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowActivityTest {
    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void startAndSubmitToTheNextNode() {
        AppDriver app = login.as("zhangsan");
        openList(app);
        open(app, "张三病假申请");
        app.back();
        // addBtn only records the start of the new-request screen; follow() is what opens it,
        // since the driver keeps started activities pending until followed.
        app.click("addBtn");
        app.follow();
        assertNotNull(app.find("新建请假审批")); // a form of its own, not the one opened before
        fill(app, "标题", "张三调休申请");
        fill(app, "请假事由", "家中有事");
        // Submitting asks for a priority first: rb_urgent picks one and bt_sure confirms, and only
        // then does the success toast appear.
        app.click("submitBtn");
        app.click("rb_urgent");
        app.click("bt_sure");
        assertEquals("提交成功", app.toast());
        // The row now waits at the next node, and the screen names that node's actor with the
        // position in brackets.
        assertRow(app, "张三调休申请", "主管审批");
        assertNotNull(app.find("李四(行政主管) 执行"));
    }

    @Test
    public void approveWithMemoAndSignatureThenHistory() {
        AppDriver app = login.as("lisi");
        openList(app);
        open(app, "张三病假申请");
        // The activity's data processor is read directly, to check the node settings that the
        // following steps depend on.
        JZWFDataProcessor processor = ((WorkFlowActivity) app.activity()).getWFDataProcessor();
        // the node's sign setting: agreeing must be signed, rejecting need not
        assertTrue(processor.getCurrentNodeForceSign(1));
        assertFalse(processor.getCurrentNodeForceSign(2));
        // tv_approve opens the memo screen, defaultMemoBtn lists the preset memos, clicking one
        // fills the message, and quick_examine sends it.
        app.click("tv_approve");
        app.click("defaultMemoBtn");
        app.click("同意，请按时返岗");
        app.click("quick_examine");
        // Because agreeing must be signed, sending starts SignatureActivity instead of finishing;
        // starting() checks the pending intent before follow() opens it.
        assertTrue(app.starting(SignatureActivity.class));
        app.follow();
        app.click("tv_commit");
        // An empty pad is refused with a toast; the swipe then draws one stroke of 300 by 150
        // pixels from the pad's middle, which is enough to commit.
        assertEquals("请签名！", app.toast());
        app.swipe("sign_view", 300, 150);
        app.click("tv_commit");
        // The signed commit goes to the server and back, so the wait runs up to 30 seconds; on
        // timeout the screen dump becomes the failure message.
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 30000));
        assertEquals("提交成功", app.toast());

        // Reopening the same request and its record tab shows the history: the chosen memo, the
        // first node and the approver.
        open(app, "张三病假申请");
        app.click("审批记录");
        assertNotNull(app.find("同意，请按时返岗"));
        assertNotNull(app.find("填写申请"));
        assertNotNull(app.find("李四(行政主管)"));
    }

    @Test
    public void rejectSendsTheRequestBackToItsCreator() {
        AppDriver app = login.as("lisi");
        openList(app);
        open(app, "张三年假申请");
        // rejecting needs no signature here: the action runs at once
        app.click("tv_reject");
        app.type("message", "请补充请假原因");
        app.click("quick_examine");
        // The result of settleUntil is not asserted here; assertRow below fails if the list never
        // came back.
        app.settleUntil(() -> app.on(Main2Activity.class), 15000);
        // A rejected request goes back to the first node, whose actor is the creator.
        assertRow(app, "张三年假申请", "填写申请");
        assertNotNull(app.find("张三(总经理) 执行"));
    }

    @Test
    public void creatorUrgesThenWithdrawsAnUnhandledRequest() {
        AppDriver app = login.as("zhangsan");
        openList(app);
        open(app, "张三病假申请");
        // action_more opens the more-actions dialog list and pick clicks the item with that exact
        // label; urging answers at once with a toast, while withdrawing asks for a reason.
        app.menu("action_more");
        pick(app, "催办");
        assertEquals("催办消息发送成功", app.toast());
        app.menu("action_more");
        pick(app, "撤回");
        app.type("message", "日期有误");
        app.click("quick_examine");
        app.settleUntil(() -> app.on(Main2Activity.class), 15000);
        assertRow(app, "张三病假申请", "填写申请");

        // the creator's own step now: nothing left to withdraw
        open(app, "张三病假申请");
        app.menu("action_more");
        // findItem yields null when no item of the list has that label, so the withdraw entry must
        // be gone.
        assertNull(findItem(app, "撤回"));
    }

    @Test
    public void controllerPausesContinuesAndEnds() {
        AppDriver app = login.as("lisi");
        openList(app);
        open(app, "张三年假申请");
        app.menu("action_more");
        pick(app, "暂停");
        app.type("message", "等人事确认");
        app.click("quick_examine");
        app.settleUntil(() -> app.on(Main2Activity.class), 15000);
        // assertStatus reads the row's status column, not its node column.
        assertStatus(app, "张三年假申请", "已暂停");

        open(app, "张三年假申请");
        // While paused, continueTv offers to resume, which again asks for a reason before sending.
        app.click("continueTv");
        app.type("message", "已确认");
        app.click("quick_examine");
        app.settleUntil(() -> app.on(Main2Activity.class), 15000);
        assertStatus(app, "张三年假申请", "运行中");

        open(app, "张三年假申请");
        app.menu("action_more");
        pick(app, "结束");
        app.type("message", "不再需要");
        app.click("quick_examine");
        app.settleUntil(() -> app.on(Main2Activity.class), 15000);
        assertStatus(app, "张三年假申请", "已结束");
    }

    @Test
    public void newDefaultMemoIsListedAndPicked() {
        AppDriver app = login.as("lisi");
        openList(app);
        open(app, "张三年假申请");
        app.click("tv_reject");
        app.click("defaultMemoBtn");
        app.menu("action_add");
        app.follow();
        app.type("contentEt", "请附上病假证明");
        app.menu("action_save");
        app.settle(1000);
        app.click("请附上病假证明");
        assertEquals("请附上病假证明", ((TextView) app.find("message")).getText().toString());
    }

    @Test
    public void memoPageStillOnItsWayWhenTheListReloadsIsNotAppended() throws InterruptedException {
        AppDriver app = login.as("lisi");
        // 55 more reject memos besides the seed's one: the list shows 50 and pages the other 6
        for (int i = 1; i <= 55; i++) {
            // Each save is for action 2 with text "意见" plus i; toBlocking().first() waits for the
            // server's answer, so all 55 memos exist before the list opens.
            RetrofitFactory.getInstance().saveCustomActionMemos(new SaveActionMemo("create", 2, "意见" + i, i + 1)).toBlocking().first();
        }
        openList(app);
        open(app, "张三年假申请");
        app.click("tv_reject");
        app.click("defaultMemoBtn");
        app.settle(1000);
        // The memo dialog is the fragment tagged defaultMemo; its views are looked up by id name
        // in the app's package.
        WFDefaultMemoDialog dialog = (WFDefaultMemoDialog) ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag("defaultMemo");
        SmartRefreshLayout refresh = dialog.getView().findViewById(dialog.getResources().getIdentifier("smart_refresh_layout", "id", "com.prinonor.bpm"));
        RecyclerView rows = dialog.getView().findViewById(dialog.getResources().getIdentifier("memoListRv", "id", "com.prinonor.bpm"));
        // 56 memos in all, and the first page holds 50 rows.
        assertEquals(50, rows.getAdapter().getItemCount());

        // the next page is asked for; its answer waits on the main thread while a memo added
        // meanwhile reloads the list
        assertTrue(refresh.autoLoadMore());
        // The sleep lets the page's answer arrive while its delivery waits on the main looper,
        // which only runs inside settle; onActivityResult with RESULT_OK then reloads the list as
        // an added memo does, so the late page must not be appended and the count stays 50.
        Thread.sleep(1500);
        dialog.onActivityResult(100, Activity.RESULT_OK, null);
        app.settle(1000);
        assertEquals(50, rows.getAdapter().getItemCount());

        // the reloaded list pages on from its own end
        assertTrue(refresh.autoLoadMore());
        app.settle(1000);
        // 50 rows plus the 6 left makes 56, so the page was asked from the reloaded list's end and
        // no row is repeated.
        assertEquals(56, rows.getAdapter().getItemCount());
    }

    @Test
    public void nextActorIsChosenWhereTheNodeLeavesItToTheSender() {
        AppDriver app = login.as("lisi");
        openTripList(app);
        open(app, "张三出差申请");
        // 人事备案's actor is the sender's choice (ActorType 9): the screen asks for it first
        app.click("tv_approve");
        app.type("message", "同意出差");
        app.click("quick_examine");
        app.click("示例科技");
        app.click("总经理办公室");
        app.click("checkBtn");
        app.click("okBtn");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 15000));
        assertRow(app, "张三出差申请", "人事备案");
        assertNotNull(app.find("张三(总经理) 执行"));
    }

    @Test
    public void freeNodeIsSentToTheActorsTheSenderPicks() {
        AppDriver app = login.as("lisi");
        openTripList(app);
        open(app, "张三出国申请");
        // 总经理审批 next is a free node: "send to" replaces approving
        assertEquals(View.GONE, view(app, "tv_approve").getVisibility());
        app.click("sendToTv");
        app.type("message", "请总经理审批");
        app.click("quick_examine");
        app.click("示例科技");
        app.click("总经理办公室");
        app.click("checkBtn");
        app.click("okBtn");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 15000));
        assertRow(app, "张三出国申请", "总经理审批");
        assertNotNull(app.find("张三(总经理) 执行"));
    }

    @Test
    public void splitOpensTheRowsOfTheSplitList() {
        AppDriver app = login.as("lisi");
        openTripList(app);
        open(app, "张三出差申请");
        app.menu("action_more");
        pick(app, "拆分");
        // The split list opens SubFormSelectActivity, which is followed and given time to load its
        // rows.
        assertTrue(app.screen(), app.starting(SubFormSelectActivity.class));
        app.follow();
        app.settle(1000);
        assertNotNull(app.find("杭州"));
        // find returns the first view with that id, so this ticks the first row's checkbox only.
        app.click("checkbox");
        app.click("bt_sure");
        app.settle(1000);
        app.type("message", "先办上海段");
        app.click("quick_examine");
        // 人事备案's actor is not chosen yet: the server asks for it and the position picker opens
        assertTrue(app.screen(), app.settleUntil(() -> app.starting(SelectNextPositionActivity.class), 15000));
    }

    /**
     * Reaches the leave list through the menu path workbench, office, leave workflow; the settle
     * lets the list's rows load.
     */
    public static void openList(AppDriver app) {
        app.click("工作台");
        app.click("行政办公");
        app.click("请假审批");
        app.settle(1000);
    }

    /** 出差审批: 部门审批 (李四) → 人事备案 (actor chosen by the sender) → 总经理审批 (free node) → end. */
    private static void openTripList(AppDriver app) {
        app.click("工作台");
        app.click("行政办公");
        app.click("出差审批");
        app.settle(1000);
    }

    /**
     * Clicks the row with that title, opens the detail screen it started and waits for its data.
     */
    private static void open(AppDriver app, String title) {
        app.click(title);
        app.follow();
        app.settle(1000);
    }

    /** The list row of the title shows the node it waits at. */
    private static void assertRow(AppDriver app, String title, String node) {
        // Settles first so the list has reloaded; the climb stops at the RecyclerView's direct
        // child, the row, so the title must be shown inside a list row.
        app.settle(1000);
        View row = app.find(title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView current = row.findViewById(row.getResources().getIdentifier("currentNodeTv", "id", "com.prinonor.bpm"));
        assertEquals(node, current.getText().toString());
    }

    private static void assertStatus(AppDriver app, String title, String status) {
        app.settle(1000);
        View row = app.find(title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView tv = row.findViewById(row.getResources().getIdentifier("statusTv", "id", "com.prinonor.bpm"));
        assertEquals(status, tv.getText().toString());
    }

    /** A form field's editor: tap its row, type, confirm. */
    public static void fill(AppDriver app, String caption, String text) {
        View row = app.find(caption);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Tapping the row's tv_text opens its editor, whose search_text field takes the text and
        // tv_ok confirms.
        row.findViewById(row.getResources().getIdentifier("tv_text", "id", "com.prinonor.bpm")).performClick();
        app.settle();
        app.type("search_text", text);
        app.click("tv_ok");
    }

    private static View view(AppDriver app, String id) {
        return app.activity().findViewById(app.activity().getResources().getIdentifier(id, "id", "com.prinonor.bpm"));
    }

    /**
     * Compares each adapter item's string form with the label and returns the index of the first
     * match, or null when none matches.
     */
    private static Integer findItem(AppDriver app, String label) {
        ListView list = ((AlertDialog) app.dialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return null;
    }

    /** An item of the "more" list. */
    private static void pick(AppDriver app, String label) {
        ListView list = ((AlertDialog) app.dialog()).getListView();
        // Unboxing into int makes a label not in the list throw here, so a wrong label fails at
        // once.
        int i = findItem(app, label);
        // A fresh item view comes from the adapter, and the position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        app.settle();
    }
}
