package com.prinonor.bpm.functionNavigation.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Rule
    public final StubLogin login = new StubLogin();

    static void show(AppDriver app, String label) {
        System.out.println("=== " + label + " " + (System.currentTimeMillis() % 1000000) + "\n" + app.screen());
    }

    static void scroll(AppDriver app, int pos) {
        RecyclerView rv = (RecyclerView) app.find("form_recycleview");
        rv.scrollToPosition(pos);
        app.settle();
    }

    /** The row whose caption is the given text: its value view. */
    static View row(AppDriver app, String caption, String valueId) {
        View cap = app.find(caption);
        View v = cap;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        int id = v.getResources().getIdentifier(valueId, "id", "com.prinonor.bpm");
        return v.findViewById(id);
    }

    static void reveal(AppDriver app, String caption) {
        RecyclerView rv = (RecyclerView) app.find("form_recycleview");
        for (int i = 0; i < rv.getAdapter().getItemCount() && app.find(caption) == null; i++) {
            rv.scrollToPosition(i);
            app.settle(100);
        }
    }

    static void fill(AppDriver app, String caption, String text) {
        reveal(app, caption);
        row(app, caption, "tv_text").performClick();
        app.settle();
        app.type("search_text", text);
        app.click("tv_ok");
    }

    static void t(String l) { System.out.println("=== t " + l + " " + (System.currentTimeMillis() % 1000000)); }
    AppDriver app0() { return AppDriver.launch(); }

    @Test
    public void explore() {
        System.out.println("=== start " + (System.currentTimeMillis() % 1000000));
        AppDriver app = login.as("zhangsan");
        show(app, "login");
        app.click("行政办公");
        t("menu");
        app.click("请假单");
        t("list");
        app.click("addBtn");
        t("add");
        app.follow();
        t("follow");
        fill(app, "标题", "张三请假");
        fill(app, "请假事由", "回家探亲");
        show(app, "filled");
        fill(app, "请假天数", "3");
        fill(app, "日扣款", "100");
        reveal(app, "扣款合计");
        show(app, "numbers");
        reveal(app, "请假类型");
        row(app, "请假类型", "value_text").performClick();
        app.settle();
        show(app, "dropdown");
        app.click("病假");
        show(app, "dropdown picked");
        if (app.dialog() != null) { app.click("select_btn"); show(app, "dropdown selected"); }
        fill(app, "查询密码", "1234");
        app.click("客户跟进");
        app.click("赵六");
        reveal(app, "紧急联系人");
        row(app, "紧急联系人", "value_text").performClick();
        app.settle();
        show(app, "composite");
        app.back();
        reveal(app, "开始日期");
        app.click("date_content");
        show(app, "date");
        reveal(app, "行程明细");
        show(app, "bottom");

    }
}
