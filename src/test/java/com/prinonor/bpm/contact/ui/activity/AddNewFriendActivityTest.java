/*
 * A personal user opens add-friend from the contacts menu and taps scan. The test does not run the
 * camera; it answers the ScanActivity request with a result intent that carries an addFriend URL
 * on the StubLogin server. The app then has to open the scanned person's detail screen showing 张三
 * and an add button.
 */
package com.prinonor.bpm.contact.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.prinonor.bpm.customViews.scan.ScanActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Adding a friend by scanning the QR card of another user. */
@RunWith(RobolectricTestRunner.class)
public class AddNewFriendActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void aScannedCardOpensThePersonWithTheAddButton() {
        AppDriver app = login.asPersonal("13900000021");
        app.click("通讯录");
        app.menu("action_add_new_friend");
        assertTrue(app.starting(AddNewFriendActivity.class));
        app.follow();
        // CAMERA is granted before scanLayout is clicked, since the scan uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.click("scanLayout");

        // The camera is the device's: the scan's result is handed back as ScanActivity returns it.
        ShadowActivity shadow = shadowOf(app.activity());
        // Takes the recorded start-for-result request. Its intent is the one handed back to
        // receiveResult, which uses it to deliver the result to the activity's onActivityResult.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = new Intent();
        // result_type and result_string are the extras the scan result carries. The string's host
        // is the server's base URL, so the lookup it leads to goes there.
        result.putExtra("result_type", 1);
        result.putExtra("result_string", login.server().getBaseUrl()
                + "/v1/im/users/addFriend?code=00000000-0000-4000-8000-000000000301@demo");
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, result);

        // The detail screen opens only after the scanned code has been handled, so its launch is
        // awaited.
        assertTrue(app.settleUntil(() -> app.starting(NewFriendDetailActivity.class), 30000));
        app.follow();
        assertTrue(app.settleUntil(() -> app.find("张三") != null, 30000));
        assertNotNull(app.find("addFriendBtn"));
    }
}
