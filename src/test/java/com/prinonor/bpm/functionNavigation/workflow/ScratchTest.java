package com.prinonor.bpm.functionNavigation.workflow;

import android.view.View;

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
        System.out.println("=== " + label + "\n" + app.screen());
    }

    static View row(AppDriver app, String caption, String valueId) {
        View v = app.find(caption);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(v.getResources().getIdentifier(valueId, "id", "com.prinonor.bpm"));
    }

    static void fill(AppDriver app, String caption, String text) {
        row(app, caption, "tv_text").performClick();
        app.settle();
        show(app, "editor " + caption);
        app.type("search_text", text);
        app.click("tv_ok");
    }

    @Test
    public void explore() {
        AppDriver app = login.as("zhangsan");
        app.click("行政办公");
        app.click("请假审批");
        app.settle(2000);
        app.click("addBtn");
        app.follow();
        app.settle(2000);
        fill(app, "标题", "张三请假");
        fill(app, "请假事由", "回家探亲");
        show(app, "filled");
        app.click("submitBtn");
        show(app, "submit dialog");
        app.click("bt_sure");
        app.settle(3000);
        show(app, "submitted");
        app.click("我的");
        app.click("settingLayout");
        app.follow();
        app.click("logout");
        app.click("确定");
        app.follow();
        show(app, "logged out");
        if (app.find("tenant_name") == null) {
            app.click("switch_logon_btn");
        }
        app.type("tenant_name", "demo");
        app.type("username", "lisi");
        app.type("password", "123456");
        app.click("login_Btn");
        app.settleUntil(() -> app.starting(com.prinonor.bpm.Main2Activity.class), 15000);
        app.follow();
        show(app, "lisi");
        app.click("行政办公");
        app.click("请假审批");
        app.settle(2000);
        show(app, "todo");
        app.click("张三请假");
        app.follow();
        app.settle(2000);
        show(app, "opened");
        app.click("tv_approve");
        show(app, "approve panel");
        app.click("quick_examine");
        show(app, "no memo");
        app.click("tv_approve");
        app.type("message", "同意");
        app.click("quick_examine");
        app.settle(2000);
        show(app, "signature?");
    }
}
