/*
 * Feeds made-up magnetic and accelerometer readings straight into LevelActivity.onSensorChanged
 * and checks the roll and pitch text and the state of LevelView. tilt turns a roll and pitch in
 * degrees into a gravity vector, and shown reads the whole number at the start of a label.
 */
package com.oh.app.minitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.graphics.PointF;

import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.levelmeter.LevelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Every gravity vector built from this has length G, because (sin r·cos p)² + sin² p + (cos
     * r·cos p)² = 1.
     */
    private static final float G = 9.81f;
    private LevelActivity activity;

    @Before
    public void open() {
        // created only: the sensor service is looked up under a hidden (here empty) name, so the activity itself
        // is the listener the sensors are fed to, as the sensor manager would
        activity = Robolectric.buildActivity(LevelActivity.class).create().get();
    }

    /** Feeds gravity for a phone tilted by roll (sideways) and pitch (forward) degrees, and a magnetic field. */
    private void tilt(double rollDegrees, double pitchDegrees) {
        double roll = Math.toRadians(rollDegrees);
        double pitch = Math.toRadians(pitchDegrees);
        // Worked numbers: a roll of 30.4° with no pitch gives about (−4.96, 0, 8.46).
        float[] gravity = {(float) (-G * Math.sin(roll) * Math.cos(pitch)), (float) (-G * Math.sin(pitch)),
                (float) (G * Math.cos(roll) * Math.cos(pitch))};
        // The same field is fed on every call and always before gravity, so only the gravity
        // reading differs between tilts.
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[]{0f, 20f, -40f}).build());
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(gravity).build());
    }

    private static int shown(CharSequence text) {
        // Cuts the text at the first character that is neither a digit nor a minus sign: "20.4°"
        // gives 20 and "-30°" gives -30.
        return Integer.parseInt(text.toString().replaceAll("[^-0-9].*", ""));
    }

    @Test
    public void showsTheTiltFedByTheSensors() {
        tilt(0, 0);
        assertEquals(0, shown(activity.rollText.getText()));
        assertEquals(0, shown(activity.pitchText.getText()));
        assertTrue(activity.levelView.levelled);

        tilt(30.4, 0);
        // A roll of 30.4° shows as −30: the sign is flipped and the fraction dropped.
        assertEquals(-30, shown(activity.rollText.getText()));
        assertEquals(0, shown(activity.pitchText.getText()));
        assertFalse(activity.levelView.levelled);

        tilt(0, 20.4);
        assertEquals(0, shown(activity.rollText.getText()));
        assertEquals(20, shown(activity.pitchText.getText()));
    }

    @Test
    public void theBubbleFollowsTheTiltButStaysInsideTheRing() {
        LevelView view = activity.levelView;
        // The farthest the bubble's centre can be from the ring's centre while the whole bubble
        // stays inside the ring.
        float radius = view.limitRadius - view.bubbleRadius;
        tilt(30.4, 0);
        float small = distance(view.bubblePos, view.center);
        // More than 3 pixels shows that the bubble really moved, and staying under the limit shows
        // that a small tilt is not clamped.
        assertTrue(small > 3 && small < radius);
        tilt(85, 0);
        // At 85° the bubble is clamped to the edge, within half a pixel.
        assertEquals(radius, distance(view.bubblePos, view.center), 0.5f);
        tilt(-85, 0);
        assertEquals(radius, distance(view.bubblePos, view.center), 0.5f);
        assertTrue("the bubble moves to the other side", view.bubblePos.x > view.center.x);
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
