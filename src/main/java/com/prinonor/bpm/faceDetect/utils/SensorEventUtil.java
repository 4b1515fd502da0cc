/*
 * Turns accelerometer readings into a coarse orientation code from 0 to 3. The constructor
 * registers the listener, so delivery starts at construction. Each event overwrites the public
 * orientation field. Callers read that field whenever needed, and release must be called to stop
 * delivery.
 */
package com.prinonor.bpm.faceDetect.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class SensorEventUtil implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Starts at 0 and is also set to 0 when no side tips far enough. It is written on each event
     * and read directly by callers.
     */
    public int orientation = 0;

    public SensorEventUtil(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //获取加速度
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }

        //TYPE_ACCELEROMETER:加速度
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The threshold depends on whether the screen faces up. With z at or above the larger
            // cutoff, a side needs only half of g; otherwise it needs the larger cutoff. For
            // example, z=8 and x=5 give 1, while z=3, x=5 and y=0 give 0. x is tested before y, so
            // a strong x tilt wins.
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];

            // 6.93672028188116 = 9.81 / sqrt(2), 4.905 = 9.81 / 2
            if (z >= 6.93672028188116) {
                //屏幕朝上 orientation = 0;
                if (x >= 4.905) {
                    //右边朝地，该手机为横屏 orientation = 1;
                    orientation = 1;
                } else if (x <= -4.905) {
                    //左边朝地，该手机为横屏 orientation = 2;
                    orientation = 2;
                } else if (y <= -4.905) {
                    //顶部朝地，该手机为竖屏 orientation = 3;
                    orientation = 3;
                } else {
                    orientation = 0;
                }
            } else {
                //屏幕非朝上
                if (x >= 6.93672028188116) {
                    //右边朝地，该手机为横屏 orientation = 1;
                    orientation = 1;
                } else if (x <= -6.93672028188116) {
                    //左边朝地，该手机为横屏 orientation = 2;
                    orientation = 2;
                } else if (y <= -6.93672028188116) {
                    //顶部朝地，该手机为竖屏 orientation = 3;
                    orientation = 3;
                } else {
                    orientation = 0;
                }

            }

        }

        // This line runs for every event, including ones from other sensor types that leave the
        // value unchanged.
        Log.d("@@@@", "onSensorChanged: " + orientation);
    }

    public void release() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
