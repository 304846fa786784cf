/*
 * Shows a lock screen that asks for a drawn pattern or a PIN, and finishes with RESULT_OK only
 * when the input equals a value read from RecordStore. Backing out, by the back key or the up
 * arrow, finishes with RESULT_CANCELED. onCreate binds the title, subtitle, pattern, PIN indicator
 * and PIN keyboard views into fields and wires their listeners. onStart and onNewIntent then call
 * updateViewsVisibility, which picks the input mode from RecordStore.getRetryCount(). Keyboard
 * taps feed the indicator, and a wrong gesture or PIN runs playShakeAnimation, whose end clears
 * the indicator.
 */
package com.oh.app.modules.applock.lockscreen;


import nc.renaelcrepus.appmanager.HashUtil;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.appmanager.AppConfig;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.LockGuardActivity;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class LockSelfActivity extends BaseActivity {
    /**
     * All view fields are set in onCreate and stay null before it; a method that reads one checks
     * it first and goes to Preconditions.fail if it is null, with throw null raising a
     * NullPointerException should fail return.
     */
    public PINKeyboardView keyboardView;
    /**
     * Loaded on the first shake and reused after that, so its end listener is attached only once.
     */
    public Animation shakeAnimation;
    public LockPatternView patternView;
    public PINIndicatorView pinIndicatorView;
    public TextView titleText;
    public TextView subtitleText;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_self);
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        final ViewGroup viewGroup = findViewById(R.id.root_view);
        // The status bar was made transparent just above, so the root is padded by its height to
        // keep content below it.
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which cancels
            // like the back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        View view = findViewById(R.id.lock_self_title_text);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        titleText = (TextView) view;
        View view3 = findViewById(R.id.lock_self_subtitle_text);
        Preconditions.checkNotNull(view3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        subtitleText = (TextView) view3;
        View view5 = findViewById(R.id.lock_self_lock_pattern_view);
        Preconditions.checkNotNull(view5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        patternView = (LockPatternView) view5;
        LockPatternView patternView = this.patternView;
        if (patternView != null) {
            patternView.setGestureFinishListener(new LockPatternView.GestureFinishListener() {
                @Override
                public void onGestureFinish(int pointCount, String pattern) {
                    Preconditions.checkNotNull(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Patterns with fewer than four points are rejected outright
                    if (pointCount < 4) {
                        final LockPatternView tooShortView = LockSelfActivity.this.patternView;
                        if (tooShortView == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        // For example, a three-point gesture is shown as wrong and shaken without
                        // being compared with the stored value.
                        tooShortView.showPatternState(LockPatternView.STATE_WRONG);
                        LockSelfActivity.this.playShakeAnimation();
                        return;
                    }
                    // Compared with what RecordStore.getRegistrationId() returns; TextUtils.equals
                    // counts two nulls as equal and a single null as unequal.
                    if (TextUtils.equals(pattern, RecordStore.getRegistrationId())) {
                        final LockPatternView matchedView = LockSelfActivity.this.patternView;
                        if (matchedView == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        matchedView.showPatternState(LockPatternView.STATE_CORRECT);
                        // Stores AppConfig.getCachedFlag() in LockGuardActivity.lastLockState
                        // before finishing, the same step the PIN success path takes.
                        LockGuardActivity.lastLockState = AppConfig.getCachedFlag();
                        LockSelfActivity.this.setResult(RESULT_OK);
                        LockSelfActivity.this.overridePendingTransition(R.anim.none, R.anim.none);
                        LockSelfActivity.this.finish();
                    } else {
                        final LockPatternView wrongView = LockSelfActivity.this.patternView;
                        if (wrongView == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        // Only the pattern view shows the wrong state; the shake's end listener
                        // clears the PIN indicator, not the drawn pattern.
                        wrongView.showPatternState(LockPatternView.STATE_WRONG);
                        LockSelfActivity.this.playShakeAnimation();
                    }
                }
            });
            View view7 = findViewById(R.id.lock_self_pin_indicator_view);
            Preconditions.checkNotNull(view7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pinIndicatorView = (PINIndicatorView) view7;
            PINIndicatorView pinIndicatorView = this.pinIndicatorView;
            if (pinIndicatorView != null) {
                // The indicator hands a finished PIN to handlePinFinished; inside the lambda, this
                // is the activity.
                pinIndicatorView.setOnPINFinishedListener(pin -> handlePinFinished(this, pin));
                View view9 = findViewById(R.id.lock_self_pin_unlock_view);
                Preconditions.checkNotNull(view9, StringDecoder.decode(new byte[]{}, new byte[]{}));
                keyboardView = (PINKeyboardView) view9;
                PINKeyboardView keyboardView = this.keyboardView;
                if (keyboardView != null) {
                    // Every key press goes through handleKeyboardClick, which turns it into an
                    // append or a delete on the indicator.
                    keyboardView.setOnKeyboardClickListener(key -> handleKeyboardClick(this, key));
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle, final PersistableBundle persistableBundle) {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        Preconditions.checkNotNull(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getMenuInflater().inflate(R.menu.menu_lock_self, menu);
        final MenuItem item = menu.findItem(R.id.gesture_line_hide);
        final int passwordType = RecordStore.getRetryCount();
        // Type 101 keeps the path item and titles it by the stored flag: a true flag gives
        // app_lock_visible_patterns. Type 102 hides it, and any other value leaves it as inflated.
        if (passwordType != 101) {
            if (passwordType == 102) {
                item.setVisible(false);
            }
        } else {
            item.setTitle(RecordStore.isAnalyticsEnabled() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns);
        }
        final MenuItem forgetPasswordItem = menu.findItem(R.id.forget_password);
        if (!RecordStore.hasSecurityQuestion()) {
            forgetPasswordItem.setVisible(false);
        }
        // The setting item is hidden only when both of its sub-items are hidden.
        if (!item.isVisible() && !forgetPasswordItem.isVisible()) {
            menu.findItem(R.id.setting).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The id compared below comes from HashUtil.getMenuItemId, not straight from the menu
        // item.
        final int itemId = HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem);
        if (itemId == android.R.id.home) {
            // Up navigation gives the caller the same cancelled result as the back key.
            setResult(RESULT_CANCELED);
            overridePendingTransition(R.anim.none, R.anim.none);
            finish();
        } else if (itemId == R.id.gesture_line_hide) {
            // Toggles the stored flag. If it was false, hidePath becomes true and is stored, the
            // view hides the path, and the title turns to app_lock_visible_patterns.
            final boolean hidePath = !RecordStore.isAnalyticsEnabled();
            RecordStore.setAnalyticsEnabled(hidePath);
            final LockPatternView patternView = this.patternView;
            if (patternView != null) {
                patternView.setPathHide(hidePath);
                menuItem.setTitle(RecordStore.isAnalyticsEnabled() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (itemId == R.id.forget_password) {
            // The single | means both lengths are always read. If either the question or the
            // answer is empty, a toast is shown instead of the verify screen.
            if (RecordStore.getSecurityQuestion().length() == 0 | RecordStore.getSecurityAnswer().length() == 0) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            } else {
                // Opens the verification screen with the given intent flags; this activity does
                // not finish here.
                this.startActivity(new Intent(this, SecurityQuestionVerifyActivity.class).addFlags(603979776));
            }
        }
        // The super result is returned for every id, including the ones handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent, and the input mode is
        // then refreshed from storage.
        this.setIntent(intent);
        this.updateViewsVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a mode stored while the screen was in the background is applied
        // when it comes back.
        this.updateViewsVisibility();
    }

    // 101 shows the pattern view, 102 shows the PIN keyboard and indicator
    public final void updateViewsVisibility() {
        // Any value other than 101 or 102 changes no visibility, leaving the views as they already
        // are.
        final int retryCount = RecordStore.getRetryCount();
        if (retryCount == 101) {
            final LockPatternView patternView = this.patternView;
            if (patternView != null) {
                patternView.setVisibility(View.VISIBLE);
                final LockPatternView patternView2 = this.patternView;
                if (patternView2 != null) {
                    // The path is hidden or shown according to the same stored flag the menu
                    // toggles.
                    patternView2.setPathHide(RecordStore.isAnalyticsEnabled());
                    final PINKeyboardView keyboardView = this.keyboardView;
                    if (keyboardView != null) {
                        keyboardView.setVisibility(View.GONE);
                        final PINIndicatorView pinIndicatorView = this.pinIndicatorView;
                        if (pinIndicatorView != null) {
                            pinIndicatorView.setVisibility(View.GONE);
                            return;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        else if (retryCount == 102) {
            final PINKeyboardView keyboardView2 = this.keyboardView;
            if (keyboardView2 != null) {
                keyboardView2.setVisibility(View.VISIBLE);
                final PINIndicatorView pinIndicatorView2 = this.pinIndicatorView;
                if (pinIndicatorView2 != null) {
                    pinIndicatorView2.setVisibility(View.VISIBLE);
                    final PINIndicatorView pinIndicatorView3 = this.pinIndicatorView;
                    if (pinIndicatorView3 != null) {
                        // Clears any partly typed PIN each time PIN mode is applied.
                        pinIndicatorView3.clear();
                        final LockPatternView patternView3 = this.patternView;
                        if (patternView3 != null) {
                            patternView3.setVisibility(View.GONE);
                            return;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Static helper behind the keyboard listener. Key 0 is appended as the digit 0, because the
     * check is key >= 0; key -1 removes the last digit.
     */
    public static final void handleKeyboardClick(final LockSelfActivity activity, final int key) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final PINIndicatorView pinIndicatorView = activity.pinIndicatorView;
        // Negative key values stand for the delete key
        if (key >= 0) {
            if (pinIndicatorView != null) {
                pinIndicatorView.appendDigit(key);
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        else if (pinIndicatorView != null) {
            pinIndicatorView.deleteDigit();
        }
        else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Compares the finished PIN with what RecordStore.getDeviceId() returns. On a match it shows
     * the correct status, records the lock state, sets RESULT_OK, requests finish and then clears
     * the indicator.
     */
    public static final void handlePinFinished(final LockSelfActivity activity, final String pin) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(pin, RecordStore.getDeviceId())) {
            final PINIndicatorView pinIndicatorView = activity.pinIndicatorView;
            if (pinIndicatorView != null) {
                pinIndicatorView.setStatus(PINIndicatorView.STATUS_CORRECT);
                LockGuardActivity.lastLockState = AppConfig.getCachedFlag();
                activity.setResult(RESULT_OK);
                activity.overridePendingTransition(R.anim.none, R.anim.none);
                activity.finish();
                // finish() only requests the close, so this method keeps running and the clear
                // still takes place.
                final PINIndicatorView pinIndicatorView2 = activity.pinIndicatorView;
                if (pinIndicatorView2 != null) {
                    pinIndicatorView2.clear();
                    return;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        else {
            final PINIndicatorView pinIndicatorView3 = activity.pinIndicatorView;
            if (pinIndicatorView3 != null) {
                // The indicator is not cleared here; the shake's end listener clears it, so the
                // wrong status stays visible while the text shakes.
                pinIndicatorView3.setStatus(PINIndicatorView.STATUS_WRONG);
                activity.playShakeAnimation();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Loads the left-right shake on first use and runs it on both the title and the subtitle; PIN
     * and pattern failures share it.
     */
    public final void playShakeAnimation() {
        if (this.shakeAnimation == null) {
            this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
            final Animation instance = shakeAnimation;
            if (instance !=null) {
                instance.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        final LockSelfActivity activity = LockSelfActivity.this;
                        final PINIndicatorView pinIndicatorView = activity.pinIndicatorView;
                        if (pinIndicatorView !=null) {
                            // Runs after every shake, including pattern failures, when the
                            // indicator is bound but hidden.
                            pinIndicatorView.clear();
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                });
            }
        }
        final TextView title = titleText;
        if (title !=null) {
            // One Animation instance is started on both text views.
            title.startAnimation(shakeAnimation);
            TextView subtitle = subtitleText;
            if (subtitle !=null) {
                subtitle.startAnimation(shakeAnimation);
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onBackPressed() {
        // Back always cancels, with the no-animation transition used on every exit path.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.none, R.anim.none);
        finish();
    }
}
