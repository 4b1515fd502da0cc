/*
 * Tests the personal centre's card and portrait screens. One test hands the card's displayed QR
 * bitmap to the zxing capture fragment in place of a camera frame and checks where the app ends
 * up. A second saves the card to DCIM/Camera and decodes the saved file with zxing directly. The
 * third writes a temporary JPEG, names it in a system property for the gallery, picks it as the
 * portrait, restarts the app and fetches the stored portrait URL to see that it still decodes.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZNetContacts;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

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
        // The QR drawable is polled for up to 30000 ms before it is cast to BitmapDrawable, since
        // the screen can open before the image is set.
        assertTrue(app.settleUntil(() -> qrCode.getDrawable() != null, 30000));
        Bitmap card = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();

        app.click("scan_tv");
        app.click("确定"); // the app tells why it asks for the camera
        app.answerPermissions(true);
        assertTrue(app.follow());
        // The first fragment of the scan screen is taken as the capture fragment; index 0 holds
        // only while it is the only fragment added.
        CaptureFragment camera = (CaptureFragment) ((FragmentActivity) app.activity())
                .getSupportFragmentManager().getFragments().get(0);
        // The card's bitmap is decoded as if it were a camera frame; decodeFrame has to report
        // true for it.
        assertTrue(camera.decodeFrame(card));
        app.settle();
        // After the scan the app must be back on MyCardActivity, with the decoded link shown as
        // text on the screen.
        assertEquals(MyCardActivity.class, app.activity().getClass());
        // The code is zhangsan's account id (seed "accounts").
        assertNotNull(app.find(login.server().getBaseUrl() + "/v1/im/users/addFriend?code=00000000-0000-4000-8000-000000000401"));
    }

    @Test
    public void theSavedCardDecodesToTheUsersCardLink() throws Exception {
        // Storage permission is granted before the screen opens, so the save below runs without
        // any permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("card_layout");
        assertTrue(app.follow());
        assertTrue(app.settleUntil(() -> ((ImageView) app.find("qr_code")).getDrawable() != null, 30000));

        app.click("save_tv");
        assertEquals("保存完成", app.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // Exactly one file must exist. If the folder is missing, listFiles returns null and this
        // line fails with an exception, not an assertion.
        assertEquals(1, saved.length);
        Bitmap card = BitmapFactory.decodeFile(saved[0].getPath());
        // Copies the ARGB pixels with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects. HybridBinarizer then turns them into the black-and-white
        // matrix that MultiFormatReader decodes.
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)));
        // The link the server gives as the card's (/v1/im/users/me/qrCode): zhangsan's add-friend link.
        assertEquals(login.server().getBaseUrl() + "/v1/im/users/addFriend?code=00000000-0000-4000-8000-000000000401",
                new MultiFormatReader().decode(image).getText());
    }

    @Test
    public void aPickedPictureBecomesTheUsersPortrait() throws Exception {
        // The device's gallery: one picture of the run's own.
        File picture = File.createTempFile("portrait", ".jpg");
        picture.deleteOnExit();
        // A blank 300 x 200 RGB image written as JPEG; later the served copy is only checked to
        // decode, not compared pixel by pixel.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The picture's path goes into the stub.gallery system property. The gallery screen is
        // then expected to list the file under its name, which the click on picture.getName()
        // relies on.
        System.setProperty("stub.gallery", picture.getPath());
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("user_info_layout");
        assertTrue(app.follow());
        app.click("baseInfoLayout");
        app.click("从相册选择");
        app.click("确定");
        assertTrue(app.follow());
        app.click(picture.getName());
        assertTrue(app.follow()); // the crop screen
        assertTrue(app.settleUntil(() -> "头像更新成功！".equals(app.toast()), 10000));

        // The portrait URL is read only after a restart and a new main screen, so the value
        // checked is the one the app loads again, not only the one set during the upload.
        app.restart();
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 30000));
        app.follow();
        String portrait = JZNetContacts.getCurrentUser().getHeadImage().getBmiddle();
        // Only the prefix is checked: the server's file address plus this user's portrait key,
        // with the key's slashes URL-encoded as %2F. The rest of the key may vary.
        assertTrue(portrait, portrait.startsWith(login.server().getBaseUrl() + "/oss/file?key=userPortrait%2F00000000-0000-4000-8000-000000000401%2F"));
        // the portrait served back is the picture the app sent: it still decodes
        assertNotNull(ImageIO.read(new OkHttpClient().newCall(new Request.Builder().url(portrait).build()).execute().body().byteStream()));
    }
}
