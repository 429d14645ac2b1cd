/*
 * Registers itself on the default accelerometer as soon as it is constructed. Each reading is
 * compared with the one before it, and the shake listener is called when the jump exceeds the
 * threshold. Because registration starts in the constructor, stop() is what ends the sensor
 * updates.
 */
package com.raldator.timereminder_android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake: a change of acceleration between two readings
 * larger than SHAKE_THRESHOLD (m/s²).
 */
public class SensorManagerHelper implements SensorEventListener {
    public static final float SHAKE_THRESHOLD = 15f;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float[] last;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no registration, so it never reports a shake.
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are copied because the framework may reuse the event's array, which would
        // leave last equal to now.
        float[] now = event.values.clone();
        // The first reading only seeds last. Readings taken while no listener is set still update
        // last.
        if (last != null && onShakeListener != null) {
            float dx = now[0] - last[0], dy = now[1] - last[1], dz = now[2] - last[2];
            // A change of (10, 10, 5) gives sqrt(225) = 15, which is not above 15, so no shake;
            // (10, 10, 6) gives about 15.36 and fires. Consecutive large jumps fire once each.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD) onShakeListener.onShake();
        }
        last = now;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
