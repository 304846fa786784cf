/*
 * Drives the app-lock screens under Robolectric by building activities, feeding them touches and
 * clicks, and draining the main looper after each step with settle. The screens share stored
 * state. The pattern or PIN set on the password screen is what the lock screen checks. The answer
 * kept by the question-set screen is what the verify screen compares. The relock choice outlives
 * the settings screen that made it. The helpers turn cell numbers into touch points on the pattern
 * grid and digits into taps on PIN keys, found by label.
 */
package com.oh.app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockSelfActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionVerifyActivity;
import com.oh.app.modules.applock.main.AppLockSettingActivity;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.appmanager.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * App lock: the pattern set on the password screen is what the lock screen accepts, and nothing else; a PIN is kept
 * once typed twice alike; the answer to the security question lets a user who forgot it set a new one; the relock
 * mode chosen is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Test
    public void lockScreenAcceptsThePatternThatWasSetAndRefusesAnother() {
        PasswordSetActivity set = open(PasswordSetActivity.class);
        LockPatternView setPattern = set.findViewById(R.id.password_set_lock_pattern_view);
        draw(setPattern, 1, 2, 3);
        // Three cells are refused; 1 -> 3 passes over 2 and 3 -> 9 over 6, so this is the pattern 1-2-3-6-9.
        draw(setPattern, 1, 3, 9);
        // The same five cells as the accepted drag above, so this one is the confirmation.
        draw(setPattern, 1, 2, 3, 6, 9);
        settle();
        assertTrue("the password screen closes once the pattern is confirmed", set.isFinishing());

        LockSelfActivity lock = open(LockSelfActivity.class);
        LockPatternView lockPattern = lock.findViewById(R.id.lock_self_lock_pattern_view);
        // Left column then bottom row: it starts on the same cell as the set pattern but is a
        // different pattern.
        draw(lockPattern, 1, 4, 7, 8, 9);
        assertFalse("another pattern leaves the lock screen up", lock.isFinishing());
        draw(lockPattern, 1, 2, 3, 6, 9);
        assertTrue(lock.isFinishing());
        // RESULT_OK is how the lock screen reports a successful unlock to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void pinIsKeptOnceTypedTwiceAlike() {
        PasswordSetActivity set = open(PasswordSetActivity.class);
        // Switches the password screen from pattern entry to the PIN pad, as the next assert
        // checks.
        set.findViewById(R.id.password_set_option_area).performClick();
        PINKeyboardView setKeys = set.findViewById(R.id.password_set_pin_unlock_view);
        assertTrue("the PIN pad is shown", setKeys.isShown());
        type(setKeys, 1, 1, 1, 1);
        // Two wrong confirmations start over; the delete key takes back the 9.
        type(setKeys, 2, 2, 2, 2);
        type(setKeys, 3, 3, 3, 3);
        // After the start-over this is a fresh first entry. The digits 2, 5, 9, then delete, then
        // 8, 0 leave 2580, and the next line confirms it.
        type(setKeys, 2, 5, 9);
        key(setKeys, "\u232B").performClick();
        type(setKeys, 8, 0);
        type(setKeys, 2, 5, 8, 0);
        settle();
        assertTrue("the password screen closes once the PIN is confirmed", set.isFinishing());
        // The lock screen would compare a PIN with this (LockSelfActivity.handlePinFinished), but it shows its PIN pad
        // by an entry that shares the PIN's hidden key, so it shows the pattern instead: not tried here.
        assertEquals("2580", RecordStore.getDeviceId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheAnswerToTheSecurityQuestion() {
        SecurityQuestionSetActivity set = open(SecurityQuestionSetActivity.class);
        ((TextView) set.findViewById(R.id.edit_text_view)).setText("Lisbon");
        set.findViewById(R.id.bottom_button).performClick();
        settle();
        assertTrue("the question screen closes once the answer is kept", set.isFinishing());

        SecurityQuestionVerifyActivity verify = open(SecurityQuestionVerifyActivity.class);
        TextView answer = verify.findViewById(R.id.edit_text_view);
        answer.setText("Porto");
        verify.findViewById(R.id.bottom_button).performClick();
        settle();
        // getNextStartedActivity consumes the intent it returns, so the check at the right answer
        // below sees only what that click started.
        assertNull("a wrong answer opens nothing", shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());

        answer.setText("Lisbon");
        verify.findViewById(R.id.bottom_button).performClick();
        settle();
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals("the right answer leads to setting a new password",
                PasswordSetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void relockModeSwitchesBetweenScreenOffAndAppCloseAndIsKept() {
        AppLockSettingActivity settings = open(AppLockSettingActivity.class);
        RadioButton afterClose = settings.findViewById(R.id.relock_after_app_close_radio);
        RadioButton afterScreenOff = settings.findViewById(R.id.relock_after_screen_off_radio);
        assertTrue("relock after app close by default", afterClose.isChecked());
        assertFalse(afterScreenOff.isChecked());

        // The click goes to the whole row group, not the radio button itself, and it must still
        // flip both buttons.
        settings.findViewById(R.id.relock_after_screen_off_group).performClick();
        assertTrue(afterScreenOff.isChecked());
        assertFalse(afterClose.isChecked());

        // A new activity instance has fresh views, so a checked screen-off button here shows the
        // choice was stored, not just held in the old views.
        AppLockSettingActivity reopened = open(AppLockSettingActivity.class);
        assertTrue("the choice is kept", ((RadioButton) reopened.findViewById(R.id.relock_after_screen_off_radio)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.relock_after_app_close_radio)).isChecked());

        reopened.findViewById(R.id.relock_after_app_close_group).performClick();
        assertTrue(((RadioButton) reopened.findViewById(R.id.relock_after_app_close_radio)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.relock_after_screen_off_radio)).isChecked());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, which attaches and
     * lays out its views. draw depends on that, since it asserts a non-zero size. The explicit
     * Intent gives the activity a non-null getIntent().
     */
    static <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        settle();
        return activity;
    }

    /**
     * The first call runs everything already due. The second advances the looper clock by 2 s and
     * runs tasks posted with delays up to that, such as a screen closing a moment after the last
     * input.
     */
    static void settle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Drags a finger over the given cells (1-9, row by row) of a laid-out pattern view, then lifts it. */
    static void draw(LockPatternView view, int... cells) {
        // The content area inside the padding; the 3x3 grid is drawn within it.
        int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        assertTrue("pattern view is laid out", w > 0 && h > 0);
        // The grid is taken as a square of the shorter side, centred in the content area. For
        // example, with 300 x 360 content and no padding, side is 300, cell is 100, left is 0 and
        // top is 30.
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = view.getPaddingLeft() + (w - side) / 2f;
        float top = view.getPaddingTop() + (h - side) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int index = cells[i] - 1;
            // Cell numbers run 1-9 row by row, so index % 3 is the column and index / 3 the row.
            // With the sizes above, cell 6 gives index 5, column 2 and row 1, which puts the touch
            // at x = 250, y = 30 + 100 + 50 = 180.
            float x = left + cell * (index % 3) + cell / 2f;
            float y = top + cell * (index / 3) + cell / 2f;
            // The first point is a DOWN and the rest are MOVEs. All share the down time t, with
            // event times t, t+1, and so on, so the view sees them in order.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            // The finger lifts at the last point, one millisecond after the final move.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        settle();
    }

    /** Taps the keys with these digits on a PIN keyboard. */
    static void type(PINKeyboardView keyboard, int... digits) {
        for (int digit : digits) {
            // The key is found by its visible label, so each digit must match a key's text
            // exactly; a missing digit fails through key's AssertionError.
            key(keyboard, String.valueOf(digit)).performClick();
        }
        settle();
    }

    /**
     * Assumes each child of the keyboard is a row ViewGroup and each key a TextView; any other
     * child type throws ClassCastException. contentEquals compares the CharSequence from getText
     * with the label, so a styled label still matches.
     */
    static android.view.View key(PINKeyboardView keyboard, String label) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                android.widget.TextView key = (android.widget.TextView) row.getChildAt(c);
                if (label.contentEquals(key.getText())) {
                    return key;
                }
            }
        }
        // Fails the test with the missing label named, rather than returning null to the caller.
        throw new AssertionError("no key " + label);
    }
}
