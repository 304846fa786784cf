/*
 * Turns accelerometer and magnetic-field readings into pitch and roll, and drives a LevelView
 * bubble with them. The sensors are registered in onResume and unregistered in onPause and onStop,
 * so readings arrive only while the screen is in the foreground. Each sensor event stores the
 * latest vector of its type, rebuilds the rotation matrix from both stored vectors and calls
 * updateLevel. updateLevel writes the angles and bubble position straight into the view's public
 * fields, redraws the view and refreshes the two degree labels.
 */
package com.oh.minitools.levelmeter;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 水平仪
 */
public class LevelActivity extends BaseActivity implements SensorEventListener {

    public LevelView levelView;

    public TextView pitchText;
    public TextView rollText;
    public SensorManager sensorManager;
    public Sensor accelerometerSensor;
    public Sensor magneticSensor;
    /**
     * These hold the latest reading of each sensor, and each stays all zeros until its sensor
     * first reports.
     */
    public float[] accelerometerValues = new float[3];
    public float[] geomagneticValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientationAngles = new float[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        levelView = (LevelView) findViewById(R.id.gv_hv);
        pitchText = (TextView) findViewById(R.id.tvv_vertical);
        rollText = (TextView) findViewById(R.id.tvv_horz);

        sensorManager = (SensorManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // This pairs with the unregister in onPause, so each resume starts one fresh registration
        // per sensor at the normal delay.
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are copied so the stored vector keeps them apart from the event
                // object the framework passes in.
                accelerometerValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagneticValues = event.values.clone();
                break;
        }
        // This runs for either sensor type and combines the newest stored vector of each kind; the
        // inclination matrix is not needed, hence null.
        SensorManager.getRotationMatrix(
                rotationMatrix,
                null,
                accelerometerValues,
                geomagneticValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        // getOrientation fills azimuth, pitch and roll in radians at indices 0, 1 and 2; roll is
        // passed negated and pitch as is.
        updateLevel(-orientationAngles[2], orientationAngles[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    public final void updateLevel(float roll, float pitch) {
        LevelView view = levelView;
        double rollAngle = roll;
        double pitchAngle = pitch;
        view.pitchAngle = pitchAngle;
        view.rollAngle = rollAngle;

        // This is the farthest the bubble center may sit from the view center while the whole
        // bubble stays within the limit circle.
        final float radius = view.limitRadius - view.bubbleRadius;
        // This gives pixels per radian, so a 90 degree tilt maps onto limitRadius: with
        // limitRadius 200 it is about 127.3, and a roll of 0.1 rad puts the bubble about 12.7 px
        // right of center.
        double len = view.limitRadius / Math.toRadians(90);
        view.bubblePos = new PointF((float) (view.center.x - -(rollAngle * len)), (float) (view.center.y - -(len * pitchAngle)));
        // keep the bubble inside the limit circle
        if (view.isOutside(view.bubblePos, radius)) {
            // outsidePos is the same object as view.bubblePos, so the set call below moves the
            // bubble in place. The point is pulled back along its own direction onto the circle:
            // an offset of (300, 0) with radius 180 ends at (180, 0).
            PointF outsidePos = view.bubblePos;
            double pointAngle = Math.atan2(outsidePos.y - view.center.y, outsidePos.x - view.center.x);
            if (pointAngle < 0) {
                pointAngle += 360 * Math.PI / 180f;
            }
            float x = (float) (Math.cos(pointAngle) * radius + view.center.x);
            float y = (float) (Math.sin(pointAngle) * radius + view.center.y);
            outsidePos.set(x, y);
        }
        PointF bubblePos = view.bubblePos;
        // The bubble counts as level only within 3 px of center on both axes; onDraw reads this
        // flag.
        view.levelled = bubblePos != null && Math.abs(bubblePos.x - view.center.x) < 3 && Math.abs(bubblePos.y - view.center.y) < 3;
        view.invalidate();

        // The int cast truncates toward zero, so -0.9 degrees shows as 0.
        rollText.setText(String.valueOf((int) Math.toDegrees(rollAngle)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        pitchText.setText(String.valueOf((int) Math.toDegrees(pitchAngle)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
