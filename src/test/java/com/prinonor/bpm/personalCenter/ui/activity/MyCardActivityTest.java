package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZNetContacts;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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

    @Test
    public void theSavedCardDecodesToTheUsersCardLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("card_layout");
        assertTrue(app.follow());
        assertTrue(app.settleUntil(() -> ((ImageView) app.find("qr_code")).getDrawable() != null, 30000));

        app.click("save_tv");
        assertEquals("保存完成", app.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        Bitmap card = BitmapFactory.decodeFile(saved[0].getPath());
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)));
        // The link the server gives as the card's (/v1/im/users/me/qrCode): zhangsan's add-friend link.
        assertEquals(login.server().getBaseUrl() + "/v1/im/users/addFriend?code=00000000-0000-4000-8000-000000000401",
                new MultiFormatReader().decode(image).getText());
    }

    @Test
    public void aCroppedPictureBecomesTheUsersPortrait() throws Exception {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("user_info_layout");
        assertTrue(app.follow());
        UserInfoActivity userInfo = (UserInfoActivity) app.activity();
        // What the crop screen hands back: the cropped picture's file.
        File cropped = new File(userInfo.getCacheDir(), "crop.jpg");
        Files.write(cropped.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        userInfo.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropped)));

        assertTrue(app.settleUntil(() -> "头像更新成功！".equals(app.toast()), 10000));
        String portrait = login.server().getBaseUrl() + "/oss/file?key=userPortrait%2F00000000-0000-4000-8000-000000000401%2Fcrop.jpg";
        assertEquals(portrait, JZNetContacts.getCurrentUser().getHeadImage().getOriginal());
        assertEquals("jpeg", new OkHttpClient().newCall(new Request.Builder().url(portrait).build()).execute().body().string());
    }
}
