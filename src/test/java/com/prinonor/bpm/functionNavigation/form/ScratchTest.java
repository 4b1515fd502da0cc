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
        AppDriver app = login.as("zhangsan");
        app.click("行政办公");
        app.click("请假单");
        show(app, "list");
        app.click("addBtn");
        app.follow();
        app.click("submitBtn");
        System.out.println("=== toast1 " + app.toast());
        fill(app, "标题", "张三请假");
        fill(app, "请假事由", "回家探亲");
        fill(app, "请假天数", "3");
        fill(app, "日扣款", "100");
        reveal(app, "行程明细");
        scroll(app, ((RecyclerView) app.find("form_recycleview")).getAdapter().getItemCount() - 1);
        show(app, "bottom");
        System.out.println("=== act1 " + System.identityHashCode(app.activity()));
        scroll(app, 0);
        show(app, "top before sub");
        reveal(app, "行程明细");
        scroll(app, ((RecyclerView) app.find("form_recycleview")).getAdapter().getItemCount() - 1);
        app.click("addLayout");
        show(app, "after add");
        System.out.println("=== started " + app.started());
        app.follow();
        show(app, "subform");
        fill(app, "地点", "上海");
        fill(app, "费用", "50");
        app.menu("action_submit");
        show(app, "subform done");
        System.out.println("=== act2 " + System.identityHashCode(app.activity()));
        scroll(app, 0);
        show(app, "top after sub");
        app.click("submitBtn");
        System.out.println("=== toast2 " + app.toast());
        show(app, "submitted");
        app.settle();
        show(app, "list");
    }
    }
