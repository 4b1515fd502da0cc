/*
 * Checks that the download-management item opens an attachment's folder by starting a chooser
 * around a view intent that names the folder through a content URI with a folder type.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The attachment row's download-management item shows the folder the attachment is saved in. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentAdapterTest {
    @Test
    public void showFolderViewsTheFolderThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The folder is made under the app's own files directory, and mkdirs creates every level,
        // so the folder exists before the adapter is asked to open it.
        File folder = new File(activity.getFilesDir(), "Documents/demo/Users/zhangsan/Attachments/f1/i1");
        folder.mkdirs();

        new AttachmentAdapter(activity, false, true).openFolder(folder.getAbsolutePath());

        // The adapter starts a chooser, so the intent being checked is the one wrapped in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("resource/folder", view.getType());
        // A content scheme rather than a file path shows the folder was handed over through the
        // file provider.
        assertEquals("content", view.getData().getScheme());
    }
}
