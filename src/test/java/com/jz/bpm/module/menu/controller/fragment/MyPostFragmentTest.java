/*
 * Attaches the fragment to a bare AppCompatActivity, fills its model's dataList by hand, and
 * signals a finished download with the GETDATA_FINISH tag. The main looper is then drained so any
 * posted UI work runs before the adapter's count is read. The same steps with an emptied list
 * check that the grid follows the list down to zero.
 */
package com.jz.bpm.module.menu.controller.fragment;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.module.menu.entity.JZMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The grid of the current position's leaf menus, refreshed from the model's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JZApplication.class)
public class MyPostFragmentTest {

    /** A refresh that brings back no menus empties a grid that an earlier refresh filled. */
    @Test
    public void emptyRefreshEmptiesTheGrid() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), so it is already in place when onCreate runs.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        MyPostFragment fragment = MyPostFragment.newInstance();
        // commitNow attaches the fragment synchronously, so mModel and mAdapter exist before the
        // next lines use them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.mModel.dataList.clear();
        JZMenuItem header = new JZMenuItem();
        header.setIsHeader(true);
        header.setHeaderName("录入单据");
        fragment.mModel.dataList.add(header);
        fragment.mModel.dataList.add(new JZMenuItem());
        fragment.onDownLoadComplete("GETDATA_FINISH", null);
        // Runs whatever the completion callback posted to the main thread before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        // Two rows: the header item and the plain item.
        assertEquals(2, fragment.mAdapter.getItemCount());

        fragment.mModel.dataList.clear();
        fragment.onDownLoadComplete("GETDATA_FINISH", null);
        ShadowLooper.idleMainLooper();

        assertEquals(0, fragment.mAdapter.getItemCount());
    }
}
