package com.jz.bpm.util.Debug.activity;

import static org.junit.Assert.assertFalse;

import com.jz.bpm.JZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/**
 * The older generation's debug screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JZApplication.class)
public class TestActivityTest {

    /** A destroyed screen (back, rotation) is no longer held by the event bus. */
    @Test
    public void destroyedScreenLeavesTheEventBus() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();

        controller.pause().stop().destroy();

        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
