/*
 * Runs a two-entry setup for an unlock secret that is either a drawn pattern (type 101) or a PIN
 * (type 102). The pattern view and the PIN indicator report finished input to onPatternFinished
 * and onPinFinished. These move the step field from first entry to confirmation and compare the
 * second entry with firstInput. refreshView is called after every state change and redraws titles,
 * input views and buttons from lockType and step. A matching confirmation goes to savePassword,
 * which writes the secret to RecordStore under the current type and closes the activity half a
 * second later. Two failed confirmations, a reset tap or a type switch send the flow back to step
 * 1.
 */
package com.oh.app.modules.applock.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import java.util.Objects;

import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.RecordStore;

public final class PasswordSetActivity extends BaseActivity {

    /**
     * The view fields are filled in onCreate, and every later use checks them for null first.
     */
    public PINIndicatorView pinIndicator;

    public PINKeyboardView pinKeyboard;

    public LockPatternView patternView;

    public TextView titleText;

    public TextView subtitleText;

    public TextView changeModeText;

    public TextView resetView;

    /**
     * Holds the first entry until the confirmation is compared with it using Objects.equals. It is
     * set only at step 1 and cleared on reset or type switch.
     */
    public String firstInput = "";

    // 1: first input, 2: first input done, 3: confirm input, 4: confirmed
    public int step;

    // 101: pattern, 102: PIN
    public int lockType;

    /**
     * Set from firstInput only after a confirmation matches, and read by savePassword.
     */
    public String confirmedPassword = "";

    /**
     * Copied from lockType just before savePassword, which chooses where to store the secret from
     * this field.
     */
    public int savedLockType = 101;

    /**
     * Counts failed confirmations. recordMismatch resets it to zero on the second failure, and
     * resets and type switches clear it too.
     */
    public int errorCount;

    /**
     * Used only to post the delayed close after a save.
     */
    public final Handler handler = new Handler();

    /**
     * At step 1 the PIN is kept and the step becomes 2, which refreshView turns straight into 3.
     * At step 3 it is compared with the first entry. At any other step the input is ignored.
     */
    public static final void onPinFinished(PasswordSetActivity activity, String pin) {
        int currentStep = activity.step;
        if (currentStep != 1) {
            if (currentStep == 3) {
                if (Objects.equals(pin, activity.firstInput)) {
                    // On a match, confirmedPassword and savedLockType must be set before
                    // savePassword runs, because it reads both.
                    activity.step = 4;
                    activity.refreshView();
                    activity.confirmedPassword = activity.firstInput;
                    activity.savedLockType = activity.lockType;
                    activity.savePassword();
                } else {
                    // On a mismatch the message is shown, the indicator gets status 3 and is
                    // emptied, and recordMismatch may send the flow back to step 1.
                    TextView textView = activity.subtitleText;
                    if (textView != null) {
                        textView.setText(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                    }
                    PINIndicatorView pINIndicatorView = activity.pinIndicator;
                    if (pINIndicatorView != null) {
                        pINIndicatorView.setStatus(3);
                    }
                    PINIndicatorView pINIndicatorView2 = activity.pinIndicator;
                    if (pINIndicatorView2 != null) {
                        pINIndicatorView2.clear();
                    }
                    activity.recordMismatch();
                }
            }
        } else {
            activity.firstInput = pin;
            activity.step = 2;
            activity.refreshView();
        }
    }

    // A negative key removes the last digit, any other key appends it
    public static final void onKeyboardClick(PasswordSetActivity activity, int key) {
        PINIndicatorView pINIndicatorView = activity.pinIndicator;
        if (key >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.appendDigit(key);
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.deleteDigit();
        }
    }

    /**
     * Target of the delayed post in savePassword.
     */
    public static final void closeActivity(PasswordSetActivity activity) {
        activity.finish();
    }

    /**
     * Clears both input views and all entered values, and zeroes errorCount, so the next input
     * counts as a new first entry in the same lock type.
     */
    public static final void resetFirstInput(PasswordSetActivity activity, View view) {
        activity.errorCount = 0;
        PINIndicatorView pINIndicatorView = activity.pinIndicator;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
        LockPatternView lockPatternView = activity.patternView;
        if (lockPatternView != null) {
            lockPatternView.clearPattern();
        }
        activity.firstInput = "";
        activity.step = 1;
        activity.refreshView();
        activity.confirmedPassword = "";
    }

    /**
     * pointCount is the number of points in the drawn pattern, and pattern is its text form, which
     * is compared with firstInput the same way a PIN is.
     */
    public static final void onPatternFinished(PasswordSetActivity activity, int pointCount, String pattern) {
        // Patterns with fewer than four points are rejected
        if (pointCount < 4) {
            // A short pattern at step 1 only gets state 6. At step 3 it counts as a failed
            // confirmation, with the same message, state 3 and recordMismatch as a real mismatch.
            // At other steps it is ignored.
            int currentStep = activity.step;
            if (currentStep != 1) {
                if (currentStep == 3) {
                    TextView textView = activity.subtitleText;
                    if (textView != null) {
                        textView.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    LockPatternView lockPatternView = activity.patternView;
                    if (lockPatternView != null) {
                        lockPatternView.showPatternState(3);
                    }
                    activity.recordMismatch();
                }
            } else {
                LockPatternView lockPatternView = activity.patternView;
                if (lockPatternView != null) {
                    lockPatternView.showPatternState(6);
                }
            }
            return;
        }
        // Full-length patterns follow the same step logic as onPinFinished.
        int currentStep = activity.step;
        if (currentStep != 1) {
            if (currentStep == 3) {
                if (Objects.equals(pattern, activity.firstInput)) {
                    activity.step = 4;
                    activity.refreshView();
                    activity.confirmedPassword = activity.firstInput;
                    activity.savedLockType = activity.lockType;
                    activity.savePassword();
                } else {
                    TextView textView = activity.subtitleText;
                    if (textView != null) {
                        textView.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    LockPatternView lockPatternView = activity.patternView;
                    if (lockPatternView != null) {
                        lockPatternView.showPatternState(3);
                    }
                    activity.recordMismatch();
                }
            }
        } else {
            activity.firstInput = pattern;
            activity.step = 2;
            activity.refreshView();
        }
    }

    /**
     * Flips 101 and 102, and leaves any other value unchanged. It then discards all input and
     * returns to step 1, though unlike resetFirstInput it leaves confirmedPassword as it is.
     */
    public static final void toggleLockType(PasswordSetActivity activity, View view) {
        int currentType = activity.lockType;
        if (currentType != 101) {
            if (currentType == 102) {
                activity.lockType = 101;
            }
        } else {
            activity.lockType = 102;
        }
        activity.errorCount = 0;
        PINIndicatorView pINIndicatorView = activity.pinIndicator;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
        LockPatternView lockPatternView = activity.patternView;
        if (lockPatternView != null) {
            lockPatternView.clearPattern();
        }
        activity.firstInput = "";
        activity.step = 1;
        activity.refreshView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_password_set);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleText = (TextView) findViewById(R.id.password_set_title_text);
        subtitleText = (TextView) findViewById(R.id.password_set_subtitle_text);
        changeModeText = (TextView) findViewById(R.id.password_set_option_text);
        ((ViewGroup) findViewById(R.id.password_set_option_area)).setOnClickListener(view -> toggleLockType(this, view));
        resetView = (TextView) findViewById(R.id.password_set_reset_first_set_view);
        TextView textView = resetView;
        if (textView != null) {
            textView.setOnClickListener(view -> resetFirstInput(this, view));
        }
        patternView = (LockPatternView) findViewById(R.id.password_set_lock_pattern_view);
        LockPatternView lockPatternView = patternView;
        if (lockPatternView != null) {
            // Draws the pattern path while the user sets it up.
            lockPatternView.setPathHide(false);
        }
        LockPatternView lockPatternView2 = patternView;
        if (lockPatternView2 != null) {
            lockPatternView2.setGestureFinishListener((pointCount, pattern) -> onPatternFinished(this, pointCount, pattern));
        }
        pinKeyboard = (PINKeyboardView) findViewById(R.id.password_set_pin_unlock_view);
        PINKeyboardView pINKeyboardView = pinKeyboard;
        if (pINKeyboardView != null) {
            pINKeyboardView.setOnKeyboardClickListener(key -> onKeyboardClick(this, key));
        }
        pinIndicator = (PINIndicatorView) findViewById(R.id.password_set_pin_indicator_view);
        PINIndicatorView pINIndicatorView = pinIndicator;
        if (pINIndicatorView != null) {
            pINIndicatorView.setOnPINFinishedListener(pin -> onPinFinished(this, pin));
        }
        // The flow starts at step 1 with the pattern type, set only after the listeners are
        // attached, and refreshView draws that first screen.
        firstInput = "";
        step = 1;
        lockType = 101;
        refreshView();
    }

    /**
     * Shows the input views for lockType and hides the others, then sets texts, touchability and
     * the reset view for the current step. With any other lockType nothing is changed except the
     * subtitle visibility at the end.
     */
    public final void refreshView() {
        int lockType2 = lockType;
        boolean showSubtitle = true;
        TextView textView;
        int i;
        if (lockType2 != 101) {
            if (lockType2 == 102) {
                PINKeyboardView pINKeyboardView = pinKeyboard;
                if (pINKeyboardView != null) {
                    pINKeyboardView.setVisibility(0);
                }
                PINIndicatorView pINIndicatorView = pinIndicator;
                if (pINIndicatorView != null) {
                    pINIndicatorView.setVisibility(0);
                }
                LockPatternView lockPatternView = patternView;
                if (lockPatternView != null) {
                    // Visibility 4 (INVISIBLE) hides the view but keeps its layout space, so
                    // switching types does not move the other views.
                    lockPatternView.setVisibility(4);
                }
                int i2 = step;
                if (i2 == 1) {
                    TextView textView2 = titleText;
                    if (textView2 != null) {
                        textView2.setText(getString(R.string.guide_password_set_title_pin_first));
                    }
                    TextView textView3 = subtitleText;
                    if (textView3 != null) {
                        textView3.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                    }
                    PINKeyboardView pINKeyboardView2 = pinKeyboard;
                    if (pINKeyboardView2 != null) {
                        pINKeyboardView2.setTouchable(true);
                    }
                    TextView textView4 = resetView;
                    if (textView4 != null) {
                        textView4.setVisibility(4);
                    }
                    textView = changeModeText;
                    if (textView != null) {
                        i = R.string.guide_password_set_change_to_pattern;
                        textView.setText(getString(i));
                    }
                } else if (i2 == 2) {
                    TextView textView5 = titleText;
                    if (textView5 != null) {
                        textView5.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                    }
                    TextView textView6 = subtitleText;
                    if (textView6 != null) {
                        textView6.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                    }
                    PINKeyboardView pINKeyboardView3 = pinKeyboard;
                    if (pINKeyboardView3 != null) {
                        // Blocks the keyboard while the entered digits are cleared.
                        pINKeyboardView3.setTouchable(false);
                    }
                    PINIndicatorView pINIndicatorView2 = pinIndicator;
                    if (pINIndicatorView2 != null) {
                        pINIndicatorView2.setStatus(5);
                    }
                    PINIndicatorView pINIndicatorView3 = pinIndicator;
                    if (pINIndicatorView3 != null) {
                        pINIndicatorView3.clear();
                    }
                    textView = resetView;
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                    // Step 2 never stays on screen: after the input is cleared, the step becomes 3
                    // and the recursive call replaces these texts with the confirmation prompts
                    // and makes the keyboard touchable again.
                    step = 3;
                    refreshView();
                } else if (i2 != 3) {
                    if (i2 == 4) {
                        TextView textView7 = titleText;
                        if (textView7 != null) {
                            textView7.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        TextView textView8 = subtitleText;
                        if (textView8 != null) {
                            textView8.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }
                        PINKeyboardView pINKeyboardView4 = pinKeyboard;
                        if (pINKeyboardView4 != null) {
                            pINKeyboardView4.setTouchable(false);
                        }
                        PINIndicatorView pINIndicatorView4 = pinIndicator;
                        if (pINIndicatorView4 != null) {
                            pINIndicatorView4.setStatus(5);
                        }
                        textView = resetView;
                        if (textView != null) {
                            textView.setVisibility(0);
                        }
                    }
                } else {
                    TextView textView9 = titleText;
                    if (textView9 != null) {
                        textView9.setText(getString(R.string.guide_password_set_title_pin_second));
                    }
                    TextView textView10 = subtitleText;
                    if (textView10 != null) {
                        textView10.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                    }
                    PINKeyboardView pINKeyboardView5 = pinKeyboard;
                    if (pINKeyboardView5 != null) {
                        pINKeyboardView5.setTouchable(true);
                    }
                    textView = resetView;
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                }
            }
        } else {
            LockPatternView lockPatternView2 = patternView;
            if (lockPatternView2 != null) {
                lockPatternView2.setVisibility(0);
            }
            PINKeyboardView pINKeyboardView6 = pinKeyboard;
            if (pINKeyboardView6 != null) {
                pINKeyboardView6.setVisibility(4);
            }
            PINIndicatorView pINIndicatorView5 = pinIndicator;
            if (pINIndicatorView5 != null) {
                pINIndicatorView5.setVisibility(4);
            }
            int i3 = step;
            if (i3 == 1) {
                TextView textView11 = titleText;
                if (textView11 != null) {
                    textView11.setText(getString(R.string.guide_password_set_title_pattern_first));
                }
                TextView textView12 = subtitleText;
                if (textView12 != null) {
                    textView12.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                }
                LockPatternView lockPatternView3 = patternView;
                if (lockPatternView3 != null) {
                    lockPatternView3.setInputEnabled(true);
                }
                LockPatternView lockPatternView4 = patternView;
                if (lockPatternView4 != null) {
                    lockPatternView4.setDrawCode(4);
                }
                LockPatternView lockPatternView5 = patternView;
                if (lockPatternView5 != null) {
                    lockPatternView5.invalidate();
                }
                TextView textView13 = resetView;
                if (textView13 != null) {
                    textView13.setVisibility(4);
                }
                textView = changeModeText;
                if (textView != null) {
                    i = R.string.guide_password_set_change_to_pin;
                    textView.setText(getString(i));
                }
            } else if (i3 == 2) {
                TextView textView14 = titleText;
                if (textView14 != null) {
                    textView14.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                }
                TextView textView15 = subtitleText;
                if (textView15 != null) {
                    textView15.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                LockPatternView lockPatternView6 = patternView;
                if (lockPatternView6 != null) {
                    lockPatternView6.setInputEnabled(false);
                }
                LockPatternView lockPatternView7 = patternView;
                if (lockPatternView7 != null) {
                    lockPatternView7.clearPattern();
                }
                textView = resetView;
                if (textView != null) {
                    textView.setVisibility(0);
                }
                // Same move from step 2 to 3 as the PIN branch, so the pattern view is enabled
                // again for the confirmation.
                step = 3;
                refreshView();
            } else if (i3 != 3) {
                if (i3 == 4) {
                    TextView textView16 = titleText;
                    if (textView16 != null) {
                        textView16.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                    }
                    TextView textView17 = subtitleText;
                    if (textView17 != null) {
                        textView17.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                    }
                    LockPatternView lockPatternView8 = patternView;
                    if (lockPatternView8 != null) {
                        lockPatternView8.setInputEnabled(false);
                    }
                    textView = resetView;
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                }
            } else {
                TextView textView18 = titleText;
                if (textView18 != null) {
                    textView18.setText(getString(R.string.guide_password_set_title_pattern_second));
                }
                TextView textView19 = subtitleText;
                if (textView19 != null) {
                    textView19.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                }
                LockPatternView lockPatternView9 = patternView;
                if (lockPatternView9 != null) {
                    lockPatternView9.setInputEnabled(true);
                }
                TextView textView20 = resetView;
                if (textView20 != null) {
                    textView20.setVisibility(0);
                }
            }
        }
        // Hides the subtitle entirely (GONE) when its text is empty, so it takes no space.
        // Otherwise it is made visible again.
        TextView textView21 = subtitleText;
        if (textView21 != null) {
            if (TextUtils.isEmpty(textView21 == null ? null : textView21.getText())) {
                showSubtitle = false;
            }
            textView21.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
        }
    }

    // After two failed confirmations the input starts over
    public final void recordMismatch() {
        // Example: the first mismatch makes errorCount 1 and keeps step 3. The second makes it 2,
        // which is reset to 0, and step 1 is redrawn, so the next entry replaces firstInput.
        int i = errorCount + 1;
        errorCount = i;
        if (i == 2) {
            errorCount = 0;
            step = 1;
            refreshView();
        }
    }

    /**
     * For type 101 it stores 101 with RecordStore.setRetryCount and the secret with
     * setRegistrationId. For 102 it stores 102 and uses setDeviceId. Any other type stores nothing
     * but still closes.
     */
    public final void savePassword() {
        int type = savedLockType;
        if (type != 101) {
            if (type == 102) {
                RecordStore.setRetryCount(102);
                RecordStore.setDeviceId(confirmedPassword);
            }
        } else {
            RecordStore.setRetryCount(101);
            RecordStore.setRegistrationId(confirmedPassword);
        }
        // The 500 ms delay keeps the completed step-4 screen visible before the activity finishes.
        handler.postDelayed(() -> closeActivity(this), 500L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow leaves without saving anything, and the event still goes to super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
