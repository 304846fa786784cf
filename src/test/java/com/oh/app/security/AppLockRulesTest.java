package com.oh.app.security;

import static com.oh.app.security.AppLockTest.draw;
import static com.oh.app.security.AppLockTest.key;
import static com.oh.app.security.AppLockTest.open;
import static com.oh.app.security.AppLockTest.settle;
import static com.oh.app.security.AppLockTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockSettingActivity;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the app lock rests on: which patterns count, how PIN entry and confirmation go, the relock modes. */
@RunWith(RobolectricTestRunner.class)
public class AppLockRulesTest {

    @Test
    public void patternNeedsFourCellsAndLinksTheCellsItPassesOver() {
        PasswordSetActivity set = open(PasswordSetActivity.class);
        LockPatternView pattern = set.findViewById(R.id.password_set_lock_pattern_view);

        draw(pattern, 1, 2, 3);
        assertEquals("three cells are refused", 1, set.step);
        assertEquals("", set.firstInput);

        // 1 -> 3 passes over 2, 3 -> 9 over 6: five cells in all
        draw(pattern, 1, 3, 9);
        assertEquals("12369", set.firstInput);
        assertEquals("waiting for the confirmation", 3, set.step);

        draw(pattern, 7, 5, 3, 2);
        assertFalse("a different pattern does not confirm", set.isFinishing());
        assertEquals(set.getString(R.string.guide_password_set_msg_pattern_not_confirmed),
                ((TextView) set.findViewById(R.id.password_set_subtitle_text)).getText().toString());
        draw(pattern, 1, 2, 3, 6, 9);
        settle();
        assertTrue(set.isFinishing());
    }

    @Test
    public void pinEntryDeletesDigitsAndTwoFailedConfirmationsStartOver() {
        PasswordSetActivity set = open(PasswordSetActivity.class);
        set.findViewById(R.id.password_set_option_area).performClick();
        assertEquals("PIN mode", 102, set.lockType);
        PINKeyboardView keys = set.findViewById(R.id.password_set_pin_unlock_view);

        type(keys, 1, 2);
        key(keys, "\u232B").performClick();
        type(keys, 3, 4, 5);
        assertEquals("the deleted digit is gone", "1345", set.firstInput);
        assertEquals(3, set.step);

        type(keys, 1, 3, 4, 6);
        assertEquals("one wrong confirmation keeps the first PIN", 3, set.step);
        assertEquals(set.getString(R.string.guide_password_set_msg_pin_not_confirmed),
                ((TextView) set.findViewById(R.id.password_set_subtitle_text)).getText().toString());
        type(keys, 9, 9, 9, 9);
        assertEquals("a second wrong confirmation starts over", 1, set.step);
        assertFalse(set.isFinishing());

        type(keys, 4, 4, 4, 4);
        type(keys, 4, 4, 4, 4);
        settle();
        assertTrue(set.isFinishing());
    }

    @Test
    public void relockModeSwitchesBetweenScreenOffAndAppCloseAndIsKept() {
        AppLockSettingActivity settings = open(AppLockSettingActivity.class);
        RadioButton afterClose = settings.findViewById(R.id.relock_after_app_close_radio);
        RadioButton afterScreenOff = settings.findViewById(R.id.relock_after_screen_off_radio);
        assertTrue("relock after app close by default", afterClose.isChecked());
        assertFalse(afterScreenOff.isChecked());

        settings.findViewById(R.id.relock_after_screen_off_group).performClick();
        assertTrue(afterScreenOff.isChecked());
        assertFalse(afterClose.isChecked());

        AppLockSettingActivity reopened = open(AppLockSettingActivity.class);
        assertTrue("the choice is kept", ((RadioButton) reopened.findViewById(R.id.relock_after_screen_off_radio)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.relock_after_app_close_radio)).isChecked());

        reopened.findViewById(R.id.relock_after_app_close_group).performClick();
        assertTrue(((RadioButton) reopened.findViewById(R.id.relock_after_app_close_radio)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.relock_after_screen_off_radio)).isChecked());
    }
}
