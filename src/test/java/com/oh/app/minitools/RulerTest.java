/*
 * Checks RulerView's marks and its touch pointers by drawing it onto a canvas that records what is
 * drawn. Each label is recorded with the vertical offset of the latest translate, so the gap
 * between two labels gives the spacing of the marks. Each arc is recorded as "o", one per pointer
 * circle. The unit buttons switch between centimetres and inches, and two-finger touch events add
 * and remove pointers.
 */
package com.oh.app.minitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.oh.minitools.R;
import com.oh.minitools.ruler.RulerActivity;
import com.oh.minitools.ruler.RulerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulerTest {

    private RulerActivity activity;
    private RulerView ruler;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        ruler = activity.findViewById(R.id.ruler_view);
    }

    /** Draws the ruler, returning the labels written with the height they are written at, and the pointer circles as "o". */
    private List<String> draw() {
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888)) {
            // Only the dy of the latest translate is kept, not a running sum. A label's height is
            // this offset, not the y passed to drawText.
            private float translatedY;

            @Override
            public void translate(float dx, float dy) {
                translatedY = dy;
                super.translate(dx, dy);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Empty strings are left out, so only real labels are recorded.
                if (!text.isEmpty()) {
                    drawn.add(text + "@" + Math.round(translatedY));
                }
            }

            @Override
            public void drawArc(float left, float top, float right, float bottom, float start, float sweep, boolean center, Paint paint) {
                drawn.add("o");
            }
        };
        ruler.draw(canvas);
        return drawn;
    }

    private int labelHeight(List<String> drawn, String label) {
        for (String entry : drawn) {
            if (entry.startsWith(label + "@")) {
                return Integer.parseInt(entry.substring(label.length() + 1));
            }
        }
        // Throws with the whole recorded list, so a failure shows what was drawn instead.
        throw new AssertionError(label + " not drawn in " + drawn);
    }

    @Test
    public void marksCentimetresAndInchesAfterTheUnitSwitch() {
        float ydpi = ruler.getResources().getDisplayMetrics().ydpi;
        List<String> metric = draw();
        // The ruler must be taller than 2 cm for labels 1 and 2 to both be drawn. At 160 dpi a
        // centimetre is 160 / 2.54 ≈ 63 pixels.
        assertTrue(ruler.getHeight() > 2 * ydpi / 2.54f);
        float centimetre = labelHeight(metric, "2") - labelHeight(metric, "1");
        // The 1.5-pixel tolerance covers the rounding of each height to a whole pixel.
        assertEquals(ydpi / 2.54f, centimetre, 1.5f);

        // Switches to inches, where one inch, from label 0 to label 1, spans ydpi pixels.
        activity.findViewById(R.id.tv_change).performClick();
        List<String> imperial = draw();
        assertEquals(ydpi, labelHeight(imperial, "1") - labelHeight(imperial, "0"), 1.5f);

        activity.findViewById(R.id.tv_change_label).performClick();
        // Switching back must give exactly the same drawing as before.
        assertEquals(metric, draw());
    }

    @Test
    public void eachFingerOnTheRulerGetsAPointerUntilLifted() {
        long now = SystemClock.uptimeMillis();
        // Two fingers at the same x, one at y 100 and one at y 300, with ids 0 and 1.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 50;
        coords[0].y = 100;
        coords[1].x = 50;
        coords[1].y = 300;
        // The pointer count is 1, so only the first finger is in the down event.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(1, count(draw(), "o"));
        // The pointer index, 1, is shifted into the action, so this is the second finger going
        // down.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, count(draw(), "o"));
        // Lifting the second finger leaves only the first one's circle.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(1, count(draw(), "o"));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(0, count(draw(), "o"));
    }

    private static int count(List<String> drawn, String what) {
        int n = 0;
        for (String entry : drawn) {
            n += entry.equals(what) ? 1 : 0;
        }
        return n;
    }
}
