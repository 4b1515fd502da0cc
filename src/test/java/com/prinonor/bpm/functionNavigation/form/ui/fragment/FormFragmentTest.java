package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AddressEditActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AttachmentsListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.BaiduMapActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormDeleteActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormListAdapter;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.ShowSignatureActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZScanUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The seeded form "请假单" from the menu: create, submit, list, open, edit and delete an instance. */
@RunWith(RobolectricTestRunner.class)
public class FormFragmentTest {
    @Rule
    public final StubLogin login = new StubLogin();

    private AppDriver app;

    @After
    public void forgetLocation() {
        LocationClient.setStubLocation(null);
    }

    private void openList() {
        app = login.as("zhangsan");
        app.click("工作台");
        app.click("行政办公");
        app.click("请假单");
    }

    private RecyclerView form() {
        return (RecyclerView) app.find("form_recycleview");
    }

    /** Scrolls the form until the field with this caption is shown. */
    private void reveal(String caption) {
        if (app.find(caption) != null) {
            return;
        }
        form().scrollToPosition(0);
        app.settle(100);
        for (int i = 0; i < form().getAdapter().getItemCount() && app.find(caption) == null; i++) {
            form().scrollToPosition(i);
            app.settle(100);
        }
    }

    /** The text view named valueId in the row of the field with this caption. */
    private TextView value(String caption, String valueId) {
        return (TextView) view(caption, valueId);
    }

    /** The view named valueId in the row of the field with this caption. */
    private View view(String caption, String valueId) {
        reveal(caption);
        View row = app.find(caption);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(row.getResources().getIdentifier(valueId, "id", "com.prinonor.bpm"));
    }

    /** Types into a text or number field through its input dialog. */
    private void fill(String caption, String text) {
        value(caption, "tv_text").performClick();
        app.settle();
        app.type("search_text", text);
        app.click("tv_ok");
    }

    /** Searches the list by title, as the keyboard's search key does. */
    private void search(String keyword) {
        EditText box = (EditText) app.find("search_text");
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    @Test
    public void createSubmitEditAndDelete() {
        openList();
        assertNull(app.find("张三请假"));
        app.click("addBtn");
        assertTrue(app.follow());
        assertTrue(app.on(FormActivity.class));

        // the required field left empty is refused with the form's message, nothing is saved
        app.click("submitBtn");
        assertEquals("请假事由不能为空", app.toast());

        fill("标题", "张三请假");
        fill("请假事由", "回家探亲");
        fill("请假天数", "3");
        fill("日扣款", "100");
        assertEquals("300.00", value("扣款合计", "tv_text").getText().toString());
        value("请假类型", "value_text").performClick();
        app.settle();
        app.click("病假");
        app.click("select_btn");
        assertEquals("病假", value("请假类型", "value_text").getText().toString());
        fill("查询密码", "1234");
        view("开始日期", "date_content").performClick();
        app.settle();
        app.click("sure");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, value("开始日期", "date_text").getText().toString());
        reveal("交接事项");
        app.click("客户跟进");
        reveal("工作代理人");
        app.click("赵六");

        // a sub-form row
        form().scrollToPosition(form().getAdapter().getItemCount() - 1);
        app.settle();
        app.click("addLayout");
        assertTrue(app.follow());
        assertTrue(app.on(SubFormActivity.class));
        fill("地点", "上海");
        fill("费用", "50");
        app.menu("action_submit");
        assertTrue(app.on(FormActivity.class));
        assertEquals("共1行", ((TextView) app.find("countTv")).getText().toString());
        assertNotNull(app.find("上海"));

        app.click("submitBtn");
        assertEquals("提交成功", app.toast());
        assertTrue(value("单号", "tv_text").getText().toString().startsWith("QJ"));
        assertEquals("回家探亲", value("请假事由", "tv_text").getText().toString());

        app.back();
        assertNotNull(app.find("张三请假"));
        app.click("张三请假");
        assertTrue(app.follow());
        assertEquals("回家探亲", value("请假事由", "tv_text").getText().toString());
        assertEquals("病假", value("请假类型", "value_text").getText().toString());
        reveal("交接事项");
        assertTrue(((CheckBox) app.find("客户跟进")).isChecked());
        reveal("工作代理人");
        assertTrue(((RadioButton) app.find("赵六")).isChecked());
        assertEquals("100.00", value("日扣款", "tv_text").getText().toString());
        fill("请假天数", "2");
        assertEquals("200.00", value("扣款合计", "tv_text").getText().toString());
        app.click("submitBtn");
        assertEquals("提交成功", app.toast());
        app.back();
        app.click("张三请假");
        assertTrue(app.follow());
        assertEquals("200.00", value("扣款合计", "tv_text").getText().toString());
        assertEquals("共1行", value("行程明细", "countTv").getText().toString());
        app.back();

        search("李四");
        assertNull(app.find("张三请假"));
        search("张三");
        assertNotNull(app.find("张三请假"));
        app.click("moreBtn");
        app.click("delete");
        app.click("张三请假");
        app.click("tv_delete");
        app.click("确定");
        assertNull(app.find("张三请假"));

    }

    @Test
    public void pictureUploadsAndStaysWithTheSavedForm() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openList();
        app.click("addBtn");
        app.follow();
        fill("标题", "带照片的请假");

        // 证明照片: + → from the album → the picker hands back one image → original size → upload
        view("证明照片", "itv_add").performClick();
        app.settle();
        ListView choices = (ListView) app.find("select_dialog_listview");
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        app.settle();
        assertTrue(app.follow());
        assertTrue(app.follow());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getAbsolutePath());
        Activity picker = app.activity();
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        picker.finish();
        // the size buttons show the sizes once the copies are made
        assertTrue(app.settleUntil(() -> app.find("largeImgBtn") != null
                && ((TextView) app.find("largeImgBtn")).getText().toString().startsWith("原图"), 10000));
        app.click("largeImgBtn");
        app.click("uploadBtn");
        assertEquals("上传成功", app.toast());
        assertTrue(app.on(FormActivity.class));
        RecyclerView images = (RecyclerView) view("证明照片", "imgListView");
        assertEquals(1, images.getAdapter().getItemCount());

        // a draft is saved without the required field; reopened, it still has its picture
        app.click("saveBtn");
        app.back();
        app.click("带照片的请假");
        assertTrue(app.follow());
        images = (RecyclerView) view("证明照片", "imgListView");
        assertEquals(1, images.getAdapter().getItemCount());
        SimpleDraweeView picture = images.getChildAt(0).findViewById(R.id.image_view);
        assertTrue(app.settleUntil(() -> picture.getHierarchy().hasImage(), 10000));
    }

    /** The advanced query's status condition: "正常" lists the submitted instances, "临时" only the drafts. */
    @Test
    public void advancedQueryByStatus() {
        openList();
        app.click("addBtn");
        app.follow();
        fill("标题", "草稿单");
        app.click("saveBtn");
        app.back();
        assertNotNull(app.find("草稿单"));

        queryByStatus("正常");
        assertEquals("查询完成", app.toast());
        assertNull(app.find("草稿单"));
        assertNotNull(app.find("张三年假申请"));

        queryByStatus("临时");
        assertNotNull(app.find("草稿单"));
        assertNull(app.find("张三年假申请"));
    }

    /** Advanced query with only 状态 set to the given choice. */
    private void queryByStatus(String choice) {
        app.click("advancedSearchBtn");
        assertTrue(app.follow());
        value("状态", "value_text").performClick();
        app.settle();
        app.click(choice);
        app.click("select_btn");
        app.menu("action_search");
        app.settle(500);
    }

    /** A new form copies the values of a submitted instance chosen from the list. */
    @Test
    public void copyFromAnotherForm() {
        openList();
        app.click("addBtn");
        app.follow();
        fill("标题", "原单");
        fill("请假事由", "出差");
        app.click("submitBtn");
        app.back();

        app.click("addBtn");
        app.follow();
        app.menu("action_more_menu");
        app.click("从其他表单或报表复制");
        assertTrue(app.follow());
        app.click("原单");
        assertTrue(app.on(FormActivity.class));
        app.settle(500);
        assertEquals("出差", value("请假事由", "tv_text").getText().toString());
    }

    /**
     * The app adds no file itself (a file field only lists what the server holds): a file saved on an
     * instance shows in the form's 附件 field and lists on the attachments screen.
     */
    @Test
    public void savedFileListsInTheAttachmentField() {
        login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "张三",
                Map.of("00000000-0000-4000-8000-000000005115", List.of("00000000-0000-4000-8000-000000000e01")));
        openList();
        app.click("张三 20");
        assertTrue(app.follow());
        TextView files = value("附件", "value_text");
        assertEquals("共1个文件", files.getText().toString());
        files.performClick();
        app.settle();
        assertTrue(app.follow());
        assertTrue(app.on(AttachmentsListActivity.class));
        assertNotNull(app.find("会议纪要.txt"));
    }

    /** The attachments screen, rotated (recreated by the system), still lists the field's file. */
    @Test
    public void attachmentListSurvivesRotation() {
        login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "张三",
                Map.of("00000000-0000-4000-8000-000000005115", List.of("00000000-0000-4000-8000-000000000e01")));
        openList();
        app.click("张三 20");
        assertTrue(app.follow());
        value("附件", "value_text").performClick();
        app.settle();
        assertTrue(app.follow());
        app.activity().recreate();
        app.settle();
        assertTrue(app.on(AttachmentsListActivity.class));
        assertNotNull(app.find("会议纪要.txt"));
    }

    /** The address editor starts at the device's location; the street typed in stays with the saved form. */
    @Test
    public void addressFromTheLocationIsSavedWithTheForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation here = new BDLocation();
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setAddr(new Address("中国", "上海市", "上海市", "黄浦区", "南京东路", "上海市黄浦区南京东路"));
        LocationClient.setStubLocation(here);
        openList();
        app.click("addBtn");
        app.follow();
        fill("标题", "出差地址");
        view("目的地", "location_icon").performClick();
        app.settle();
        assertTrue(app.follow());
        assertTrue(app.on(AddressEditActivity.class));
        assertEquals("黄浦区", ((TextView) app.find("districtTv")).getText().toString());
        app.click("streetTv");
        app.type("addressEt", "人民大道");
        app.click("okBtn");
        app.menu("ok");
        assertEquals("上海市上海市黄浦区人民大道", value("目的地", "tv_address").getText().toString());

        app.click("saveBtn");
        app.back();
        app.click("出差地址");
        assertTrue(app.follow());
        assertEquals("上海市上海市黄浦区人民大道", value("目的地", "tv_address").getText().toString());
        view("目的地", "location_icon").performClick();
        app.settle();
        app.click("dialog_map_show");
        assertTrue(app.follow());
        assertTrue(app.on(BaiduMapActivity.class));
    }

    /** A signature saved on an instance shows its signer and memo; its image opens full size. */
    @Test
    public void savedSignatureShowsAndOpens() {
        login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "张三",
                Map.of("00000000-0000-4000-8000-000000005116", List.of(Map.of("SignUser", "张三",
                        "SignTime", "2026/12/01 09:00:00", "Memo", "同意", "SignUrl", "/files/sign-zhangsan.png"))));
        openList();
        app.click("张三 20");
        assertTrue(app.follow());
        assertEquals("[张三]", value("申请人签名", "sign_user_view").getText().toString());
        assertEquals("同意", value("申请人签名", "memo_view").getText().toString());
        view("申请人签名", "signatureView").performClick();
        app.settle();
        assertTrue(app.follow());
        assertTrue(app.on(ShowSignatureActivity.class));
    }

    /** The composite dropdown takes a value from its list or one typed on its input tab. */
    @Test
    public void compositeDropdownChoosesOrTakesTypedText() {
        openList();
        app.click("addBtn");
        app.follow();
        value("紧急联系人", "value_text").performClick();
        app.settle();
        app.click("父母");
        assertEquals("父母", value("紧急联系人", "value_text").getText().toString());
        value("紧急联系人", "value_text").performClick();
        app.settle();
        app.click("输入");
        app.type("inputEt", "朋友");
        app.click("okBtn");
        assertEquals("朋友", value("紧急联系人", "value_text").getText().toString());
    }

    /** The composite dropdown's input tab starts with the field's value, so OK without typing keeps it. */
    @Test
    public void compositeDropdownInputStartsWithTheValue() {
        openList();
        app.click("addBtn");
        app.follow();
        value("紧急联系人", "value_text").performClick();
        app.settle();
        app.click("父母");
        value("紧急联系人", "value_text").performClick();
        app.settle();
        app.click("输入");
        assertEquals("父母", ((TextView) app.find("inputEt")).getText().toString());
        app.click("okBtn");
        assertEquals("父母", value("紧急联系人", "value_text").getText().toString());
    }

    /** The composite dropdown, open when the form is rotated (recreated by the system), closes instead of crashing it. */
    @Test
    public void compositeDropdownClosesAfterRotation() {
        openList();
        app.click("addBtn");
        app.follow();
        value("紧急联系人", "value_text").performClick();
        app.settle();
        app.activity().recreate();
        app.settle();
        assertTrue(app.on(FormActivity.class));
        assertNull(app.find("输入"));
    }

    /** The drop-down list, open when the form is rotated (recreated by the system), closes instead of crashing it. */
    @Test
    public void dropdownClosesAfterRotation() {
        openList();
        app.click("addBtn");
        app.follow();
        value("请假类型", "value_text").performClick();
        app.settle();
        app.activity().recreate();
        app.settle();
        assertTrue(app.on(FormActivity.class));
        assertNull(app.find("select_btn"));
    }

    /** A field that takes a scan: the code the camera reads becomes its value. */
    @Test
    public void scannedCodeFillsTheField() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openList();
        app.click("addBtn");
        app.follow();
        view("交接码", "code_scan_icon").performClick();
        app.settle();
        assertTrue(app.follow());
        CaptureFragment camera = (CaptureFragment) ((FragmentActivity) app.activity())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(camera.decodeFrame(JZScanUtil.createQrCodeImage("JJ-2026-001", 300, 300)));
        app.settle();
        assertTrue(app.on(FormActivity.class));
        assertEquals("JJ-2026-001", value("交接码", "tv_text").getText().toString());
    }

    /** Two instances chosen in the list's delete mode go in one request; reopened, the list has neither. */
    @Test
    public void deleteSeveralFromTheList() {
        login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "王五", Map.of());
        login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "赵六", Map.of());
        openList();
        app.click("moreBtn");
        app.click("delete");
        app.click("王五 20");
        app.click("赵六 20");
        assertEquals("删除(2)", ((TextView) app.find("tv_delete")).getText().toString());
        app.click("tv_delete");
        app.click("确定");
        app.back();
        app.click("请假单");
        assertNull(app.find("王五 20"));
        assertNull(app.find("赵六 20"));
        assertNotNull(app.find("张三年假申请"));
    }

    /** The sub-form row checked on the delete screen leaves the form; the other row stays. */
    @Test
    public void subFormRowDeletes() {
        openList();
        app.click("addBtn");
        app.follow();
        for (String place : new String[]{"上海", "北京"}) {
            form().scrollToPosition(form().getAdapter().getItemCount() - 1);
            app.settle();
            app.click("addLayout");
            assertTrue(app.follow());
            fill("地点", place);
            app.menu("action_submit");
        }
        assertEquals("共2行", ((TextView) app.find("countTv")).getText().toString());
        app.click("deleteLayout");
        assertTrue(app.follow());
        assertTrue(app.on(SubFormDeleteActivity.class));
        app.click("checkbox");
        app.click("delete_btn");
        app.click("确定");
        assertTrue(app.on(FormActivity.class));
        assertEquals("共1行", ((TextView) app.find("countTv")).getText().toString());
        assertNotNull(app.find("北京"));
        assertNull(app.find("上海"));
    }

    /** Rotated (recreated by the system), the sub-form delete screen still deletes the checked row. */
    @Test
    public void subFormRowDeletesAfterRotation() {
        openList();
        app.click("addBtn");
        app.follow();
        for (String place : new String[]{"上海", "北京"}) {
            form().scrollToPosition(form().getAdapter().getItemCount() - 1);
            app.settle();
            app.click("addLayout");
            assertTrue(app.follow());
            fill("地点", place);
            app.menu("action_submit");
        }
        app.click("deleteLayout");
        assertTrue(app.follow());
        app.activity().recreate();
        app.settle();
        assertTrue(app.on(SubFormDeleteActivity.class));
        app.click("checkbox");
        app.click("delete_btn");
        app.click("确定");
        assertTrue(app.on(FormActivity.class));
        assertEquals("共1行", ((TextView) app.find("countTv")).getText().toString());
        assertNotNull(app.find("北京"));
        assertNull(app.find("上海"));
    }

    /** A new form takes the values of the server's auto-fill (日扣款's default), and the formula uses them. */
    @Test
    public void newFormIsAutoFilled() {
        openList();
        app.click("addBtn");
        app.follow();
        assertEquals("100.00", value("日扣款", "tv_text").getText().toString());
        fill("请假天数", "2");
        assertEquals("200.00", value("扣款合计", "tv_text").getText().toString());
    }

    /** A keyword searched, cleared and searched again filters the list again. */
    @Test
    public void sameKeywordSearchesAgainAfterClearing() {
        login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "用户1", Map.of());
        openList();
        search("年假");
        assertNull(app.find("用户1"));
        app.click("closeBtn");
        assertNotNull(app.find("用户1"));
        search("年假");
        assertNull(app.find("用户1"));
        assertNotNull(app.find("张三年假申请"));
    }

    /** The list shows a page of 15 instances; scrolled to its end, it loads the next page. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi") // a phone, where the page reaches past the screen's end
    public void listLoadsTheNextPageAtItsEnd() {
        AppDriver.onDisplay();
        for (int i = 1; i <= 16; i++) {
            login.server().addFormInstance("00000000-0000-4000-8000-000000000501", "用户" + i, Map.of());
        }
        openList();
        RecyclerView list = (RecyclerView) app.find("form_list_rV");
        FormListAdapter adapter = (FormListAdapter) list.getAdapter();
        assertEquals(15, adapter.getData().size());
        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        // the next page is asked for a second after the scrolling stops
        app.settleUntil(() -> adapter.getData().size() >= 20, 10000);
        assertEquals(20, adapter.getData().size());
        // the seeded instances are the oldest, so they come with the second page
        assertEquals("张三年假申请", adapter.getData().get(19).getTitle());
    }
}
