/*
 * Shows the phone boost screen: onCreate reads memory totals and running apps, and with nothing to
 * boost it opens the done page and finishes. Otherwise it works out the freed amount and the
 * before and after usage percentages, and collectIconsAndStart, on a background executor, gathers
 * up to four app icons and stops every listed app. It then posts startBoostAnimations to the root
 * view, which starts the background, rocket, bubble, line, icon, star, counter and Lottie
 * animations. When the rocket set ends, a scan time and flag are saved and the done page replaces
 * this activity; onStop cancels the main animator set and the Lottie animation.
 */
package com.oh.app.modules.phoneboost;


import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.StringDecoder;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.modules.phoneboost.view.BubbleDownView;
import com.oh.app.modules.phoneboost.view.LineDownView;
import com.oh.app.modules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AnimatorEndListener;
import nc.renaelcrepus.appmanager.AppConfig;
import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.ItemTotals;
import nc.renaelcrepus.appmanager.JunkScanCache;
import nc.renaelcrepus.appmanager.MemoryStats;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.RandomHelper;
import nc.renaelcrepus.appmanager.RunningAppCleaner;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;

public final class PhoneBoostScanActivity extends BaseActivity {

    /**
     * Lottie view found in onCreate; startLottie, slideLottieOut and onStop read it, and each of
     * them checks it for null and calls Preconditions.fail instead of using it.
     */
    public LottieAnimationView lottieView;
    /**
     * Main animator set built at the end of startBoostAnimations, holding the icon, star,
     * description, counter and Lottie slide-out animators; it stays null until then, which is why
     * onStop checks it before cancelling.
     */
    public AnimatorSet animatorSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String action = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String from = "";
        if (Preconditions.areEqual(action == null ? "" : action, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            final String fromExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (fromExtra != null) {
                from = fromExtra;
            }
            if (Preconditions.areEqual(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }

        // Inflated before every findViewById call below; the early exit comes after this, so the
        // layout is inflated even when the screen closes at once.
        setContentView(R.layout.activity_phone_boost_emit);

        setupToolbar(findViewById(R.id.toolbar));
        final ViewGroup rootView = findViewById(R.id.root_view);

        // The status bar is made transparent with a dark overlay, so the root view is padded at
        // the top by the status bar height to keep its content below the bar.
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        final View lottieView = findViewById(R.id.lottie_animation_view);
        // The view is checked, then cast to LottieAnimationView and stored in the field that the
        // animation helpers and onStop use.
        Preconditions.checkNotNull(lottieView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lottieView = (LottieAnimationView) lottieView;

        // Element 0 is used as total RAM and element 1 is subtracted from it to get used RAM; for
        // example 4000 total and 1000 in element 1 give 3000 used.
        final long[] ramSizes = MemoryStats.readMemory();
        final long totalRam = ramSizes[0];
        final long usedRam = ramSizes[0] - ramSizes[1];
        final List<ItemSource> apps = RunningAppCleaner.listRunningApps();


        // With no running apps, or with zero total or used RAM, the done page is opened with the
        // boost title and description, the activity finishes, and the return skips all animation
        // setup. The zero total check also keeps the percentage divisions below from dividing by
        // zero.
        if (apps.isEmpty() || totalRam == 0L || usedRam == 0L) {
            final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            final String title = getString(R.string.phone_boost_title);
            Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(title);
            final String name = getString(R.string.phone_boost_result_content_desc);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, name, doneParam, name);
            DonePageUtils.INSTANCE.launchPreActivity(this, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
            return;
        }

        // totals.total becomes the sum of all running app sizes; it drives the after percentage
        // and is later passed to the done page as triggerTime.
        final ItemTotals totals = new ItemTotals();
        for (final ItemSource app : apps) {
            totals.total = app.size + totals.total;
        }
        // When the sizes sum to zero, the freed amount is instead a random percentage of used RAM:
        // if nextInt(5) returns 2 the factor is 7, so 3000 used gives 3000 * 7 / 100 = 210,
        // multiplied before dividing in long arithmetic.
        if (totals.total == 0L) {
            final RandomHelper randomHelper = RandomHelper.INSTANCE;
            totals.total = (randomHelper.nextInt(5) + 5) * usedRam / 100;
        }
        // Both percentages use integer division and truncate: total 4000, used 3000 and freed 500
        // give usagePercent 75 and afterPercent 2500 * 100 / 4000 = 62.
        final int usagePercent = (int) (usedRam * 100 / totalRam);
        final int afterPercent = (int) ((usedRam - totals.total) * 100 / totalRam);

        final TextView counterView = findViewById(R.id.number_label);
        // Until the counter animation takes over, the label shows the difference, 75 - 62 = 13 in
        // that example; half a second after the animations start it is reset to usagePercent and
        // then counts down to afterPercent.
        counterView.setText(String.valueOf(usagePercent - afterPercent));
        final ArrayList<Drawable> icons = new ArrayList<>();
        final int afterPercentVal = afterPercent;
        final int usagePercentVal = usagePercent;
        final TextView counterViewVal = counterView;
        // Icon lookup and stopping apps run on the shared executor, off the main thread;
        // collectIconsAndStart fills the icons list there and posts back to the root view before
        // any view is touched.
        ExecutorHolder.executor.execute(() -> collectIconsAndStart(apps, icons, rootView, PhoneBoostScanActivity.this, usagePercentVal, afterPercentVal, totals, counterViewVal));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home (up) item finishes the activity; every item is still passed on to the
        // superclass.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the set held in animatorSet is cancelled here; the background, rocket and bubble
        // sets are kept on their own views.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        lottieView.cancelAnimation();
    }

    /**
     * Builds four animators for one app icon and appends them to animatorList without starting
     * them; the caller plays the whole list together. Times are relative to startDelay: 0 to 500
     * ms the icon scales from 0 to 1 and fades from 0.3 to full alpha, 0 to 750 ms it slides from
     * slideInY back to its layout position, 1250 to 1750 ms it shifts toward 1 dp right and 5 dp
     * up, and 1580 to 1750 ms it shrinks to nothing. A negative slideInY, as the caller passes,
     * makes the icon start above its place.
     */
    public final void animateIconIn(final AppCompatImageView icon, final Drawable iconDrawable, final long startDelay, final float slideInY, final ArrayList<Animator> animatorList) {
        icon.setImageDrawable(iconDrawable);

        final ValueAnimator appearAlphaScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        appearAlphaScaleAnimator.setStartDelay(startDelay);
        appearAlphaScaleAnimator.setDuration(500L);
        Preconditions.checkNotNull(appearAlphaScaleAnimator, "");
        // The listener makes the icon visible when this animator starts, and the update listener
        // scales and fades it from there.
        appearAlphaScaleAnimator.addListener(new IconShowListener(icon));
        appearAlphaScaleAnimator.addUpdateListener(animation -> fadeInScale(icon, animation));

        // The value runs from 1 to 0 and is multiplied by slideInY, so the translation starts at
        // slideInY and ends at 0.
        final ValueAnimator appearInAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        appearInAnimator.setStartDelay(startDelay);
        appearInAnimator.setDuration(750L);
        appearInAnimator.addUpdateListener(animation -> slideOutY(icon, slideInY, animation));

        final ValueAnimator vibrateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        vibrateAnimator.setStartDelay(1250L + startDelay);
        vibrateAnimator.setDuration(500L);
        vibrateAnimator.addUpdateListener(animation -> jitterView(icon, animation));

        final ValueAnimator blastOffAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        blastOffAnimator.setStartDelay(1580L + startDelay);
        blastOffAnimator.setDuration(170L);
        blastOffAnimator.addUpdateListener(animation -> applyRocketScale(icon, animation));

        animatorList.add(appearAlphaScaleAnimator);
        animatorList.add(appearInAnimator);
        animatorList.add(vibrateAnimator);
        animatorList.add(blastOffAnimator);
    }

    /**
     * Builds five animators for a star and appends them to animatorList for the caller to play.
     * Relative to startDelay: 0 to 150 ms it grows from 0 to full scale and is made visible, 150
     * to 470 ms it squeezes to 0.6, 470 to 820 ms it returns to 1, and 820 to 990 ms it shrinks to
     * 0. The alpha animator runs 540 to 590 ms, so the star is already fully transparent while the
     * later scale steps still run.
     */
    public final void animateStarIn(final AppCompatImageView star, final long startDelay, final ArrayList<Animator> animatorList) {
        final ValueAnimator growFadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        growFadeAnimator.setStartDelay(startDelay);
        growFadeAnimator.setDuration(150L);
        Preconditions.checkNotNull(growFadeAnimator, "");
        growFadeAnimator.addListener(new StarShowListener(star));
        growFadeAnimator.addUpdateListener(animation -> applyGrowScale(star, animation));

        final ValueAnimator squeezePulseAnimator = ValueAnimator.ofFloat(1.0f, 0.6f);
        squeezePulseAnimator.setStartDelay(150L + startDelay);
        squeezePulseAnimator.setDuration(320L);
        squeezePulseAnimator.addUpdateListener(animation -> applyPulseScale(star, animation));

        final ValueAnimator expandBurstAnimator = ValueAnimator.ofFloat(0.6f, 1.0f);
        expandBurstAnimator.setStartDelay(470L + startDelay);
        expandBurstAnimator.setDuration(350L);
        expandBurstAnimator.addUpdateListener(animation -> scaleUpBounce(star, animation));

        final ValueAnimator compressAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        compressAnimator.setStartDelay(820L + startDelay);
        compressAnimator.setDuration(170L);
        compressAnimator.addUpdateListener(animation -> applyShrinkScale(star, animation));

        final ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setStartDelay(540L + startDelay);
        fadeOutAnimator.setDuration(50L);
        fadeOutAnimator.addUpdateListener(animation -> fadeOutAlpha(star, animation));

        animatorList.add(growFadeAnimator);
        animatorList.add(squeezePulseAnimator);
        animatorList.add(expandBurstAnimator);
        animatorList.add(compressAnimator);
        animatorList.add(fadeOutAnimator);
    }

    /**
     * Runs on the main thread, posted by collectIconsAndStart once the icons are gathered. It
     * starts three sets that are stored on their views (background, rocket, bubbles), asks the
     * line view to play, and gathers the icon, star, description, counter and Lottie animators
     * into one set stored in activity.animatorSet. The end of the rocket set is what leads to the
     * done page; startTimestamp marks when the animations began.
     */
    public static final void startBoostAnimations(final PhoneBoostScanActivity activity, final ArrayList<Drawable> icons, final ViewGroup rootView, final int usagePercent,
                                     final int afterPercent, final ItemTotals totals, final TextView counterView) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(icons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(totals, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final long startTimestamp = System.currentTimeMillis();

        // 背景动画
        final BoostEmitBackgroundView backgroundView = activity.findViewById(R.id.scan_background_view);
        // Each frame of the background animators hands a color to this callback, which paints the
        // root view's background with it.
        final ColorCallback<Integer, Unit> colorCallback = color -> {
            rootView.setBackgroundColor((Integer) color);
            return Unit.INSTANCE;
        };
        Preconditions.checkNotNull(colorCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final LinearInterpolator interpolator = new LinearInterpolator();
        final int[] noGarbageColors = {backgroundView.noGarbageColorDark, backgroundView.noGarbageColorLight};
        final ValueAnimator flashLightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        flashLightAnimator.setDuration(280L);
        flashLightAnimator.setInterpolator(interpolator);
        flashLightAnimator.addUpdateListener(animation -> {
            BoostEmitBackgroundView.animateHasToMid(noGarbageColors, backgroundView, colorCallback, animation);
        });
        final ValueAnimator setupHelpAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        setupHelpAnimator.setDuration(280L);
        setupHelpAnimator.setInterpolator(interpolator);
        setupHelpAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.animateMidToNoGarbage(noGarbageColors, backgroundView, colorCallback, animation));
        // After a 1440 ms delay the two 280 ms linear steps play one after the other, so the
        // background color change ends at 1440 + 560 = 2000 ms.
        final AnimatorSet backgroundAnimatorSet = new AnimatorSet();

        backgroundView.animatorSet = backgroundAnimatorSet;
        backgroundAnimatorSet.setStartDelay(1440L);
        backgroundAnimatorSet.playSequentially(flashLightAnimator, setupHelpAnimator);
        backgroundAnimatorSet.start();

        // 火箭动画
        final RocketView rocketView = activity.findViewById(R.id.rocket_view);
        // Runs when the rocket set ends. If the activity is already finishing, for example after
        // the up button, nothing is saved or launched. Otherwise it stores the current time and
        // the cached flag from AppConfig in the JunkScanCache preferences, opens the done page
        // with the freed total as triggerTime, and finishes this activity.
        final Callback<Unit> onRocketAnimationEnd = () -> {
            if (!activity.isFinishing()) {
                final long currentTimeMillis = System.currentTimeMillis();
                Preferences.Companion.get(JunkScanCache.PREF_FILE).putLong(JunkScanCache.KEY_TIME, currentTimeMillis);
                final int flag = AppConfig.getCachedFlag();
                Preferences.Companion.get(JunkScanCache.PREF_FILE).putInt(JunkScanCache.KEY_VERSION, flag);

                final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                final String title = activity.getString(R.string.phone_boost_title);
                Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
                doneParam.setTitle(title);
                final String name = activity.getString(R.string.phone_boost_result_content_desc);
                HashUtil.applyDescription(new byte[]{}, new byte[]{}, name, doneParam, name);
                doneParam.triggerTime = totals.total;
                DonePageUtils.INSTANCE.launchPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));

                activity.finish();

                final long costDuration = System.currentTimeMillis() - startTimestamp;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                CommonUtilsKt.formatCountRange(costDuration);
                TaskExecutor.prepare();
            }
            return Unit.INSTANCE;
        };
        Preconditions.checkNotNull(onRocketAnimationEnd, StringDecoder.decode(new byte[]{}, new byte[]{}));

        rocketView.setVisibility(View.VISIBLE);
        final LinearInterpolator rocketInterpolator = new LinearInterpolator();
        // The rocket's first move runs from 350 dp to 50 dp over 440 ms; the values go to
        // RocketView.onTranslateUpdate, which decides how they are applied.
        final ValueAnimator launchUpAnimator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(350), DisplayUtils.dpToPx(50));
        launchUpAnimator.setInterpolator(rocketInterpolator);
        launchUpAnimator.setDuration(440L);
        launchUpAnimator.addUpdateListener(animation -> RocketView.onTranslateUpdate(rocketView, animation));

        // The timing pairs passed to createAnimator chain end to end: 440 + 480 = 920, 920 + 240 =
        // 1160, 1160 + 640 = 1800 and 1800 + 1570 = 3370, each matching the next call, so read as
        // delay then duration the steps follow each other with no gap and the color transition
        // runs 3370 to 3720 ms.
        final ValueAnimator launchDownAnimator = HashUtil.createAnimator(new float[]{DisplayUtils.dpToPx(50), DisplayUtils.dpToPx(100)}, rocketInterpolator, 440L, 480L);
        launchDownAnimator.addUpdateListener(animation -> RocketView.onShiftUpdate(rocketView, animation));
        final ValueAnimator bounceUpAnimator = HashUtil.createAnimator(new float[]{DisplayUtils.dpToPx(100), DisplayUtils.dpToPx(70)}, rocketInterpolator, 920L, 240L);
        bounceUpAnimator.addUpdateListener(animation -> RocketView.onMoveUpdate(rocketView, animation));

        final ValueAnimator bounceDownAnimator = HashUtil.createAnimator(new float[]{DisplayUtils.dpToPx(70), DisplayUtils.dpToPx(50)}, rocketInterpolator, 1160L, 640L);
        bounceDownAnimator.addUpdateListener(animation -> RocketView.onPositionUpdate(rocketView, animation));
        final ValueAnimator settleDownAnimator = HashUtil.createAnimator(new float[]{DisplayUtils.dpToPx(50), DisplayUtils.dpToPx(100)}, rocketInterpolator, 1800L, 1570L);
        settleDownAnimator.addUpdateListener(animation -> RocketView.onOffsetUpdate(rocketView, animation));
        final ValueAnimator colorTransition = HashUtil.createAnimator(new float[]{0.0f, 1.0f}, rocketInterpolator, 3370L, 350L);
        colorTransition.addUpdateListener(animation -> RocketView.onLaunchProgressUpdate(rocketView, animation));

        // With four keyframes and a repeat count of 5 the flicker runs six times, 320 ms each,
        // 1920 ms in all.
        final ValueAnimator flickerAnimator = HashUtil.createAnimator(new float[]{0.0f, 1.0f, 0.0f, 1.0f}, rocketInterpolator, 560L, 320L);
        flickerAnimator.setRepeatCount(5);
        flickerAnimator.addUpdateListener(animation -> RocketView.onFireScaleUpdate(rocketView, animation));
        final AnimatorSet rocketAnimatorSet = new AnimatorSet();
        rocketView.animatorSet = rocketAnimatorSet;

        // All seven children play together and the set ends after its longest child, so the
        // callback given to AnimatorEndListener comes after the rocket's last step.
        rocketAnimatorSet.addListener(new AnimatorEndListener(onRocketAnimationEnd));
        rocketAnimatorSet.playTogether(launchUpAnimator, launchDownAnimator, bounceUpAnimator, bounceDownAnimator,
                settleDownAnimator, colorTransition, flickerAnimator);
        rocketAnimatorSet.start();

        // 气泡发射动画
        final BubbleDownView bubbleDownView = activity.findViewById(R.id.bubble_view);
        final int bubbleCount = bubbleDownView.bubbleCount;

        // The loop begins at index 1, so bubble 0 keeps its existing color, position and delay;
        // each later bubble is placed relative to the one before it, so the order of the steps
        // matters.
        for (int index = 1; index < bubbleCount; ++index) {
            bubbleDownView.bubbles.get(index).color = Color.WHITE;

            final BubbleDownView.Bubble bubble = bubbleDownView.bubbles.get(index);
            final float radius = bubbleDownView.bubbles.get(index).radius;
            final float lastX = bubbleDownView.fractionY + bubbleDownView.viewWidth / 4;
            final float randomX = bubbleDownView.random.nextFloat();
            final int width = bubbleDownView.viewWidth;
            // X moves a quarter width past the previous bubble plus a random part of another
            // quarter, then wraps so it stays between radius and width minus radius: width 1000,
            // radius 20, previous X 100 and random 0.5 give (125 + 100 + 250) % 960 + 20 = 495.
            // fractionY holds that last X for the next bubble.
            bubble.centerX = (randomX * width / 4f + lastX) % (width - bubbleDownView.bubbles.get(index).radius * 2) + radius;
            bubbleDownView.fractionY = bubbleDownView.bubbles.get(index).centerX;

            final BubbleDownView.Bubble bubble2 = bubbleDownView.bubbles.get(index);
            final int height2 = bubbleDownView.viewHeight;
            final float lastY2 = bubbleDownView.fractionX + height2 / 4;
            final float randomY2 = bubbleDownView.random.nextFloat();
            final float heightF2 = bubbleDownView.viewHeight;
            // Y follows the same quarter step from fractionX, is taken modulo the view height and
            // then offset by the height, so it lands between one and two view heights; this step
            // reads fractionX but does not update it.
            bubble2.centerY = (randomY2 * heightF2 / 4f + lastY2) % heightF2 + height2;

            final BubbleDownView.Bubble bubble3 = bubbleDownView.bubbles.get(index);
            final float lastY3 = bubbleDownView.fractionX + bubbleDownView.viewHeight / 4;
            final float randomY3 = bubbleDownView.random.nextFloat();
            final float height3 = bubbleDownView.viewHeight;
            // startOffset uses the same stepping from the previous offset, stays below the view
            // height, and is saved in fractionX for the next bubble; each bubble also gets a
            // random delay of up to 3000 ms if nextFloat stays below 1.
            bubble3.startOffset = (randomY3 * height3 / 4f + lastY3) % height3;
            bubbleDownView.fractionX = bubbleDownView.bubbles.get(index).startOffset;
            bubbleDownView.bubbles.get(index).delay = (long) (bubbleDownView.random.nextFloat() * 3000);
        }

        final ArrayList<Animator> animators = new ArrayList<>();
        // This loop covers every bubble, including bubble 0. Duration is 4400 ms plus up to 2000
        // ms more, each animator waits for its bubble's own delay, and BubbleDownView.updateBubble
        // receives the progress.
        for (BubbleDownView.Bubble bubble : bubbleDownView.bubbles) {
            final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

            animator.setDuration((long) (bubbleDownView.random.nextFloat() * 2000 + 4400));
            animator.setStartDelay(bubble.delay);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> BubbleDownView.updateBubble(bubble, bubbleDownView, animation));
            animators.add(animator);
        }

        final AnimatorSet bubbleAnimatorSet = new AnimatorSet();
        bubbleDownView.animatorSet = bubbleAnimatorSet;
        bubbleAnimatorSet.playTogether(animators);
        bubbleAnimatorSet.start();

        // 直线加载动画
        activity.<LineDownView>findViewById(R.id.line_down_view).playLines();

        // 图标退出动画
        final ArrayList<Animator> iconAnimators = new ArrayList<>();
        // iconAnimators collects every animator of the main set: four per icon and five per star
        // from this loop, then the description, counter and Lottie ones.
        final int iconCount = icons.size();

        // 星星动画
        for (int index = 0; index < iconCount; index++) {
            final AppCompatImageView iconView;
            final AppCompatImageView starView;
            final long startDelay;
            switch (index) {
                case 0: {
                    iconView = activity.findViewById(R.id.icon_view_1);
                    starView = activity.findViewById(R.id.star_view_1);
                    Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final Drawable icon = icons.get(0);
                    Preconditions.checkNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // rootView.getHeight() is read when this posted code runs, so each slide
                    // distance uses the root height at that moment.
                    activity.animateIconIn(iconView, icon, 0L, -rootView.getHeight() * 0.75f, iconAnimators);
                    Preconditions.checkNotNull(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    startDelay = 1700L;
                    break;
                }
                case 1: {
                    iconView = activity.findViewById(R.id.icon_view_2);
                    starView = activity.findViewById(R.id.star_view_2);
                    Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final Drawable icon = icons.get(1);
                    Preconditions.checkNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.animateIconIn(iconView, icon, 670L, -rootView.getHeight() * 0.500f, iconAnimators);
                    Preconditions.checkNotNull(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    startDelay = 2150L;
                    break;
                }
                case 2: {
                    iconView = activity.findViewById(R.id.icon_view_3);
                    starView = activity.findViewById(R.id.star_view_3);
                    Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final Drawable icon = icons.get(2);
                    Preconditions.checkNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.animateIconIn(iconView, icon, 1000L, -rootView.getHeight() * 0.600f, iconAnimators);
                    Preconditions.checkNotNull(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    startDelay = 2550L;
                    break;
                }
                case 3: {
                    iconView = activity.findViewById(R.id.icon_view_4);
                    starView = activity.findViewById(R.id.star_view_4);
                    Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final Drawable icon = icons.get(3);
                    Preconditions.checkNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.animateIconIn(iconView, icon, 330L, -rootView.getHeight() * 0.900f, iconAnimators);
                    Preconditions.checkNotNull(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    startDelay = 2100L;
                    break;
                }
                default: {
                    continue;
                }
            }
            // Reached only from the four cases, each of which sets starView and startDelay before
            // breaking.
            activity.animateStarIn(starView, startDelay, iconAnimators);
        }

        final ViewGroup descLayout = activity.findViewById(R.id.desc_layout);
        // The description grows from 0.8 to full scale over the first 500 ms while rising from 30
        // dp below to its place, and it is made visible when this animator starts.
        final ValueAnimator scaleInAnimator = ValueAnimator.ofFloat(0.80f, 1.0f);
        scaleInAnimator.setDuration(500L);
        Preconditions.checkNotNull(scaleInAnimator, "");
        scaleInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(descLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
                descLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        scaleInAnimator.addUpdateListener(animation -> animateGroupScaleIn(descLayout, animation));

        // From 3370 ms for 250 ms the same value, 1 to 0, sets both scale and alpha of the
        // description, while it moves down by up to 30 percent of the root height.
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.setStartDelay(3370L);
        alphaAnimator.setDuration(250L);
        alphaAnimator.addUpdateListener(animation -> animateGroupIn(descLayout, rootView, animation));

        // Half a second in, the label switches from the difference to usagePercent; at 900 ms the
        // counter animator starts stepping it down to afterPercent over 2100 ms.
        rootView.postDelayed(() -> setCounterText(counterView, usagePercent), 500L);

        // ofInt gives Integer values, which updateCounterText reads; when this animator starts,
        // the text of desc_label is replaced.
        final ValueAnimator counterAnimator = ValueAnimator.ofInt(usagePercent, afterPercent);
        counterAnimator.setStartDelay(900L);
        counterAnimator.setDuration(2100L);
        Preconditions.checkNotNull(counterAnimator, "");
        counterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final TextView percentText = activity.findViewById(R.id.desc_label);
                percentText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        counterAnimator.addUpdateListener(animation -> {
            updateCounterText(counterView, animation);
        });

        iconAnimators.add(scaleInAnimator);
        iconAnimators.add(alphaAnimator);
        iconAnimators.add(counterAnimator);

        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The Lottie view becomes visible and starts playing 450 ms after this code runs.
        activity.lottieView.postDelayed(() -> startLottie(activity), 450L);

        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The Lottie height is read now; from 3250 ms for 230 ms the view slides down by that
        // height while fading out.
        final ValueAnimator lottieOutAnimator = ValueAnimator.ofFloat(0.0f, activity.lottieView.getHeight());
        lottieOutAnimator.setStartDelay(3250L);
        lottieOutAnimator.setDuration(230L);
        lottieOutAnimator.addUpdateListener(animation -> slideLottieOut(activity, animation));
        iconAnimators.add(lottieOutAnimator);

        // Stored in the field so onStop can cancel it; all children play together, each after its
        // own start delay.
        final AnimatorSet iconAnimatorSet = new AnimatorSet();
        activity.animatorSet = iconAnimatorSet;
        iconAnimatorSet.playTogether(iconAnimators);
        iconAnimatorSet.start();
    }

    /**
     * Used by the description's exit animator: the value (1 to 0) sets scale X, scale Y and alpha
     * alike, and the fraction moves it down; at fraction 0.5 the layout is at half size, half
     * alpha and 15 percent of the root height lower.
     */
    public static final void animateGroupIn(final ViewGroup descLayout, final ViewGroup rootView, final ValueAnimator animation) {
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleY((Float) animatedValue2);
        final Object animatedValue3 = animation.getAnimatedValue();
        if (animatedValue3 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setAlpha((Float) animatedValue3);

        final float height = rootView.getHeight();
        descLayout.setTranslationY(height * 0.300f * animation.getAnimatedFraction());
    }

    /**
     * Sets both scales from the value and eases the translation from 30 dp to 0 as the fraction
     * goes from 0 to 1; at fraction 0.5 the layout sits 15 dp low.
     */
    public static final void animateGroupScaleIn(final ViewGroup descLayout, final ValueAnimator animation) {
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleY((Float) animatedValue2);

        final float dpToPx = DisplayUtils.dpToPx(30);
        descLayout.setTranslationY(dpToPx * (1f - animation.getAnimatedFraction()));
    }

    /**
     * Moves the icon linearly toward 1 dp right and 5 dp up as the fraction grows; it does not
     * swing back and forth.
     */
    public static final void jitterView(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final float dpToPx = DisplayUtils.dpToPx(1);
        view.setTranslationX(dpToPx * animation.getAnimatedFraction());
        final float dpToPx2 = DisplayUtils.dpToPx(-5);
        view.setTranslationY(dpToPx2 * animation.getAnimatedFraction());
    }

    /**
     * Uses the fraction, not the value: fraction 0.5 gives scale 0.5 and alpha 0.5 * 0.7 + 0.3 =
     * 0.65, and alpha starts at 0.3 rather than 0.
     */
    public static final void fadeInScale(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setScaleX(animation.getAnimatedFraction());
        view.setScaleY(animation.getAnimatedFraction());
        view.setAlpha(animation.getAnimatedFraction() * 0.7f + 0.3f);
    }

    /**
     * Multiplies the 1-to-0 value by slideInY, so with slideInY -900 and value 0.5 the icon sits
     * 450 px above its place.
     */
    public static final void slideOutY(final AppCompatImageView view, final float slideInY, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setTranslationY((Float) animatedValue * slideInY);
    }

    /**
     * Sets both scales from the animated value; animateIconIn uses it for the icon's final shrink
     * from 1 to 0.
     */
    public static final void applyRocketScale(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Sets both scales from the value; animateStarIn uses it for the star's step back from 0.6 to
     * 1.
     */
    public static final void scaleUpBounce(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Sets both scales from the value; animateStarIn uses it for the star's final shrink from 1 to
     * 0.
     */
    public static final void applyShrinkScale(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Sets both scales from the value; animateStarIn uses it for the star's squeeze from 1 to 0.6.
     */
    public static final void applyPulseScale(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Sets both scales from the value; animateStarIn uses it for the star's first growth from 0 to
     * 1.
     */
    public static final void applyGrowScale(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        final Object animatedValue2 = animation.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Sets alpha straight from the value; animateStarIn uses it for the star's 50 ms fade from 1
     * to 0.
     */
    public static final void fadeOutAlpha(final AppCompatImageView view, final ValueAnimator animation) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setAlpha(((Float) animatedValue).floatValue());
    }

    /**
     * The counter animator is built with ofInt, so the value is an Integer and is shown as plain
     * digits.
     */
    public static final void updateCounterText(final TextView counterView, final ValueAnimator animation) {
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        counterView.setText(String.valueOf(((Integer) animatedValue).intValue()));
    }

    /**
     * Shows a fixed percentage; startBoostAnimations posts it half a second after the animations
     * start.
     */
    public static final void setCounterText(final TextView view, int percent) {
        view.setText(String.valueOf(percent));
    }

    /**
     * Translation follows the value (0 to the view's height) and alpha follows 1 minus the
     * fraction, so at fraction 0.5 the view is half its height lower at half alpha.
     */
    public static final void slideLottieOut(final PhoneBoostScanActivity activity, final ValueAnimator animation) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        activity.lottieView.setTranslationY((Float) animatedValue);
        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        activity.lottieView.setAlpha(1 - animation.getAnimatedFraction());
    }

    /**
     * Makes the Lottie view visible and starts its animation; onStop cancels it.
     */
    public static final void startLottie(final PhoneBoostScanActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        activity.lottieView.setVisibility(View.VISIBLE);

        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        activity.lottieView.playAnimation();
    }

    /**
     * Runs on the executor thread, with the raw entity list cast to ItemSource. For each app it
     * looks up a cached icon by name, then stops the app whether or not it had an icon, so fewer
     * than four icons can result. Only after every app has been handled does it post
     * startBoostAnimations to the root view, which runs it on the main thread.
     */
    public static final void collectIconsAndStart(final List entities, final ArrayList icons, final ViewGroup rootView, final PhoneBoostScanActivity activity, int usagePercent,
                                     int afterPercent, final ItemTotals totals, final TextView counterView) {
        Preconditions.checkNotNull(icons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(totals, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (final ItemSource entity : (List<ItemSource>) entities) {
            final Drawable allIcon = (Drawable) AppInfoCache.INSTANCE.getAllIcons().get(entity.name);
            // The animation shows the first four icons; every app is stopped
            if (allIcon != null && icons.size() < 4) {
                icons.add(allIcon);
            }
            RunningAppCleaner.killApps(entity);
        }

        rootView.post(() -> {
            startBoostAnimations(activity, icons, rootView, usagePercent, afterPercent, totals, counterView);
        });
    }
}
