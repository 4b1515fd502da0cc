/*
 * Drives the seeded report 请假统计 through the stub server and the app driver, covering paging,
 * filtering, totals, sorting, grid grouping, saved queries, scanning, linked cells, row buttons,
 * row picking, the temp folder and attachment downloads. Every test first calls seed, so each
 * expected count follows from its arithmetic. openReport logs in and walks the menu to the report.
 * openFilter goes on to the filter screen and returns the report's data processor from the global
 * map. Later queries change that same processor, so its counts and totals can be read after a
 * filter runs.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportColumnCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.utils.JZScanUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The seeded report 请假统计 over saved 请假单 instances, opened from the function menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * Ids of the seeded form and report and of four of the form's fields, used as keys in instance
     * value maps and in intent extras.
     */
    private static final String FORM = "00000000-0000-4000-8000-000000000501";
    private static final String REPORT = "00000000-0000-4000-8000-000000000701";
    private static final String TYPE = "00000000-0000-4000-8000-000000005104";
    private static final String START = "00000000-0000-4000-8000-000000005105";
    private static final String DAYS = "00000000-0000-4000-8000-000000005106";
    private static final String REASON = "00000000-0000-4000-8000-000000005103";

    @Rule
    public final StubLogin login = new StubLogin();

    /** 17 instances, and no other: even ones by 张三, odd ones by 李四; days i % 4 + 0.5 (sum 33.5, 张三's 12). */
    private Map<Integer, String> seed() {
        Map<Integer, String> ids = new HashMap<>();
        // Clearing first removes the server's own instances of the form, so totals and filtered
        // counts depend only on the rows added below.
        login.server().clearFormInstances(FORM);
        // i % 4 cycles 1, 2, 3, 0, so i = 1..16 give 4 × 6 = 24 and i = 17 adds 1; with 17 × 0.5
        // this makes 33.5. Even i alternate 2, 0, giving 8 plus 8 × 0.5 = 12. i % 3 == 0 makes i =
        // 3, 6, 9, 12, 15 the five 病假 rows.
        for (int i = 1; i <= 17; i++) {
            // addFormInstance returns the new instance's id, kept under i so a test can match a
            // clicked row to its instance.
            ids.put(i, login.server().addFormInstance(FORM, i % 2 == 0 ? "张三" : "李四",
                    Map.of(TYPE, i % 3 == 0 ? "病假" : "事假", START, String.format("2024-06-%02d", i),
                            DAYS, i % 4 + 0.5, REASON, "事由" + i)));
        }
        return ids;
    }

    private AppDriver openReport() {
        AppDriver app = login.as("zhangsan");
        app.click("工作台");
        app.click("行政办公");
        app.click("请假统计");
        assertTrue(app.follow());
        // The wait gives the report's first page time to load before a test counts rows.
        app.settle(1000);
        return app;
    }

    private static RecyclerView rows(AppDriver app) {
        return (RecyclerView) app.find("reportListRv");
    }

    /** Opens the filter screen from the action menu; the report's processor is then shared by its id. */
    private static JZReportDataProcessor openFilter(AppDriver app) {
        // Each of the two clicks starts an activity, which follow must enter before the next click
        // can find its view.
        app.click("actionBtn");
        assertTrue(app.follow());
        app.click("搜索");
        assertTrue(app.follow());
        // The processor is looked up by the report's id and is the instance the report screen
        // keeps, so queries run later show up in its counts.
        return GlobalVariable.reportDataProcessorMap.get(REPORT);
    }

    private static void filterApplicant(AppDriver app, String name) {
        app.click("value_start");
        app.type("search_text", name);
        app.click("confirm");
    }

    /**
     * Returns the summary of the column whose field map is F5106, the total the thrown message
     * calls 请假天数.
     */
    private static double daysTotal(JZReportDataProcessor processor) {
        for (Object o : processor.getSummaryReportColumns()) {
            JZReportColumnCellModel column = (JZReportColumnCellModel) o;
            if ("F5106".equals(column.getFieldMap())) {
                // String.valueOf lets the parse take a summary result held either as a number or
                // as text.
                return Double.parseDouble(String.valueOf(column.getSummaryResult()));
            }
        }
        // Throwing instead of returning zero makes a missing column fail the test rather than pass
        // as a total.
        throw new AssertionError("no total of 请假天数");
    }

    @Test
    public void listsPageFiltersTotalsAndOpensRowForm() {
        Map<Integer, String> ids = seed();
        AppDriver app = openReport();
        // One page holds 15 rows, so 2 of the 17 instances are still unloaded.
        assertEquals(15, rows(app).getAdapter().getItemCount());

        JZReportDataProcessor processor = openFilter(app);
        // The total count and the summary cover all 17 instances, not just the 15 rows loaded.
        assertEquals(17, processor.getTotalReportDataCount());
        assertEquals(33.5, daysTotal(processor), 1e-9);

        filterApplicant(app, "张三");
        app.click("query");
        app.settle(1000);
        assertTrue(app.on(ReportActivity.class));
        // 张三 has the even i from 2 to 16, which is 8 rows, all on one page.
        assertEquals(8, rows(app).getAdapter().getItemCount());
        assertEquals(8, processor.getTotalReportDataCount());
        assertEquals(12, daysTotal(processor), 1e-9);
        // Quoting the names makes each one match a whole text on screen instead of part of a
        // longer text.
        assertTrue(app.screen().contains("\"张三\"") && !app.screen().contains("\"李四\""));

        // i = 16 is even, so this row is 张三's and opens its form with the instance id kept by
        // seed.
        app.click("事由16");
        assertEquals(FormActivity.class.getName(), app.started().getComponent().getClassName());
        assertEquals(ids.get(16), app.started().getStringExtra("formInstanceId"));
    }

    /** Rows that a filter replaces, and the rows left when the report closes, stop taking the report's notifications. */
    @Test
    public void replacedAndClosedRowsLeaveTheEventBus() {
        seed();
        AppDriver app = openReport();
        JZReportDataProcessor processor = openFilter(app);
        // The copy holds the row objects shown before the filter, so they can still be checked
        // after the query puts new rows into the processor.
        List<JZReportLineModel> replaced = new ArrayList<>(processor.getReportDataArray());
        assertTrue(EventBus.getDefault().isRegistered(replaced.get(0)));

        filterApplicant(app, "张三");
        app.click("query");
        app.settle(1000);
        assertTrue(app.on(ReportActivity.class));
        for (JZReportLineModel line : replaced) {
            assertFalse(EventBus.getDefault().isRegistered(line));
        }

        List<JZReportLineModel> shown = new ArrayList<>(processor.getReportDataArray());
        assertTrue(EventBus.getDefault().isRegistered(shown.get(0)));
        // Closing the report must unregister the rows it was showing, not just the ones a filter
        // replaced.
        app.back();
        assertTrue(app.on(Main2Activity.class));
        for (JZReportLineModel line : shown) {
            assertFalse(EventBus.getDefault().isRegistered(line));
        }
    }

    @Test
    public void scrollingToLastRowLoadsNextPage() {
        seed();
        AppDriver app = openReport();
        // Position 14 is the last row of the first page; reaching it loads the remaining 2 rows,
        // including 事由1, the oldest instance.
        rows(app).smoothScrollToPosition(14);
        app.settle(2000);
        assertEquals(17, rows(app).getAdapter().getItemCount());
        assertTrue(app.screen().contains("\"事由1\""));
    }

    /** With a third page still to come, the footer goes after the second page's last row, not over it. */
    @Test
    public void loadingFooterFollowsTheLastLoadedRow() {
        seed();
        // These 14 rows bring the total to 31, so two pages of 15 leave one row for a third page.
        for (int i = 18; i <= 31; i++) {
            login.server().addFormInstance(FORM, "李四", Map.of(START, "2024-06-01", DAYS, 1.5, REASON, "事由" + i));
        }
        AppDriver app = openReport();
        rows(app).smoothScrollToPosition(14);
        app.settle(2000);
        RecyclerView.Adapter<?> adapter = rows(app).getAdapter();
        // 30 loaded rows plus the loading footer give 31 items.
        assertEquals(31, adapter.getItemCount());
        // Item 29, the 30th row, has the same view type as the first row, so it is a data row and
        // the footer sits after it at position 30.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(29));
    }

    @Test
    public void pickedRowsGoBackToTheAskingFormField() {
        seed();
        AppDriver app = login.as("zhangsan");
        // This intent opens the report in multi-select pick mode for a form field, the way a form
        // asks for rows.
        Intent pick = new Intent(app.activity(), ReportActivity.class)
                .putExtra("isPickDataFromReport", true).putExtra("isMultiSelector", true)
                .putExtra("reportTplId", REPORT).putExtra("sourceFormFieldId", "F1");
        app.activity().startActivityForResult(pick, 144);
        assertTrue(app.follow());
        app.settle(1000);
        app.click("checkbox#1");
        app.click("checkbox#3");
        // The rows picked are the first and third, 事由17 and 事由15 under the newest-first order, and
        // they come back in that order, so index 1 holds 事由15.
        app.click("okBtn");
        assertEquals(2, GlobalVariable.tempFolderData.size());
        assertEquals("事由15", GlobalVariable.tempFolderData.get(1).getValueForFieldMapDic().get("F5103"));
        // Confirming the pick closes the report and returns to the screen that asked for it.
        assertTrue(app.on(Main2Activity.class));
    }

    /** A row put in the temp folder comes back from it as a report row with the item's id. */
    @Test
    public void tempFolderItemsComeBackAsRows() {
        seed();
        AppDriver app = openReport();
        JZReportDataProcessor processor = openFilter(app);
        JZReportLineModel line = processor.getReportDataArray().get(0);
        // No callback is passed, so the wait below is what lets the add finish before the folder
        // is read back.
        processor.addReportTempFolderItemWithData(line, null);
        app.settle(1000);
        processor.getReportTempFolderItemsWithFinishedBlock(null);
        app.settle(1000);
        assertEquals(1, processor.getTempFolderData().size());
        JZReportLineModel item = processor.getTempFolderData().get(0);
        assertEquals(line.getId(), item.getId());
    }

    @Test
    public void linkedCellOpensReportFilteredByRowValue() {
        seed();
        AppDriver app = openReport();
        app.click("李四"); // 李四's 申请人 cell links to 请假统计 with 申请人 = 李四 (张三's rows open their form)
        assertTrue(app.starting(ReportActivity.class));
        assertTrue(app.follow());
        app.settle(1000);
        // 李四 has the odd i from 1 to 17, which is 9 rows, all on one page.
        assertEquals(9, rows(app).getAdapter().getItemCount());
        assertTrue(!app.screen().contains("\"张三\""));
    }

    @Test
    public void rowButtonCreatesFormFromRowValues() {
        seed();
        AppDriver app = openReport();
        app.click("再次请假"); // on the first row: 李四, 事假, 事由17
        assertEquals(FormActivity.class.getName(), app.started().getComponent().getClassName());
        assertEquals(FORM, app.started().getStringExtra("formTplId"));
        String preset = app.started().getStringExtra("preSetValue");
        assertTrue(preset, preset.contains(TYPE) && preset.contains("事假") && preset.contains("李四"));
        // its rule 请假类型 不等于 病假 leaves the button of the third row (事由15, 病假) without action
        assertFalse(((View) app.find("tv_text#3").getParent()).hasOnClickListeners());
        // The second row, 事由16, has i = 16, which is not divisible by 3, so it is 事假 and its
        // button stays active.
        assertTrue(((View) app.find("tv_text#2").getParent()).hasOnClickListeners());
    }

    @Test
    public void sortingReordersRows() {
        seed();
        AppDriver app = openReport();
        String screen = app.screen();
        // By default the newest instance is listed first.
        assertTrue(screen.indexOf("\"事由17\"") < screen.indexOf("\"事由16\""));

        app.click("actionBtn");
        assertTrue(app.follow());
        app.click("排序");
        app.click("ascBtn#3");
        app.click("okBtn");
        app.settle(1000);
        screen = app.screen();
        // The ascending sort puts the lower-numbered instances first, so the first page ends at
        // 事由15 and 事由17 is left for a later page.
        assertTrue(screen.contains("\"事由1\"") && !screen.contains("\"事由17\""));
        assertTrue(screen.indexOf("\"事由1\"") < screen.indexOf("\"事由2\""));
    }

    @Test
    public void gridViewGroupsRowsByColumn() {
        seed();
        AppDriver app = openReport();
        app.click("actionBtn");
        assertTrue(app.follow());
        app.click("表格模式");
        app.settle(1000);
        // In grid mode all 17 rows are loaded at once.
        assertEquals("17/17", ((TextView) app.find("currentCountTv")).getText().toString());
        ((RecyclerView) app.find("right_list_view")).scrollToPosition(2); // rows 1-2 (事由17, 16) are 事假
        app.settle();
        assertTrue(app.screen().contains("\"病假\""));

        // This opens the header menu of the second column, the one holding 请假类型.
        app.click("titleOperatorIv#2");
        app.click("按本列分组");
        app.settle(1000);
        String screen = app.screen();
        // After grouping by that column, the visible rows show 事假 and no 病假.
        assertTrue(screen.contains("\"事假\"") && !screen.contains("\"病假\""));
    }

    @Test
    public void filterMatchingNothingShowsEmptyList() {
        seed();
        AppDriver app = openReport();
        openFilter(app);
        // None of the seeded instances has 王五 as applicant, so the query returns no rows.
        filterApplicant(app, "王五");
        app.click("query");
        app.settle(1000);
        assertEquals(0, rows(app).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.find("emptyView").getVisibility());
    }

    @Test
    public void savedQueryRunsAgainAndIsDeleted() {
        seed();
        AppDriver app = openReport();
        openFilter(app);
        filterApplicant(app, "张三");
        // This saves the current 张三 condition under the name typed next.
        app.click("report_query");
        app.type("search_text", "张三的请假");
        app.click("confirm");
        assertEquals("查询已保存", app.toast());

        app.click("查询历史");
        app.settle(500);
        app.click("张三的请假");
        app.settle(1000);
        assertTrue(app.on(ReportActivity.class));
        // Running the saved query applies the 张三 condition again, giving the same 8 rows as the
        // manual filter.
        assertEquals(8, rows(app).getAdapter().getItemCount());

        openFilter(app);
        app.click("查询历史");
        app.settle(500);
        app.click("delete");
        app.settle(500);
        TextView name = (TextView) app.find("name");
        // After the delete, either no history entry is left or the one shown is another query.
        assertTrue(name == null || !"张三的请假".contentEquals(name.getText()));
    }

    /** The menu's scan (type 2) puts the code's Q01 into the query column 请假类型 and queries. */
    @Test
    public void scannedCodeQueriesTheReport() {
        seed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = openReport();
        app.click("scanBtn");
        assertTrue(app.follow());
        CaptureFragment camera = (CaptureFragment) ((FragmentActivity) app.activity())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(camera.decodeFrame(JZScanUtil.createQrCodeImage("{\"Q01\":\"病假\"}", 300, 300)));
        // The five 病假 rows are i = 3, 6, 9, 12, 15. settleUntil polls until the report is back
        // with that count instead of waiting a fixed time.
        assertTrue(app.settleUntil(() -> app.on(ReportActivity.class)
                && rows(app).getAdapter().getItemCount() == 5, 10000));
        assertTrue(app.screen().contains("\"病假\"") && !app.screen().contains("\"事假\""));
    }

    /** A row's file column lists its attachments; a click downloads one into the report's folder. */
    @Test
    public void rowAttachmentDownloads() throws Exception {
        seed();
        // An 18th instance carries one file in its file field, so its row shows 共1个文件.
        login.server().addFormInstance(FORM, "张三", Map.of(START, "2024-06-30", REASON, "事由附件",
                "00000000-0000-4000-8000-000000005115", List.of("00000000-0000-4000-8000-000000000e01")));
        AppDriver app = openReport();
        app.click("共1个文件");
        assertTrue(app.follow());
        assertTrue(app.on(ReportAttachmentListActivity.class));
        // The folder comes from the extra the screen was started with, so the check reads the file
        // where the activity was told to save it.
        String folder = app.activity().getIntent().getStringExtra("filePath");
        app.click("会议纪要.txt");
        assertTrue(app.settleUntil(() -> "文件下载成功".equals(app.toast()), 10000));
        // The expected text is the content the stub server holds for this file.
        assertEquals("周一例会：讨论本月项目进度。", Files.readString(new File(folder, "会议纪要.txt").toPath()));
    }
}
