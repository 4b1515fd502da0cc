/*
 * Turns orientation-sensor readings into a heading corrected for screen rotation and passes it to
 * one OnOrientationListener. Callers set the listener, call registerSensorListener to start, and
 * call unRegisterSensorListener or onDestroy to stop. onSensorChanged drops events that arrive
 * within 100 ms of the last notification. It also drops headings that differ by less than 3 from
 * the last one reported.
 */
package com.jz.mapcommon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class JZSensorEventHelper implements SensorEventListener {
    Context context;
    SensorManager sensorManager;
    Sensor sensor;
    float mAngle;
    OnOrientationListener onOrientationListener;
    private long lastTime = 0;
    /**
     * Minimum gap in milliseconds between notifications.
     */
    private final int TIME_SENSOR = 100;

    public interface OnOrientationListener {
        void onOrientationChanged(float mAngle);
    }

    public JZSensorEventHelper(Context context) {
        this.context = context.getApplicationContext();
        // When there is no sensor service or orientation sensor, sensor stays null and
        // registerSensorListener does nothing.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    /**
     * Unregisters before nulling the fields. After this, registerSensorListener does nothing
     * because sensor is null.
     */
    public void onDestroy() {
        unRegisterSensorListener();
        context = null;
        sensorManager = null;
        sensor = null;
        onOrientationListener = null;
    }

    public void registerSensorListener() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // lastTime changes only when a heading is delivered, so the 100 ms window runs from the
        // last notification and not from the last event.
        long curTime = System.currentTimeMillis();
        //每个100ms传回一次数据
        if ((curTime - lastTime) < TIME_SENSOR) {
            return;
        }

        float angle;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            angle = sensorEvent.values[0];
            // Example: a reading of 350 with a 90 rotation gives 440 % 360 = 80. A reading of 300
            // with no rotation gives 300, which the next step folds to -60.
            angle += getScreenRotationOnPhone(context);
            angle %= 360;
            if (angle > 180) {
                angle -= 360;
            } else if (angle < -180) {
                angle += 360;
            }
            // mAngle starts at 0, so a first heading within 3 of 0 is not reported. A NaN angle
            // fails this test and goes on to be stored as 0.
            if (Math.abs(mAngle - angle) < 3) {
                return;
            }
            //angle如果是NAN，则赋值为0
            mAngle = (Float.isNaN(angle)) ? 0 : angle;
            // Requires a listener to have been set before events arrive.
            onOrientationListener.onOrientationChanged(mAngle);
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void setOnOrientationListener(OnOrientationListener lis) {
        onOrientationListener = lis;
    }

    /**
     * Maps the default display's rotation to degrees that are added to the raw heading.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // 270 is given as -90, the same angle modulo 360, which keeps the offset within
                // ±180.
                return -90;
        }
        // Returned for any rotation value not listed above.
        return 0;
    }
}
