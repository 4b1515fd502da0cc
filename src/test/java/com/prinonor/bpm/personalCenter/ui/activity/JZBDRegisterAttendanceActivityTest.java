/*
 * Opens the attendance screen directly after adding an orientation sensor to Robolectric's sensor
 * manager. It checks that a sensor listener is registered while the screen shows and that none
 * remains once the screen has closed.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** The attendance screen with its map. */
@RunWith(RobolectricTestRunner.class)
public class JZBDRegisterAttendanceActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void closingTheScreenReleasesItsMapsHeadingSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow manager offers only the sensors added here; a TYPE_ORIENTATION sensor gives
        // the screen's heading listener something to register on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        AppDriver app = login.as("zhangsan");
        app.activity().startActivity(new Intent(app.activity(), JZBDRegisterAttendanceActivity.class));
        assertTrue(app.follow());
        assertFalse(shadowOf(sensors).getListeners().isEmpty()); // the map shows the device's heading
        app.click("确定"); // the seed's tenant has no sign-in function: confirming its message closes the screen
        assertFalse(app.on(JZBDRegisterAttendanceActivity.class));
        // An empty list here means every listener registered while the screen showed was
        // unregistered when it closed.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
