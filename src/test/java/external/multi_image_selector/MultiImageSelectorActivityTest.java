/*
 * Robolectric tests for the first cell of MultiImageSelectorActivity's grid, which starts a camera
 * app for a result. One test checks that the output location handed to the camera is a content
 * URI. The other checks that a photo taken while the activity is recreated still comes back as the
 * picker's result. The @Before method places external storage under the public storage directory
 * and registers a camera activity for ACTION_IMAGE_CAPTURE. findGrid walks the window's view tree
 * to reach the GridView whose adapter builds the cells.
 */
package external.multi_image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/** The picture selector's camera cell. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {

    @Before
    public void aDeviceWithACamera() {
        // As on a device, the app's external files lie inside the external storage; the roots that
        // FileProvider keeps from an earlier test's storage are dropped.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps path roots per authority in its static map sCache. Clearing it makes
        // the provider read the roots again against the storage directory just set. The map is
        // reached by reflection, so this line depends on that private field's name.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // This made-up activity lets the package manager answer an ACTION_IMAGE_CAPTURE intent, so
        // the app finds a camera to start. Its package and class names need only form a
        // ResolveInfo.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void theCameraCellHandsTheCameraAContentUri() {
        // As on a device since Android 7 for an app that targets it: a file:// URI leaving the app throws.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");

        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)).setup().get();
        GridView grid = findGrid(activity.getWindow().getDecorView());
        // The click runs inside try, so death on file URI exposure is switched off again even if
        // the click throws. That keeps the static StrictMode setting out of later tests.
        try {
            // getView(0, null, grid) has the adapter build the cell at position 0 afresh, without
            // a recycled view, and performClick runs its listener.
            grid.getAdapter().getView(0, null, grid).performClick();
        } finally {
            ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        }

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
    }

    @Test
    public void aPhotoTakenWhileThePickerIsRecreatedIsReturned() throws Exception {
        ActivityController<MultiImageSelectorActivity> controller = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)).setup();
        GridView grid = findGrid(controller.get().getWindow().getDecorView());
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The photo is created where the camera would write it: under the app's external Pictures
        // folder inside the storage root set in @Before, named by the output URI's last path
        // segment.
        File photo = new File(Environment.getExternalStoragePublicDirectory(null),
                "Android/data/com.prinonor.bpm/Pictures/" + started.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
        // createNewFile returns false when the file already exists, so a file left from an earlier
        // run fails the test here.
        assertTrue(photo.createNewFile());

        // The user turns the phone while the camera app is in front: the picker is made anew.
        controller.recreate();
        // The result reaches the new instance from controller.get(). That instance must still know
        // the photo's path even though the instance that started the camera is gone.
        shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_OK, null);

        // The picker finishes and returns a one-element list holding the photo's absolute path
        // under EXTRA_RESULT.
        assertTrue(controller.get().isFinishing());
        assertEquals(Collections.singletonList(photo.getAbsolutePath()),
                shadowOf(controller.get()).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
    }

    /**
     * Depth-first search with children visited in index order. It returns the view itself if it is
     * a GridView, otherwise the first GridView found among its descendants, or null when the tree
     * has none.
     */
    private static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
