/*
 * Stand-in for GyroscopeObserver of PanoramaImageView (com.gjiazhe, not served by a registry):
 * listens to the gyroscope between register and unregister, adds up the turn of the phone around
 * its vertical and horizontal axes (each kept within the maximum rotation) and hands the result,
 * as a progress from -1 to 1, to the PanoramaImageViews that use it. Without a gyroscope the
 * views stay centred.
 */
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class GyroscopeObserver implements SensorEventListener {
    private static final float NS2S = 1.0f / 1000000000.0f;

    private final List<PanoramaImageView> views = new ArrayList<>();
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double maxRotateRadian = Math.PI / 9;
    private double rotateRadianX;
    private double rotateRadianY;

    public void setMaxRotateRadian(double maxRotateRadian) {
        this.maxRotateRadian = maxRotateRadian;
    }

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor gyroscope = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_FASTEST);
        }
        lastTimestamp = 0;
        rotateRadianX = 0;
        rotateRadianY = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    void addPanoramaImageView(PanoramaImageView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        float dt = (event.timestamp - lastTimestamp) * NS2S;
        lastTimestamp = event.timestamp;
        // values[1]: turn around the phone's long axis moves the picture sideways;
        // values[0]: tilting forward and back moves it up and down.
        rotateRadianY = clamp(rotateRadianY + event.values[1] * dt);
        rotateRadianX = clamp(rotateRadianX + event.values[0] * dt);
        for (PanoramaImageView view : views) {
            view.updateProgress((float) (rotateRadianY / maxRotateRadian), (float) (rotateRadianX / maxRotateRadian));
        }
    }

    private double clamp(double radian) {
        return Math.max(-maxRotateRadian, Math.min(maxRotateRadian, radian));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
