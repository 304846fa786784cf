/*
 * Runs a battery saver optimize screen that loads icons for the package names passed in the intent
 * and extracts up to three palette colors per icon on a background executor. Meanwhile the root
 * background animates from red through orange to green while the hexagon view animates a property
 * from 0 to 1. The bottom view's result animation starts right away if extraction has finished,
 * through a pending callback when extraction finishes, or after a 200 ms wait with whatever colors
 * are in place. The UI thread and the executor share the volatile dataLoaded flag and pendingTask
 * field.
 */
package com.oh.app.modules.batterysaver;



import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.palette.graphics.Palette;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.appmanager.Analytics;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BatteryOptimizeCallback;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.OptimizeAnimationCallback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Screen shown as a dialog-style activity; onCreate must run first because every animation step
 * writes to rootView.
 */
public final class BatterySaverOptimizeActivity extends BaseDialogActivity {

    /**
     * Intent extra key under which onCreate reads the ArrayList of package names.
     */
    public static final String PACKAGE_LIST_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Assigned in onCreate; each background color update writes to it.
     */
    public ViewGroup rootView;
    /**
     * Grace period in milliseconds that awaitThenShow waits before showing results without
     * extracted colors.
     */
    public final long delayMillis = 200L;
    /**
     * Written on the UI thread in setupAnimations, then cleared by awaitThenShow and read by
     * extractPalettes, both on the executor; volatile so each thread sees the latest value.
     */
    public volatile OptimizeCallback pendingTask;
    /**
     * Set to true only after extractPalettes has processed every icon, so a true value means the
     * colors array holds its final contents.
     */
    public volatile boolean dataLoaded;

    /**
     * Update listener for the 0 to 2 background animator, mixing two colors per half of the run.
     */
    public static final void updateBackgroundColor(ArgbEvaluator evaluator, int redColor, int orangeColor, int greenColor, BatterySaverOptimizeActivity activity, ValueAnimator animation) {
        Object color;
        Preconditions.checkParameterIsNotNull(evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The animated value runs from 0 to 2: red to orange in the first half, orange to green in the second.
        if (animation.getAnimatedFraction() <= 0.5d) {
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // In the first half the value itself is the blend fraction: at fraction 0.25 the
            // linear value is 0.5, halfway between red and orange.
            color = evaluator.evaluate((Float) animatedValue, Integer.valueOf(redColor), Integer.valueOf(orangeColor));
            if (color == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            Object animatedValue2 = animation.getAnimatedValue();
            if (animatedValue2 == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Subtracting 1 maps the second-half values 1 to 2 onto 0 to 1: at fraction 0.75 the
            // value is 1.5, giving 0.5, halfway between orange and green.
            color = evaluator.evaluate(Float.valueOf(((Float) animatedValue2).floatValue() - 1), Integer.valueOf(orangeColor), Integer.valueOf(greenColor));
            if (color == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        int colorValue = ((Integer) color).intValue();
        activity.rootView.setBackgroundColor(colorValue);
    }

    /**
     * Fallback path run on the UI thread by awaitThenShow, starting the bottom view with the
     * colors stored so far.
     */
    public static final void showResults(OptimizeBottomView view, List list, AtomicReferenceArray array, int count) {
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(array, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.startAnimation(list, array, count);
    }

    /**
     * Posted from onCreate; list holds the loaded icon bitmaps (nulls included) and array holds
     * one color set per package.
     */
    public static final void setupAnimations(BatterySaverOptimizeActivity activity, ArrayList list, AtomicReferenceArray array, ArrayList packageList) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(array, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Count comes from the full package list, so it can be larger than the number of icons
        // when the list was cut.
        int count = packageList.size();
        OptimizeBottomView bottomView = (OptimizeBottomView) activity.findViewById(R.id.battery_saver_optimize_bottom_view);
        int redColor = ContextCompat.getColor(activity, R.color.primary_red_top);
        int orangeColor = ContextCompat.getColor(activity, R.color.orange);
        int greenColor = ContextCompat.getColor(activity, R.color.primary_green);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator bgColorAnim = ValueAnimator.ofFloat(0.0f, 2.0f);
        Preconditions.checkNotNull(bgColorAnim, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both animators last 2100 ms per icon, so with 3 icons they run 6300 ms and finish
        // together.
        bgColorAnim.setDuration(list.size() * 2100L);
        bgColorAnim.setInterpolator(new LinearInterpolator());
        bgColorAnim.addUpdateListener(animation -> updateBackgroundColor(evaluator, redColor, orangeColor, greenColor, activity, animation));
        ObjectAnimator hexagonAlphaAnim = ObjectAnimator.ofFloat((OptimizeHexagonView) activity.findViewById(R.id.optimize_hexagon_view), StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f).setDuration(list.size() * 2100L);
        Preconditions.checkNotNull(hexagonAlphaAnim, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bgColorAnim, hexagonAlphaAnim);
        animatorSet.start();
        FormatTimeView timeView = (FormatTimeView) activity.findViewById(R.id.battery_saver_optimize_time_view);
        // The listener is attached before either branch below starts the bottom view's animation.
        bottomView.setAnimatorListener(new BatteryOptimizeCallback(timeView, count, activity));
        // If extraction already finished, start now; otherwise store the callback before
        // scheduling the fallback, so extractPalettes finishing in between can still find it.
        if (activity.dataLoaded) {
            bottomView.startAnimation(list, array, count);
        } else {
            activity.pendingTask = new OptimizeAnimationCallback(activity, bottomView, list, array, count);
            ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
            ExecutorHolder.executor.execute(() -> awaitThenShow(activity, bottomView, list, array, count));
        }
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs on the executor thread.
     */
    public static final void awaitThenShow(BatterySaverOptimizeActivity activity, OptimizeBottomView view, List list, AtomicReferenceArray array, int count) {
        try {
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(array, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An InterruptedException from the sleep is rethrown unchecked through sneakyThrow.
            Thread.sleep(activity.delayMillis);
            // If the palettes are still not ready, show the results with the default colors.
            if (!activity.dataLoaded) {
                // Clearing the field keeps extractPalettes, if it finishes later, from invoking
                // the callback a second time.
                activity.pendingTask = null;
                activity.runOnUiThread(() -> showResults(view, list, array, count));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_optimize);
        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup viewGroup = (ViewGroup) findViewById;
        this.rootView = viewGroup;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        // The status bar is made transparent, so the top padding keeps content below it.
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ArrayList<String> packageList = getIntent().getStringArrayListExtra(PACKAGE_LIST_EXTRA);
        // With a missing or empty list no icons, colors or animations are set up.
        if (packageList != null && !packageList.isEmpty()) {
            ArrayList smallDrawables = new ArrayList();
            // One slot per package; slots without a loaded icon keep the defaults. The atomic
            // array makes writes from the executor visible to the UI thread.
            AtomicReferenceArray colors = new AtomicReferenceArray(packageList.size());
            int length = colors.length();
            // Default colors used until the icon palettes are extracted.
            for (int i = 0; i < length; i++) {
                colors.set(i, new int[]{-1, -16777216, -7829368});
            }
            // Lists of 10 or fewer are used whole; longer ones use only their first 9 entries. For
            // 15 packages, 9 icons are loaded, while colors and count still cover 15.
            List<String> list2 = packageList.size() <= 10 ? packageList : packageList.subList(0, 9);
            Preconditions.checkNotNull(list2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String packageName : list2) {
                try {
                    // Icons load on the UI thread; a failed lookup adds null so each icon's index
                    // still matches its colors slot.
                    smallDrawables.add(DisplayUtils.toBitmap(getPackageManager().getApplicationInfo(packageName, 128).loadIcon(getPackageManager())));
                } catch (Exception e) {
                    smallDrawables.add(null);
                }
            }
            ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
            // Extraction starts before the setup is posted, giving it a head start on the
            // animations.
            ExecutorHolder.executor.execute(() -> extractPalettes(smallDrawables, colors, this));
            // Posting defers the animation setup until after onCreate has returned, with the
            // content view in place.
            this.rootView.post(() -> setupAnimations(this, smallDrawables, colors, packageList));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen when the resolved item id is the home (up) button.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the executor; fills each icon's slot in colors, then signals completion.
     */
    public static final void extractPalettes(ArrayList icons, AtomicReferenceArray colors, BatterySaverOptimizeActivity activity) {
        Preconditions.checkParameterIsNotNull(icons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int size = icons.size();
        for (int index = 0; index < size; index++) {
            try {
                Bitmap bitmap = (Bitmap) icons.get(index);
                if (bitmap != null) {
                    Palette.Builder builder = new Palette.Builder(bitmap);
                    // Caps each palette at three colors, matching the size of the default sets.
                    builder.maximumColorCount(3);
                    List swatches = Collections.unmodifiableList(builder.generate().getSwatches());
                    Preconditions.checkNotNull(swatches, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int swatchCount = swatches.size();
                    int[] colorList = new int[swatchCount];
                    int swatchSize = swatches.size();
                    for (int i = 0; i < swatchSize; i++) {
                        Palette.Swatch swatch = (Palette.Swatch) swatches.get(i);
                        // A null swatch is stored as -1 so the array keeps one entry per swatch.
                        colorList[i] = swatch == null ? -1 : swatch.getRgb();
                    }
                    // A palette with no swatches leaves the default colors in that slot.
                    if (swatchCount != 0) {
                        colors.set(index, colorList);
                    }
                }
            } catch (Exception e) {
                // Icons whose palette cannot be built keep the default colors.
            }
        }
        // The flag is set before pendingTask is read, so setupAnimations, which checks the flag
        // before storing a callback, either sees true and starts directly or has its callback
        // found here.
        activity.dataLoaded = true;
        OptimizeCallback optimizeCallback = activity.pendingTask;
        if (optimizeCallback != null) {
            optimizeCallback.onResultsReady();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Callback that extractPalettes invokes once all palettes are ready, if one was stored in
     * pendingTask.
     */
    public interface OptimizeCallback {
        void onResultsReady();
    }
}
