/*
 * Walks the user through choosing an app-lock secret, either a drawn pattern (type 101) or a PIN
 * (type 102), by asking for it twice and accepting it only when both entries match. onCreate wires
 * the pattern view, the PIN keyboard and the PIN indicator to the input handlers. Those handlers
 * advance the shared step and firstPassword fields, then call updateUi to redraw titles,
 * visibility and input enabling for the current type and step. Two mismatched confirmations in a
 * row send the flow back to the first entry, and switching type or tapping reset restarts it from
 * scratch. On a match the secret goes to Config, and 500 ms later goToAppLockHome writes records
 * through RecordStore and opens the app-lock home screen.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.appmanager.Config;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.appmanager.BaseActivity;

public final class GuidePasswordSetActivity extends BaseActivity {

    public TextView titleText;
    public TextView subtitleText;
    public TextView optionText;
    public TextView resetView;
    public LockPatternView lockPatternView;
    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;

    /**
     * Holds the entry from the first round, and the confirmation is compared against it with
     * TextUtils.equals. It is only replaced when a step-1 input arrives or the flow is restarted.
     */
    public String firstPassword = "";
    /**
     * Counts confirmation failures since the last restart. handleMismatch sets it back to 0 when
     * it reaches 2, so between calls it only holds 0 or 1.
     */
    public int mismatchCount;
    // 1: first input, 2: first input done, 3: confirm input, 4: confirmed
    public int step;
    // 101: pattern, 102: PIN
    public int passwordType;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the activity, which is the main thread. It is used only for the 500 ms delay before leaving
     * the screen.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_password_set);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.titleText = findViewById(R.id.guide_password_set_title_text);
        this.subtitleText = findViewById(R.id.guide_password_set_subtitle_text);
        this.optionText = findViewById(R.id.guide_password_set_option_text);
        ((LinearLayout) findViewById(R.id.guide_password_set_option_area)).setOnClickListener(view -> switchPasswordType());
        this.resetView = findViewById(R.id.guide_password_set_reset_first_set_view);
        TextView textView = this.resetView;
        if (textView != null) {
            textView.setOnClickListener(view -> resetFirstInput());
        }
        this.lockPatternView = findViewById(R.id.guide_password_set_lock_pattern_view);
        LockPatternView lockPatternView2 = this.lockPatternView;
        if (lockPatternView2 != null) {
            lockPatternView2.setPathHide(false);
        }
        LockPatternView lockPatternView3 = this.lockPatternView;
        if (lockPatternView3 != null) {
            // The view reports a finished gesture as a count plus the pattern string, and
            // handlePatternInput checks the count before it uses the string.
            lockPatternView3.setGestureFinishListener((count, pattern) -> handlePatternInput(count, pattern));
        }
        this.pinKeyboardView = findViewById(R.id.guide_password_set_pin_unlock_view);
        PINKeyboardView pINKeyboardView = this.pinKeyboardView;
        if (pINKeyboardView != null) {
            // Each key press is forwarded so the indicator builds up the PIN. The indicator, not
            // the keyboard, decides when the PIN is complete and then calls handlePinInput.
            pINKeyboardView.setOnKeyboardClickListener(key -> handlePinKeyClick(key));
        }
        this.pinIndicatorView = findViewById(R.id.guide_password_set_pin_indicator_view);
        PINIndicatorView pINIndicatorView = this.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.setOnPINFinishedListener(pin -> handlePinInput(pin));
        }
        // Starting state is pattern type, first round and no stored entry. updateUi must run after
        // these are set because it reads both passwordType and step.
        this.firstPassword = "";
        this.step = 1;
        this.passwordType = 101;
        updateUi();
    }

    /**
     * Toggles between 101 and 102 and leaves any other value unchanged. It then clears both input
     * views, the mismatch counter and the first entry, so a half-entered secret of one type never
     * carries over into the other.
     */
    public final void switchPasswordType() {
        int i = this.passwordType;
        if (i == 101) {
            this.passwordType = 102;
        } else if (i == 102) {
            this.passwordType = 101;
        }
        this.mismatchCount = 0;
        PINIndicatorView pINIndicatorView = this.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
        LockPatternView lockPatternView2 = this.lockPatternView;
        if (lockPatternView2 != null) {
            lockPatternView2.clearPattern();
        }
        this.firstPassword = "";
        this.step = 1;
        updateUi();
    }

    /**
     * Does the same restart as switchPasswordType but keeps the current type. It also blanks the
     * shared Config.password, after updateUi has already redrawn step 1.
     */
    public final void resetFirstInput() {
        this.mismatchCount = 0;
        PINIndicatorView pINIndicatorView = this.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
        LockPatternView lockPatternView2 = this.lockPatternView;
        if (lockPatternView2 != null) {
            lockPatternView2.clearPattern();
        }
        this.firstPassword = "";
        this.step = 1;
        updateUi();
        Config.password = "";
    }
    
    /**
     * Non-negative keys are digits appended to the indicator, and negative keys delete the last
     * digit. For example, 7 appends a 7 while -1 removes one digit.
     */
    public final void handlePinKeyClick(int key) {
        PINIndicatorView pINIndicatorView = this.pinIndicatorView;
        if (key >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.appendDigit(key);
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.deleteDigit();
        }
    }
    
    /**
     * Called by the indicator with a finished PIN. Step 1 stores it and moves to step 2, which
     * updateUi turns straight into step 3, where the new PIN is compared with the stored one.
     * Input in steps 2 and 4 is ignored, so nothing happens while the delayed navigation after a
     * success is pending.
     */
    public final void handlePinInput(String pin) {
        int i = this.step;
        if (i == 1) {
            this.firstPassword = pin;
            this.step = 2;
            updateUi();
        } else if (i == 3) {
            if (TextUtils.equals(pin, this.firstPassword)) {
                this.step = 4;
                updateUi();
                // Persists through Config before scheduling the move, because goToAppLockHome
                // reads the type and password back from Config rather than from this activity's
                // fields.
                Config.setPassword(this.firstPassword, this.passwordType);
                // The 500 ms delay keeps the step-4 completed text on screen briefly before the
                // activity finishes.
                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        GuidePasswordSetActivity.this.goToAppLockHome();
                    }
                }, 500);
                return;
            }
            // On a mismatch it shows the not-confirmed message, sets indicator status 3, empties
            // the indicator for another try and counts the failure.
            TextView textView = this.subtitleText;
            if (textView != null) {
                textView.setText(getString(R.string.guide_password_set_msg_pin_not_confirmed));
            }
            PINIndicatorView pINIndicatorView = this.pinIndicatorView;
            if (pINIndicatorView != null) {
                pINIndicatorView.setStatus(3);
            }
            PINIndicatorView pINIndicatorView2 = this.pinIndicatorView;
            if (pINIndicatorView2 != null) {
                pINIndicatorView2.clear();
            }
            handleMismatch();
        }
    }
    
    /**
     * Counts a failed confirmation and restarts on the second failure in a row. For example, the
     * count goes from 0 to 1 and the flow stays in step 3, then from 1 to 2, which returns to step
     * 1 with the counter at 0. firstPassword is not cleared here, because the next step-1 entry
     * overwrites it. updateUi then replaces the not-confirmed subtitle with the step-1 text.
     */
    public final void handleMismatch() {
        int i = this.mismatchCount + 1;
        this.mismatchCount = i;
        if (i == 2) {
            this.mismatchCount = 0;
            this.step = 1;
            updateUi();
        }
    }

    
    /**
     * Gestures with a count below 4 are rejected before the pattern string is used. In step 1 such
     * a gesture only shows state 6 and stays in step 1 without counting a failure. In step 3 it
     * counts as a mismatch, so two short gestures in a row also restart the flow, and other steps
     * ignore it.
     */
    public final void handlePatternInput(int count, String pattern) {
        if (count < 4) {
            int i2 = this.step;
            if (i2 == 1) {
                LockPatternView lockPatternView2 = this.lockPatternView;
                if (lockPatternView2 != null) {
                    lockPatternView2.showPatternState(6);
                    return;
                }
                return;
            } else if (i2 == 3) {
                TextView textView = this.subtitleText;
                if (textView != null) {
                    textView.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView lockPatternView3 = this.lockPatternView;
                if (lockPatternView3 != null) {
                    lockPatternView3.showPatternState(3);
                }
                handleMismatch();
                return;
            } else {
                return;
            }
        }
        // With a count of 4 or more, this follows the same two-round logic as handlePinInput,
        // comparing pattern strings instead of PINs.
        int i3 = this.step;
        if (i3 == 1) {
            this.firstPassword = pattern;
            this.step = 2;
            updateUi();
        } else if (i3 == 3) {
        if (TextUtils.equals(pattern, this.firstPassword)) {
            this.step = 4;
            updateUi();
            Config.setPassword(this.firstPassword, this.passwordType);
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    GuidePasswordSetActivity.this.goToAppLockHome();
                }
            }, 500);
            return;
        }
        // On a mismatch with a full-length pattern, it shows the message and state 3 on the view
        // and then counts the failure. Unlike the PIN path, the view is not cleared here.
        TextView textView2 = this.subtitleText;
        if (textView2 != null) {
            textView2.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
        }
        LockPatternView lockPatternView4 = this.lockPatternView;
        if (lockPatternView4 != null) {
            lockPatternView4.showPatternState(3);
        }
        handleMismatch();
    }
    }

    /**
     * Runs from the delayed callback and branches on Config.passwordType. It passes the type code
     * to RecordStore.setRetryCount, then passes Config.password to setRegistrationId for a pattern
     * or to setDeviceId for a PIN. For any other type both calls are skipped. Config.items is then
     * handed to RecordStore.addRecords and cleared, so a later pass starts from an empty list.
     */
    public final void goToAppLockHome() {
        int type = Config.passwordType;
        if (type == 101) {
            RecordStore.setRetryCount(101);
            RecordStore.setRegistrationId(Config.password);
        } else if (type == 102) {
            RecordStore.setRetryCount(102);
            RecordStore.setDeviceId(Config.password);
        }
        RecordStore.addRecords(Config.items);
        Config.items.clear();
        // CLEAR_TOP together with SINGLE_TOP reuses an existing AppLockHomeActivity in the task
        // and removes the activities above it, instead of stacking a new copy. finish then removes
        // this screen.
        Intent intent = new Intent(this, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // Back returns to GuideAppLockActivity by starting it explicitly, then lets the default
        // handling finish this activity.
        startActivity(new Intent(this, GuideAppLockActivity.class));
        super.onBackPressed();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow behaves like back: it opens GuideAppLockActivity and finishes. The
        // superclass result is returned in every case.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            startActivity(new Intent(this, GuideAppLockActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Redraws the screen from passwordType and step. Visibility 0 is VISIBLE and 4 is INVISIBLE,
     * so hidden views keep their space and the layout does not jump when switching type. Step 2 is
     * transient: it sets step to 3 and calls itself, so within the same call the step-3 texts
     * replace the step-2 ones. Only step 2's side effects remain, namely disabled and cleared
     * input and the shown reset view.
     */
    public final void updateUi() {
        boolean noSubtitle = false;
        CharSequence text;
        switch (this.passwordType) {
            case 101:
                LockPatternView lockPatternView2 = this.lockPatternView;
                if (lockPatternView2 != null) {
                    lockPatternView2.setVisibility(0);
                }
                TableLayout tableLayout = this.pinKeyboardView;
                if (tableLayout != null) {
                    tableLayout.setVisibility(4);
                }
                LinearLayout linearLayout = this.pinIndicatorView;
                if (linearLayout != null) {
                    linearLayout.setVisibility(4);
                }
                switch (this.step) {
                    case 1:
                        TextView textView = this.titleText;
                        if (textView != null) {
                            textView.setText(getString(R.string.guide_password_set_title_pattern_first));
                        }
                        TextView textView2 = this.subtitleText;
                        if (textView2 != null) {
                            textView2.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                        }
                        LockPatternView lockPatternView3 = this.lockPatternView;
                        if (lockPatternView3 != null) {
                            // Step 1 re-enables drawing, which matters after a restart from step 3
                            // or 4, where input may have been disabled.
                            lockPatternView3.setInputEnabled(true);
                        }
                        LockPatternView lockPatternView4 = this.lockPatternView;
                        if (lockPatternView4 != null) {
                            lockPatternView4.setDrawCode(4);
                        }
                        LockPatternView lockPatternView5 = this.lockPatternView;
                        if (lockPatternView5 != null) {
                            lockPatternView5.invalidate();
                        }
                        TextView textView3 = this.resetView;
                        if (textView3 != null) {
                            textView3.setVisibility(4);
                        }
                        TextView textView4 = this.optionText;
                        if (textView4 != null) {
                            textView4.setText(getString(R.string.guide_password_set_change_to_pin));
                        }
                        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case 2:
                        TextView textView5 = this.titleText;
                        if (textView5 != null) {
                            textView5.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                        }
                        TextView textView6 = this.subtitleText;
                        if (textView6 != null) {
                            textView6.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                        }
                        LockPatternView lockPatternView6 = this.lockPatternView;
                        if (lockPatternView6 != null) {
                            lockPatternView6.setInputEnabled(false);
                        }
                        LockPatternView lockPatternView7 = this.lockPatternView;
                        if (lockPatternView7 != null) {
                            // Clears the first pattern so the confirmation starts on an empty
                            // grid. Input is switched off here and switched back on by the step-3
                            // case right after.
                            lockPatternView7.clearPattern();
                        }
                        TextView textView7 = this.resetView;
                        if (textView7 != null) {
                            textView7.setVisibility(0);
                        }
                        // Advances and redraws at once. Without this the flow would stay in step
                        // 2, where both input handlers ignore input.
                        this.step = 3;
                        updateUi();
                        break;
                    case 3:
                        TextView textView8 = this.titleText;
                        if (textView8 != null) {
                            textView8.setText(getString(R.string.guide_password_set_title_pattern_second));
                        }
                        TextView textView9 = this.subtitleText;
                        if (textView9 != null) {
                            textView9.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                        }
                        LockPatternView lockPatternView8 = this.lockPatternView;
                        if (lockPatternView8 != null) {
                            lockPatternView8.setInputEnabled(true);
                        }
                        TextView textView10 = this.resetView;
                        if (textView10 != null) {
                            textView10.setVisibility(0);
                            break;
                        }
                        break;
                    case 4:
                        TextView textView11 = this.titleText;
                        if (textView11 != null) {
                            textView11.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                        }
                        TextView textView12 = this.subtitleText;
                        if (textView12 != null) {
                            textView12.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                        }
                        LockPatternView lockPatternView9 = this.lockPatternView;
                        if (lockPatternView9 != null) {
                            // Drawing is disabled so no further gesture can arrive while
                            // goToAppLockHome is pending.
                            lockPatternView9.setInputEnabled(false);
                        }
                        TextView textView13 = this.resetView;
                        if (textView13 != null) {
                            textView13.setVisibility(0);
                            break;
                        }
                        break;
                }
                break;
            case 102:
                TableLayout tableLayout2 = this.pinKeyboardView;
                if (tableLayout2 != null) {
                    tableLayout2.setVisibility(0);
                }
                LinearLayout linearLayout2 = this.pinIndicatorView;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(0);
                }
                LockPatternView lockPatternView10 = this.lockPatternView;
                if (lockPatternView10 != null) {
                    lockPatternView10.setVisibility(4);
                }
                switch (this.step) {
                    case 1:
                        TextView textView14 = this.titleText;
                        if (textView14 != null) {
                            textView14.setText(getString(R.string.guide_password_set_title_pin_first));
                        }
                        TextView textView15 = this.subtitleText;
                        if (textView15 != null) {
                            textView15.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                        }
                        PINKeyboardView pINKeyboardView = this.pinKeyboardView;
                        if (pINKeyboardView != null) {
                            pINKeyboardView.setTouchable(true);
                        }
                        TextView textView16 = this.resetView;
                        if (textView16 != null) {
                            textView16.setVisibility(4);
                        }
                        TextView textView17 = this.optionText;
                        if (textView17 != null) {
                            textView17.setText(getString(R.string.guide_password_set_change_to_pattern));
                        }
                        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case 2:
                        TextView textView18 = this.titleText;
                        if (textView18 != null) {
                            textView18.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                        }
                        TextView textView19 = this.subtitleText;
                        if (textView19 != null) {
                            textView19.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                        }
                        PINKeyboardView pINKeyboardView2 = this.pinKeyboardView;
                        if (pINKeyboardView2 != null) {
                            pINKeyboardView2.setTouchable(false);
                        }
                        PINIndicatorView pINIndicatorView = this.pinIndicatorView;
                        if (pINIndicatorView != null) {
                            // Sets status 5 and empties the indicator so the confirmation PIN
                            // starts with no digits.
                            pINIndicatorView.setStatus(5);
                        }
                        PINIndicatorView pINIndicatorView2 = this.pinIndicatorView;
                        if (pINIndicatorView2 != null) {
                            pINIndicatorView2.clear();
                        }
                        TextView textView20 = this.resetView;
                        if (textView20 != null) {
                            textView20.setVisibility(0);
                        }
                        this.step = 3;
                        updateUi();
                        break;
                    case 3:
                        TextView textView21 = this.titleText;
                        if (textView21 != null) {
                            textView21.setText(getString(R.string.guide_password_set_title_pin_second));
                        }
                        TextView textView22 = this.subtitleText;
                        if (textView22 != null) {
                            textView22.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                        }
                        PINKeyboardView pINKeyboardView3 = this.pinKeyboardView;
                        if (pINKeyboardView3 != null) {
                            pINKeyboardView3.setTouchable(true);
                        }
                        TextView textView23 = this.resetView;
                        if (textView23 != null) {
                            textView23.setVisibility(0);
                            break;
                        }
                        break;
                    case 4:
                        TextView textView24 = this.titleText;
                        if (textView24 != null) {
                            textView24.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        TextView textView25 = this.subtitleText;
                        if (textView25 != null) {
                            textView25.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }
                        PINKeyboardView pINKeyboardView4 = this.pinKeyboardView;
                        if (pINKeyboardView4 != null) {
                            // Locks the keyboard during the delay before navigation, and the
                            // indicator is set to status 5.
                            pINKeyboardView4.setTouchable(false);
                        }
                        PINIndicatorView pINIndicatorView3 = this.pinIndicatorView;
                        if (pINIndicatorView3 != null) {
                            pINIndicatorView3.setStatus(5);
                        }
                        TextView textView26 = this.resetView;
                        if (textView26 != null) {
                            textView26.setVisibility(0);
                            break;
                        }
                        break;
                }
        }
        // Hides the subtitle with GONE, which frees its space, whenever the text chosen above is
        // null or empty, and shows it otherwise. This runs after every branch, including the
        // recursive step-2 call.
        TextView textView27 = this.subtitleText;
        if (textView27 != null) {
            if (textView27 == null || (text = textView27.getText()) == null || text.length() == 0) {
                noSubtitle = true;
            }
            textView27.setVisibility(noSubtitle ? View.GONE : View.VISIBLE);
        }
    }
}
