/*
 * Checks the scanner's photo album path. A QR code for a known text is drawn into a PNG in the
 * cache directory, and a content provider under the authority pictures returns that file's path as
 * the album's one picture. The scanner gets this as the result of its pick request. The test then
 * pumps the main looper until the activity finishes, and checks that the result intent carries the
 * decoded text and one of the launch extras. Native graphics mode gives the bitmap real pixels to
 * decode.
 */
package com.prinonor.bpm.customViews.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinonor.bpm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The scanner screen's results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    /** The picture library: its one picture is the QR code file named by {@link #path}. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates reads the path the test set.
         * It must be set before the scanner queries.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, answers one row holding the
            // path in the MediaStore DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void anAlbumPictureComesBackWithTheCallersExtras() throws Exception {
        // A 300 by 300 matrix for the text hello. Each set bit becomes a black pixel below and
        // each unset one a white pixel, so the bitmap is a readable image of the code.
        BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // PNG keeps the black and white pixels exact for decoding.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(Pictures.class, "pictures");

        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        // Both extras go in with the launch; only isUnderExtendScanning is checked in the result.
        launch.putExtra("isShowPhotoAlbum", true);
        launch.putExtra("isUnderExtendScanning", true);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, launch).setup().get();
        // The click on linear2 is expected to start an activity for result, which is taken next as
        // the album pick.
        activity.findViewById(R.id.linear2).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Answers that pick with the same request intent, so the result reaches the activity as
        // the reply to its own request.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));

        // Sleeps and drains the main looper every 50 ms, letting posted work run, until the
        // activity finishes or 30 seconds pass. The assertion after the loop fails on timeout.
        long end = System.currentTimeMillis() + 30000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        Intent result = shadow.getResultIntent();
        // result_string holds the decoded text, which must equal the encoded hello.
        assertEquals("hello", result.getStringExtra("result_string"));
        assertTrue(result.getBooleanExtra("isUnderExtendScanning", false));
    }
}
