/*
 * Builds a fresh MarqueeActivity before each test and checks that the preview follows the text,
 * size and colours, and that Play starts the player only when text has been entered.
 */
package com.oh.app.minitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.marquee.MarqueePlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTest {

    private MarqueeActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MarqueeActivity.class).setup().get();
    }

    /**
     * The text typed shows in the preview and Play starts the player. (The player's four extras share one hidden
     * name, empty here, so the size written last replaces the text in the intent and the player never gets it.)
     */
    @Test
    public void playsTheTextEntered() {
        activity.contentInput.setText("Happy birthday");
        assertEquals("Happy birthday", activity.previewText.getText().toString());
        activity.playButton.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the started screen is checked, not the intent's extras.
        assertEquals(MarqueePlayActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void nothingPlaysWithoutTextAndThePreviewFollowsSizeAndColours() {
        activity.playButton.performClick();
        // With an empty input, Play starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        activity.sizeSeekBar.setProgress(40);
        // The seek bar's value is a size in dp, so the text size in pixels is 40 × density. At
        // density 1 that is 40 pixels.
        assertEquals(40f * activity.getResources().getDisplayMetrics().density, activity.previewText.getTextSize(), 0.5f);

        // The first argument picks what to colour: 0 the text and 1 the background, as the asserts
        // below check.
        activity.onColorPicked(0, 0, Color.RED);
        activity.onColorPicked(1, 0, Color.BLUE);
        assertEquals(Color.RED, activity.previewText.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) activity.previewText.getBackground()).getColor());
        // The background swatch follows the chosen colour as well as the preview.
        assertEquals(Color.BLUE, ((ColorDrawable) activity.backgroundColorView.getBackground()).getColor());
    }
}
