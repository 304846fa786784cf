/*
 * Presses CalculatorActivity's keys by their labels and checks what the display shows. One
 * activity is built before each test, so the press calls within a test carry on from whatever the
 * earlier ones left on the display.
 */
package com.oh.app.minitools;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private CalculatorActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    /** Presses the keys labelled by each character (or word) in turn and returns what the display shows. */
    private String press(String... keys) {
        for (String key : keys) {
            // A word of lower-case letters, such as sin, cos, log or ln, is one key. Any other
            // string is split into single characters, so "ln" must be passed on its own. √, π, ×
            // and ⌫ each fit in one char, so splitting keeps them whole.
            for (String label : key.matches("[a-z]+") ? new String[]{key} : key.split("")) {
                Button button = null;
                // The last button with a matching label wins. A label with no button leaves it
                // null, and then performClick throws.
                for (Button candidate : activity.buttons) {
                    if (candidate.getText().toString().equals(label)) {
                        button = candidate;
                    }
                }
                button.performClick();
            }
        }
        return activity.display.getText().toString();
    }

    @Test
    public void precedenceBracketsPowersPercentAndConstants() {
        // Each expression starts with C, so the result of the one before does not carry into it.
        assertEquals("20", press("C(2+3)×4="));
        assertEquals("-1.5", press("C3-9÷2="));
        assertEquals("1024", press("C2^10="));
        assertEquals("0.5", press("C50%="));
        // Worked number: 2 × 3.14159265359 = 6.28318530718, shown to eleven decimals.
        assertEquals("6.28318530718", press("C2π="));
        assertEquals("3", press("C√9="));
        // a bracket left open is closed at the end
        assertEquals("14", press("C2×(3+4="));
    }

    @Test
    public void resultsCarryOnIntoOperatorsButADigitStartsAfresh() {
        press("6×7=");
        // An operator pressed right after = carries on from 42.
        assertEquals("42+1", press("+1"));
        assertEquals("43", press("="));
        assertEquals("5", press("5"));
        // The display shows 5, pressing 1 and 2 makes it 512, and two backspaces take it back to
        // 5.
        assertEquals("5", press("12⌫⌫"));
        assertEquals("", press("C"));
    }

    @Test
    public void errorsShowErrorAndTheNextKeyStartsANewExpression() {
        assertEquals("Error", press("8÷0="));
        // A digit pressed after Error starts over instead of adding to the error text.
        assertEquals("7", press("7"));
        assertEquals("Error", press("C√", "-4="));
        assertEquals("Error", press("C", "ln", "0="));
        assertEquals("Error", press("C3+×="));
        // pressing = on an empty display does nothing
        assertEquals("", press("C="));
    }

    @Test
    public void trigonometryTakesDegreesAndLargeResultsUseAnExponent() {
        assertEquals("0.5", press("sin", "30="));
        assertEquals("0", press("C", "cos", "90="));
        assertEquals("2", press("C", "log", "100="));
        // 10^6 × 10^9 = 10^15, which is shown in exponent form. The ×2 below carries on from that
        // result.
        assertEquals("1E15", press("C1000000×1000000000="));
        assertEquals("2E15", press("×2="));
    }
}
