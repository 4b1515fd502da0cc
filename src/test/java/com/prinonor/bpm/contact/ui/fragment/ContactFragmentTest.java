/*
 * Logs in as a company user and walks the contacts tab's tree from the company, through a
 * department, down to one colleague. It then checks the detail screen's name, position and phone,
 * and that the message button hands an SMS intent to the system. The text helper reads a TextView
 * by id and turns a missing view into an empty string.
 */
package com.prinonor.bpm.contact.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prinonor.bpm.contact.ui.activity.ContactSubPageActivity;
import com.prinonor.bpm.contact.ui.activity.InternalContactDetailActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company tree of the contacts tab, from the company down to a colleague's details. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theTreeOpensDownToAColleagueWhoseDetailShowsPositionAndPhone() {
        AppDriver app = login.as("zhangsan");
        app.click("通讯录");
        assertTrue(app.settleUntil(() -> app.find("示例科技") != null, 30000));
        app.click("示例科技");
        assertTrue(app.starting(ContactSubPageActivity.class));
        app.follow();
        app.click("销售部");
        app.follow();
        app.click("赵六");
        assertTrue(app.starting(InternalContactDetailActivity.class));
        app.follow();
        // The detail is filled after loading, so the wait is on the phone field becoming
        // non-empty. Because text() returns "" for an absent view, the lambda does not throw
        // before the screen is ready.
        assertTrue(app.settleUntil(() -> text(app, "phoneNumberTv").length() > 0, 30000));
        assertEquals("赵六", text(app, "nicknameTv"));
        assertEquals("销售专员", text(app, "positionTv"));
        assertEquals("13800000003", text(app, "phoneNumberTv"));

        app.click("sendMsgIv"); // the SMS goes to Android's messaging app
        // started() gives the intent the message button launched. Its smsto: data carries the same
        // number the detail screen shows.
        Intent sms = app.started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000003", sms.getDataString());
    }

    private static String text(AppDriver app, String id) {
        TextView view = (TextView) app.find(id);
        // A missing view reads as an empty string rather than failing, which the wait above
        // depends on.
        return view == null ? "" : view.getText().toString();
    }
}
