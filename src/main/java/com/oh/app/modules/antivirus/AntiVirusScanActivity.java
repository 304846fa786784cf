/*
 * Drives a timed antivirus scan screen. It binds the scan views, registers a callback with
 * AntivirusEngine that collects flagged apps into foundApps, and plays a scripted animation in
 * which spinners, a moving scan line and a percent counter advance on fixed delays. Each onStart
 * posts startScanAnimation and each onStop cancels the animators and drops all pending steps, so
 * coming back to the screen replays the sequence from zero. ScanStore.foundCount is shared state:
 * the timed steps and the engine result both add to it, and showResultPage reads it to choose the
 * next screen.
 */
package com.oh.app.modules.antivirus;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.BackgroundTransView;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;
import com.oh.app.modules.donepage.DonePageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.BackGuardHost;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CleanPrefs;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.InfoCard;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.ScanColorUpdater;
import nc.renaelcrepus.appmanager.ScanProgressListener;
import nc.renaelcrepus.appmanager.ScanStore;
import nc.renaelcrepus.appmanager.AntivirusEngine;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.TaskExecutor;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

/**
 * Implements BackGuardHost so the back-guard helpers in CommonUtilsKt can read and set isExiting
 * through isFinishOnExit and setFinishOnExit.
 */
public final class AntiVirusScanActivity extends BaseDialogActivity implements BackGuardHost {
    public static final String ANTIVIRUS_TAG = decode(new byte[]{}, new byte[]{});
    /**
     * Set to true by the engine callback in onCrash, onError and onFinish, and in onResult when
     * shouldNotifyUi is false.
     */
    public final AtomicBoolean scanFinished;
    /**
     * Read only in onResult: when true the result is applied on the UI thread at once, and when
     * false the result only marks scanFinished.
     */
    public final AtomicBoolean shouldNotifyUi;
    public ViewGroup rootView;
    public BackgroundTransView backgroundView;
    public ShieldView shieldView;
    public TextView percentTextView;
    public TextView percentSymbolView;
    /**
     * Last value shown by the percent animation, from 0 to 78. startScanAnimation presets it to 78
     * before the animation starts writing it.
     */
    public int percent;
    public SpinningView privacySpinner;
    public SpinningView trojanSpinner;
    public SpinningView virusSpinner;
    public TextView totalFoundView;
    public ImageView scanLineView;
    public ValueAnimator scanAnimator;
    public AnimatorSet animatorSet;
    /**
     * True between onStart and onStop. onScanComplete and showResultPage do nothing while it is
     * false, so a result that arrives while the screen is stopped does not navigate.
     */
    public boolean isActive;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    // Runs the timed steps of the scan, so that a stop can drop them before the next start posts them again
    public final Handler scanHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock milliseconds taken at the end of startScanAnimation. showResultPage subtracts it
     * from the current time to get the elapsed scan time.
     */
    public long startTime;
    /**
     * Backing value for the BackGuardHost exit flag.
     */
    public boolean isExiting;
    @Override
    public boolean isFinishOnExit() {
        return isExiting;
    }
    @Override
    public void setFinishOnExit(boolean exiting) {
        isExiting = exiting;
    }

    
    /**
     * Both flags start false, so until shouldNotifyUi is set an engine result only marks
     * scanFinished.
     */
    public AntiVirusScanActivity() {
        new AtomicBoolean(true);
        scanFinished = new AtomicBoolean(false);
        shouldNotifyUi = new AtomicBoolean(false);
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch extra matches one expected value, a second extra (taken as the empty
        // string when it is missing) is compared against two values. Either match ends in
        // TaskExecutor.prepare.
        final String stringExtra = getIntent().getStringExtra(decode(new byte[]{}, new byte[]{}));
        String notificationGroup = "";
        if (Objects.equals(stringExtra == null ? "" : stringExtra, decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(decode(new byte[]{}, new byte[]{})) == null) {
                decode(new byte[]{}, new byte[]{});
            }
            final String groupExtra = getIntent().getStringExtra(decode(new byte[]{}, new byte[]{}));
            if (groupExtra != null) {
                notificationGroup = groupExtra;
            }
            if (Objects.equals(notificationGroup, decode(new byte[]{}, new byte[]{}))) {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
            else if (Objects.equals(notificationGroup, decode(new byte[]{}, new byte[]{}))) {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                String brand2 = Build.BRAND;
                decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        // Unless CleanPrefs reports stale, the done page is shown first. The setup below still
        // runs in both cases.
        if (!CleanPrefs.isStale()) {
            DonePageLauncher.showDonePage(this);
        }
        setContentView(R.layout.activity_antivirus_scan);
        setupToolbar((Toolbar)findViewById(R.id.toolbar));
        final View viewById = findViewById(R.id.scan_root_view);
        rootView = (ViewGroup)viewById;
        final StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        final StatusBarTint.Companion companion = StatusBarTint.Companion;
        final ViewGroup rootView = this.rootView;
        // The status bar was made transparent just above, so the root is pushed down by its height
        // to keep content from drawing under it.
        rootView.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
        final View viewById2 = findViewById(R.id.bg);
        backgroundView = (BackgroundTransView)viewById2;
        final View viewById3 = findViewById(R.id.percent_text);
        percentTextView = (TextView)viewById3;
        final View viewById4 = findViewById(R.id.percent_symbol);
        percentSymbolView = (TextView)viewById4;
        final View viewById5 = findViewById(R.id.shield_view);
        shieldView = (ShieldView)viewById5;
        final View viewById6 = findViewById(R.id.total_found_text_view);
        totalFoundView = (TextView)viewById6;
        final View viewById7 = findViewById(R.id.spinning_view_privacy);
        privacySpinner = (SpinningView)viewById7;
        final View viewById8 = findViewById(R.id.spinning_view_virus);
        virusSpinner = (SpinningView)viewById8;
        final View viewById9 = findViewById(R.id.spinning_view_trojan);
        trojanSpinner = (SpinningView)viewById9;
        final View viewById10 = findViewById(R.id.png_cpu_scan_move_line_image_view);
        scanLineView = (ImageView)viewById10;
        final AntivirusEngine instance = AntivirusEngine.INSTANCE;
        final AntiVirusScanActivity activity = this;
        // Registers this activity with the engine. The callback below turns engine events into
        // flags and, when allowed, into the end of the scan.
        instance.register(activity, new AntivirusEngine.Callback() {
            @Override
            public void onStart() {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                CommonUtilsKt.isMainThread();
            }

            @Override
            public void onResult(final List<OHAVLAppInfo> list) {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                // Copies the list at this moment, so later changes to the caller's list do not
                // reach foundApps. Repeated results add up instead of replacing each other.
                AntiVirusScanActivity.this.foundApps.addAll(new ArrayList<OHAVLAppInfo>(list));
                if (AntiVirusScanActivity.this.shouldNotifyUi.get()) {
                    final AntiVirusScanActivity scanActivity = AntiVirusScanActivity.this;
                    // Completion touches animators and views, so it is run on the UI thread.
                    scanActivity.runOnUiThread(() -> finishScanSafely(scanActivity));
                }
                else {
                    AntiVirusScanActivity.this.scanFinished.set(true);
                }
            }

            @Override
            public void onCrash() {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                CommonUtilsKt.isMainThread();
                AntiVirusScanActivity.this.scanFinished.set(true);
            }

            // If an animator is stored here and has already stopped running, it returns without
            // completing. A running one is cancelled first. With no animator stored, it goes
            // straight to onScanComplete.
            private void finishScanSafely(final AntiVirusScanActivity antiVirusScanActivity) {
                final ValueAnimator scanAnimator = antiVirusScanActivity.scanAnimator;
                if (scanAnimator != null) {
                    if (!scanAnimator.isRunning()) {
                        return;
                    }
                    scanAnimator.cancel();
                }
                onScanComplete(antiVirusScanActivity);
            }

            @Override
            public void onFailure(final String s, final String s2) {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                CommonUtilsKt.isMainThread();
            }

            @Override
            public void onError() {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                CommonUtilsKt.isMainThread();
                AntiVirusScanActivity.this.scanFinished.set(true);
            }

            // Only marks the scan finished. It does not navigate by itself.
            @Override
            public void onFinish() {
                AntiVirusScanActivity.this.scanFinished.set(true);
            }
        });
    }

    
    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
        final ViewGroup rootView = this.rootView;
        // Posting defers the start until after onStart returns. Because onStop clears everything,
        // each return to the screen begins the whole sequence again.
        rootView.post(() -> startScanAnimation(this));
    }

    
    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // The back-guard check runs before any animation is cancelled.
        CommonUtilsKt.checkBackGuardFinish(this, this);
        final AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            // Cancelling the set stops both the scan-line loop and the percent count.
            animatorSet.cancel();
        }
        final ValueAnimator scanAnimator = this.scanAnimator;
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        // A null token removes every pending runnable on this handler, which means all spinner
        // steps still waiting in the schedule.
        this.scanHandler.removeCallbacksAndMessages(null);
    }

    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar home button opens the exit dialog and consumes the event instead of
        // finishing the activity.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    
    @Override
    public void onBackPressed() {
        // Back is routed to the same exit dialog rather than the default finish.
        this.showExitDialog();
    }

    /**
     * Engine results collected by onResult. showResultPage hands this same list object to
     * ScanStore.foundList and does not copy it.
     */
    public final ArrayList<OHAVLAppInfo> foundApps = new ArrayList<OHAVLAppInfo>();
    
    /**
     * Formats antivirus_scan_num_content with ScanStore.foundCount as its single argument. For
     * example, a count of 3 fills the format's placeholder with 3.
     */
    public final void updateFoundCount() {
        final TextView totalFoundView = this.totalFoundView;
        final String string = this.getResources().getString(R.string.antivirus_scan_num_content);
        final Object[] array3 = { null };
        array3[0] = ScanStore.foundCount;
        final String text = String.format(string, Arrays.copyOf(array3, array3.length));
        totalFoundView.setText(text);
    }
    
    public final void showExitDialog() {
        CommonUtilsKt.showBackGuardDialog(this, this, new InfoCard(
                decode(new byte[]{}, new byte[]{}),
                decode(new byte[]{}, new byte[]{}),
                decode(new byte[]{}, new byte[]{}),
                decode(new byte[]{}, new byte[]{}),
                decode(new byte[]{}, new byte[]{})));
    }
    
    /**
     * Called only through onScanComplete here. It does nothing if the activity is finishing or not
     * started, so it is safe against late engine results.
     */
    public final void showResultPage() {
        if (isFinishing()) {
            return;
        }
        if (!isActive) {
            return;
        }
        // A zero count means neither the timed steps nor the engine found anything, so the safe
        // done page is shown instead of the detail list.
        if (ScanStore.foundCount == 0) {
            final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            final String string = this.getString(R.string.antivirus_title);
            doneParam.setTitle(string);
            final String string2 = this.getString(R.string.antivirus_done_safe);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, string2, doneParam, string2);
            DonePageUtils.INSTANCE.launchPreActivity(this, doneParam, decode(new byte[]{}, new byte[]{}));
            this.finish();
        }
        else {
            final ScanStore instance = ScanStore.INSTANCE;
            final ArrayList<OHAVLAppInfo> list = this.foundApps;
            // The detail screen reads the apps through ScanStore, so this must be set before
            // startActivity.
            ScanStore.foundList = list;
            this.startActivity(new Intent(this, AntiVirusDetailActivity.class));
            this.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
            this.finish();
            final long currentTimeMillis = System.currentTimeMillis();
            // Stores the time this scan produced findings under KEY_SECOND.
            CleanPrefs.STORE.putLong(CleanPrefs.KEY_SECOND, currentTimeMillis);
            decode(new byte[]{}, new byte[]{});
            decode(new byte[]{}, new byte[]{});
            // Elapsed scan time in milliseconds. For example, a start 12000 ms earlier gives
            // 12000.
            CommonUtilsKt.formatCountRange(System.currentTimeMillis() - this.startTime);
            TaskExecutor.prepare();
        }
    }
    
    /**
     * Builds and starts every animation and timed step of the scan. It resets the shared count
     * first, so a replay after onStop does not add to the old total.
     */
    public static final void startScanAnimation(final AntiVirusScanActivity activity) {
        decode(new byte[]{}, new byte[]{});
        ScanStore.foundCount = 0;
        activity.updateFoundCount();
        // The travel distance is 260dp converted to pixels. For example, a density of 3.0 gives
        // 780px.
        final float n = 260 * activity.getResources().getDisplayMetrics().density;
        // The line moves from the bottom offset up to 0 and back within each 3000 ms cycle.
        final ValueAnimator scanAnimator = ValueAnimator.ofFloat(n, 0.0f, n);
        final ImageView scanLineView = activity.scanLineView;
        scanLineView.animate().alpha(1.0f).setStartDelay(400L).setDuration(200L).setInterpolator(activity.linearInterpolator).start();
        scanAnimator.setDuration(3000L);
        scanAnimator.setStartDelay(400L);
        scanAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        // A repeat count of -1 is ValueAnimator.INFINITE, so the line keeps sweeping until the set
        // is cancelled.
        scanAnimator.setRepeatCount(-1);
        scanAnimator.addUpdateListener(animation -> updateScanLine(activity, animation));
        final BackgroundTransView backgroundView = activity.backgroundView;
        final ColorCallback scanColorUpdater = new ScanColorUpdater(activity);
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Both background colors are captured once. The two update callbacks share this array
        // while moving the background through its middle state.
        final int[] array = new int[2];
        array[0] = backgroundView.startColorDark;
        array[1] = backgroundView.startColorLight;
        final ValueAnimator startAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        startAnim.setDuration(280L);
        // The background transition runs from 440 ms to 1000 ms: a 440 ms delay, then two 280 ms
        // steps played in sequence.
        startAnim.setStartDelay(440L);
        startAnim.setInterpolator(linearInterpolator);
        startAnim.addUpdateListener(animation -> BackgroundTransView.onStartToMiddleUpdate(array, backgroundView, scanColorUpdater, animation));
        final ValueAnimator endAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        endAnim.setDuration(280L);
        endAnim.setInterpolator(linearInterpolator);
        endAnim.addUpdateListener(animation -> BackgroundTransView.onMiddleToEndUpdate(array, backgroundView, scanColorUpdater, animation));
        final AnimatorSet transAnimator = new AnimatorSet();
        backgroundView.transAnimator = transAnimator;
        transAnimator.playSequentially(startAnim, endAnim);
        transAnimator.start();
        final SpinningView privacySpinner = activity.privacySpinner;
        privacySpinner.startSpinning();
        // Fixed schedule: two privacy steps at 1400 and 2800 ms, the switch to trojan at 4200,
        // three trojan steps at 5800, 7200 and 8600, and the switch to virus at 10200. Each step
        // may add one to the count, so the timed steps add at most 5.
        activity.scanHandler.postDelayed(() -> advancePrivacyStep(activity), 1400L);
        activity.scanHandler.postDelayed(() -> advancePrivacyStage(activity), 2800L);
        activity.scanHandler.postDelayed(() -> switchToTrojanSpinner(activity), 4200L);
        activity.scanHandler.postDelayed(() -> advanceTrojanStage(activity), 5800L);
        activity.scanHandler.postDelayed(() -> advanceTrojanStep(activity), 7200L);
        activity.scanHandler.postDelayed(() -> advanceTrojanCheck(activity), 8600L);
        activity.scanHandler.postDelayed(() -> switchToVirusSpinner(activity), 10200L);
        activity.percent = 78;
        // The count runs linearly from 0 to 78 over 10200 ms, the same moment the virus spinner
        // starts. For example, at 5100 ms it shows 39.
        final ValueAnimator percentAnim = ValueAnimator.ofInt(new int[] { 0, 78 });
        percentAnim.setInterpolator(activity.linearInterpolator);
        percentAnim.setDuration(10200L);
        percentAnim.addUpdateListener(animation -> updatePercent(activity, animation));
        // ScanProgressListener receives this animation's lifecycle events.
        percentAnim.addListener(new ScanProgressListener(activity));
        activity.animatorSet = new AnimatorSet();
        // The scan line and the percent count start together and are cancelled together through
        // animatorSet in onStop.
        activity.animatorSet.playTogether(scanAnimator, percentAnim);
        final AnimatorSet animatorSet2 = activity.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.start();
        }
        final ShieldView shieldView = activity.shieldView;
        final AnimatorSet animatorSet3 = new AnimatorSet();
        // The shield's three color animators play together and are kept outside animatorSet, so
        // onStop does not cancel them.
        animatorSet3.playTogether(shieldView.innerEndColorAnimator, shieldView.outerStartColorAnimator, shieldView.outerEndColorAnimator);
        animatorSet3.start();
        activity.startTime = System.currentTimeMillis();
    }
    
    /**
     * Moves the scan line to the animator's current float offset in pixels.
     */
    public static final void updateScanLine(final AntiVirusScanActivity antiVirusScanActivity, final ValueAnimator valueAnimator) {
        final ImageView scanLineView = antiVirusScanActivity.scanLineView;
        final Object animatedValue = valueAnimator.getAnimatedValue();
        scanLineView.setTranslationY((Float)animatedValue);
    }
    
    /**
     * Runs at 1400 ms. It adds one finding and advances the privacy spinner unless
     * RecordStore.shouldShowPrompt is true.
     */
    public static final void advancePrivacyStep(final AntiVirusScanActivity antiVirusScanActivity) {
        if (!RecordStore.shouldShowPrompt()) {
            ScanStore.foundCount++;
            antiVirusScanActivity.updateFoundCount();
            final SpinningView privacySpinner = antiVirusScanActivity.privacySpinner;
            privacySpinner.advanceCount();
        }
    }
    
    /**
     * Runs at 2800 ms with the same gate as the first privacy step.
     */
    public static final void advancePrivacyStage(final AntiVirusScanActivity antiVirusScanActivity) {
        if (!RecordStore.shouldShowPrompt()) {
            ScanStore.foundCount++;
            antiVirusScanActivity.updateFoundCount();
            final SpinningView privacySpinner = antiVirusScanActivity.privacySpinner;
            privacySpinner.advanceCount();
        }
    }
    
    /**
     * Runs at 5800 ms. It counts a trojan finding only while CleanPrefs.getFlag is false.
     */
    public static final void advanceTrojanStage(final AntiVirusScanActivity antiVirusScanActivity) {
        if (!CleanPrefs.getFlag()) {
            ScanStore.foundCount++;
            antiVirusScanActivity.updateFoundCount();
            final SpinningView trojanSpinner = antiVirusScanActivity.trojanSpinner;
            trojanSpinner.advanceCount();
        }
    }
    
    /**
     * Runs at 7200 ms. It counts a finding only while CleanPrefs.isActive is false.
     */
    public static final void advanceTrojanStep(final AntiVirusScanActivity antiVirusScanActivity) {
        if (!CleanPrefs.isActive()) {
            ScanStore.foundCount++;
            antiVirusScanActivity.updateFoundCount();
            final SpinningView trojanSpinner = antiVirusScanActivity.trojanSpinner;
            trojanSpinner.advanceCount();
        }
    }
    
    /**
     * Writes the animated integer both to the label and to percent, so the field always matches
     * the text on screen.
     */
    public static final void updatePercent(final AntiVirusScanActivity antiVirusScanActivity, final ValueAnimator valueAnimator) {
        final TextView percentTextView = antiVirusScanActivity.percentTextView;
        final Object animatedValue = valueAnimator.getAnimatedValue();
        percentTextView.setText(String.valueOf(((Integer)animatedValue).intValue()));
        final Object animatedValue2 = valueAnimator.getAnimatedValue();
        antiVirusScanActivity.percent = (Integer)animatedValue2;
    }
    
    /**
     * Runs at 8600 ms. It counts a finding only while CleanPrefs.isEnabled is false.
     */
    public static final void advanceTrojanCheck(final AntiVirusScanActivity antiVirusScanActivity) {
        if (!CleanPrefs.isEnabled()) {
            ScanStore.foundCount++;
            antiVirusScanActivity.updateFoundCount();
            final SpinningView trojanSpinner = antiVirusScanActivity.trojanSpinner;
            trojanSpinner.advanceCount();
        }
    }
    
    /**
     * Runs at 4200 ms, when the privacy spinner fades out as the trojan spinner takes over.
     */
    public static final void switchToTrojanSpinner(final AntiVirusScanActivity antiVirusScanActivity) {
        final SpinningView privacySpinner = antiVirusScanActivity.privacySpinner;
        privacySpinner.fadeOutStroke();
        final SpinningView trojanSpinner = antiVirusScanActivity.trojanSpinner;
        trojanSpinner.startSpinning();
    }
    
    /**
     * Runs at 10200 ms, when the trojan spinner fades out and the virus spinner starts, matching
     * the moment the percent count reaches 78.
     */
    public static final void switchToVirusSpinner(final AntiVirusScanActivity antiVirusScanActivity) {
        final SpinningView trojanSpinner = antiVirusScanActivity.trojanSpinner;
        trojanSpinner.fadeOutStroke();
        final SpinningView virusSpinner = antiVirusScanActivity.virusSpinner;
        virusSpinner.startSpinning();
    }
    
    /**
     * Adds the engine's findings to the count from the timed steps, then shows the result. For
     * example, 3 timed findings plus 2 apps gives 5.
     */
    public static final void onScanComplete(final AntiVirusScanActivity antiVirusScanActivity) {
        if (!antiVirusScanActivity.isActive) {
            return;
        }
        // With an empty foundApps the count and its label stay as the timed steps left them.
        if (antiVirusScanActivity.foundApps.size() > 0) {
            ScanStore.foundCount += antiVirusScanActivity.foundApps.size();
            antiVirusScanActivity.updateFoundCount();
        }
        antiVirusScanActivity.showResultPage();
    }

    
}
