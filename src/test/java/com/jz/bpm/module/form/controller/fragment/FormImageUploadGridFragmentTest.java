/*
 * Exercises FormImageUploadGridFragment.GridAdapter without attaching its fragment. One test wires
 * the adapter as a plain view's long-click listener, holds a touch past the long-press timeout and
 * expects edit mode without a click. The other binds a cell, checks its box and binds it again,
 * expecting the box and the removal list to be unchanged.
 */
package com.jz.bpm.module.form.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.GridView;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.module.form.data.net.model.FormFileUploadModel;
import com.jz.bpm.module.form.entity.FormFileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The image grid of the upload page: a long press on an image enters removal mode, and the images
 * checked for removal stay checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JZApplication.class)
public class FormImageUploadGridFragmentTest {

    @Test
    public void aLongPressOnAnImageDoesNotAlsoClickIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Boolean> editModes = new ArrayList<>();
        // The subclass counts toolbarEditMode calls, so entering edit mode can be observed.
        FormImageUploadGridFragment fragment = new FormImageUploadGridFragment() {
            @Override
            protected void toolbarEditMode() {
                editModes.add(true);
            }
        };
        // GridAdapter is an inner class, so it is created through a fragment instance.
        FormImageUploadGridFragment.GridAdapter adapter = fragment.new GridAdapter(activity, new ArrayList<>());
        List<View> clicks = new ArrayList<>();
        View image = new View(activity);
        image.setOnLongClickListener(adapter);
        // A long-click handler that returns true stops the View from performing a click on the
        // following ACTION_UP, so clicks stays empty only if the adapter consumes the long press.
        image.setOnClickListener(clicks::add);
        activity.setContentView(image);
        shadowOf(Looper.getMainLooper()).idle();

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper clock past the long-press timeout, with a 200 ms margin, fires the
        // pending long-press check while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Lifting at the same point (1, 1) ends a tap rather than a move.
        image.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, editModes.size());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void anImageCheckedForRemovalStaysCheckedWhenItsCellIsBoundAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FormImageUploadGridFragment fragment = new FormImageUploadGridFragment();
        // The model is set on the field directly because the fragment is never attached or
        // created.
        fragment.mUploadModel = new FormFileUploadModel(activity, "tpl", "field", "instance", fragment);
        ArrayList<FormFileBean> beans = new ArrayList<>();
        FormFileBean bean = new FormFileBean();
        bean.setFileName("a.jpg");
        bean.setUrl("file:///sdcard/a.jpg");
        beans.add(bean);
        FormImageUploadGridFragment.GridAdapter adapter = fragment.new GridAdapter(activity, beans);
        GridView grid = new GridView(activity);

        // A null convertView builds a new cell; the second call passes that same cell back, as a
        // grid does when it recycles a row.
        View cell = adapter.getView(0, null, grid);
        CheckBox checkBox = cell.findViewById(R.id.checkBox);
        checkBox.setChecked(true);
        adapter.getView(0, cell, grid);

        assertTrue(checkBox.isChecked());
        // Checking the box added the bean once; binding again must neither clear it nor add it a
        // second time.
        assertEquals(1, adapter.deleteList.size());
    }
}
