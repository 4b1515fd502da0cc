package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My card: its QR code, drawn by the app, read back by the scan screen (zxing). */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void theCardsQrCodeScansBackToTheUsersAddFriendLink() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("card_layout");
        assertTrue(app.follow());
        ImageView qrCode = (ImageView) app.find("qr_code");
        assertTrue(app.settleUntil(() -> qrCode.getDrawable() != null, 30000));
        Bitmap card = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.click("scan_tv");
        assertTrue(app.follow());
        CaptureFragment camera = (CaptureFragment) ((FragmentActivity) app.activity())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(camera.decodeFrame(card));
        app.settle();
        assertEquals(MyCardActivity.class, app.activity().getClass());
        // The code is zhangsan's account id (seed "accounts").
        assertNotNull(app.find(login.server().getBaseUrl() + "/v1/im/users/addFriend?code=00000000-0000-4000-8000-000000000401"));
    }
}
