/*
 * Turns orientation-sensor readings into a compass heading corrected for screen rotation and
 * passes it to an OnOrientationListener. Calls must come in order: construct, set the listener,
 * then registerSensorListener, because onSensorChanged calls the listener without a null check.
 * Readings are throttled to one per 100 ms and to changes of at least 3 degrees, and the heading
 * is kept within -180 to 180. unRegisterSensorListener stops updates; onDestroy also clears every
 * reference.
 */
package com.prinonor.bpm.map.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class JZSensorEventHelper implements SensorEventListener {
    /**
     * Time of the last heading passed to the listener; it is not updated for readings that are
     * skipped.
     */
    private long lastTime = 0;
    private final int TIME_SENSOR = 100;

    Context context;
    SensorManager sensorManager;
    Sensor sensor;

    /**
     * Last heading passed on, used to skip changes smaller than 3 degrees.
     */
    float mAngle;

    OnOrientationListener onOrientationListener;

    public JZSensorEventHelper(Context context) {
        // The application context is stored so the helper does not hold an activity.
        this.context = context.getApplicationContext();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    public void onDestroy() {
        unRegisterSensorListener();
        context = null;
        sensorManager = null;
        sensor = null;
        onOrientationListener = null;
    }

    public void registerSensorListener() {
        // Without an orientation sensor, registration is skipped and the listener never gets a
        // heading.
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
        long currentTime = System.currentTimeMillis();
        // Drops readings that arrive within 100 ms of the last delivered heading.
        if (currentTime - lastTime < TIME_SENSOR) {
            return;
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = sensorEvent.values[0];
            // Adds the screen rotation, then wraps: a reading of 350 on a screen rotated 90 gives
            // 440, then 80 after the modulo; a reading of 200 at rotation 0 becomes -160.
            x += getScreenRotationOnPhone(context);
            x %= 360.0F;
            if (x > 180.0F) {
                x -= 360.0F;
            } else if (x < -180.0F) {
                x += 360.0F;
            }

            // The difference is taken without wrapping, so 179 followed by -179 counts as a change
            // of 358 and is reported. A NaN heading always passes this test and is then set to 0.
            if (Math.abs(mAngle - x) < 3.0F) {
                return;
            }
            if (Float.isNaN(x)) {
                x = 0.0F;
            }
            mAngle = x;
            onOrientationListener.onOrientationChanged(x);
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    /**
     * 用于获取手机的旋转的角度,是多少度
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // ROTATION_270 maps to -90, which equals 270 once the heading is wrapped; an unknown
        // rotation gives 0.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }
}
