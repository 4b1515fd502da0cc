/*
 * Opens a personal user's external contacts from the contacts tab and checks their order twice in
 * the rendered screen text. The first check uses the default name order; the second runs after the
 * company sort is chosen from the menu.
 */
package com.prinonor.bpm.contact.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A personal user's company contacts, sorted by name, then by company. */
@RunWith(RobolectricTestRunner.class)
public class ExternalContactActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void contactsAreSortedByNameThenGroupedByCompany() {
        AppDriver app = login.asPersonal("13900000001");
        app.click("通讯录");
        assertTrue(app.settleUntil(() -> app.find("externalContactItemLayout") != null, 30000));
        app.click("externalContactItemLayout");
        assertTrue(app.starting(ExternalContactActivity.class));
        app.follow();
        assertTrue(app.settleUntil(() -> app.find("赵六") != null, 30000));
        String screen = app.screen();
        // Order is read from where each name first appears in app.screen(): 李四, then 张总, then 赵六.
        assertTrue(screen, screen.indexOf("李四") < screen.indexOf("张总") && screen.indexOf("张总") < screen.indexOf("赵六"));
        assertNotNull(app.find("@示例科技"));

        app.menu("action_sort");
        app.click("按企业名称排序");
        // The wait is for the bare company text, as against the @示例科技 label checked in the name
        // order.
        assertTrue(app.settleUntil(() -> app.find("示例科技") != null, 30000));
        screen = app.screen();
        assertTrue(screen, screen.indexOf("李四") < screen.indexOf("张总") && screen.indexOf("张总") < screen.indexOf("赵六"));
    }
}
