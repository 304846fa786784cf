/*
 * Screen that lists a header row followed by a snapshot of LockedAppTracker's items, and runs a
 * one-shot sequence when its action button is tapped or the back-guard dialog confirms. onCreate
 * binds the views, builds the adapter and ties the button's positive state to the tracker's count
 * listener. startCooling hides the button, scrolls to the top and expands the app bar, and starts
 * a worker thread that hands each selected package's source to RunningAppCleaner. After 500 ms it
 * plays a red-to-green background blend plus a slide-out of the visible rows. 760 ms later it
 * opens the done page and finishes. The shared handler and color animator carry these timed steps.
 */
package com.oh.app.modules.cpucooler;




import nc.renaelcrepus.appmanager.RandomHelper;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.CpuDetailCategoryAdapter;
import nc.renaelcrepus.appmanager.CpuDetailItem;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.IntRange;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.ListItemData;
import nc.renaelcrepus.appmanager.LockedAppTracker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PromptThrottle;
import nc.renaelcrepus.appmanager.RunningAppCleaner;
import nc.renaelcrepus.appmanager.RunningController;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.ViewAnimators;

/**
 * CPU Activity
 */
public final class CpuDetailActivity extends BaseDialogActivity implements RunningController {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public ViewGroup rootView;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Only isRunning and setRunning from RunningController read or write this flag here.
     */
    public boolean running;

    /**
     * Runs fraction 0 to 1 over 1000 ms once playResultAnimations configures it;
     * updateBackgroundColor turns each fraction into a blended color.
     */
    public final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * activity, which for an activity is the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * Holds the CpuDetailCategoryAdapter header at index 0, then the tracker's items in snapshot
     * order.
     */
    public ItemAdapter<BaseItem<?>> adapter;


    /**
     * The layout manager is read once here and passed on; if it is null, no scroll happens and
     * playResultAnimations skips the row slide-out. The worker thread is not awaited, so the done
     * page can open while it is still running.
     */
    public final void startCooling() {
        bottomButtonLayout.setVisibility(View.GONE);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        final AppBarLayout appbar = findViewById(R.id.appbar_layout);
        // Expands the app bar at once without animation, so it is fully open before the 500 ms
        // delayed animations start.
        appbar.setExpanded(true, false);
        handler.postDelayed(() -> playResultAnimations(this, layoutManager, appbar), 500L);
        new Thread(CpuDetailActivity::stopBackgroundProcesses).start();
    }

    /**
     * Shows the back-guard dialog with five strings and a StopAction; if StopAction is invoked, it
     * starts the cooling sequence only when the button is positive, which PositiveObserver sets
     * for a selected count above zero, and otherwise returns without doing anything.
     */
    public final void confirmStopCooling() {

        final class StopAction extends LambdaBase implements Callback<Unit> {

            StopAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                BottomButtonLayout layout = bottomButtonLayout;
                // If throwUninitialized returns, the following throw null still raises a
                // NullPointerException, so execution never continues with a null layout; the same
                // pattern recurs throughout the class.
                if (layout == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (layout.positive) {
                    startCooling();
                }
                return Unit.INSTANCE;
            }
        }

        CommonUtilsKt.showBackGuardDialogBasic(this, this,
                new ListItemData(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), new StopAction()));

    }


    /**
     * super is not called, so Back does not close the screen directly; it goes through the same
     * dialog as the toolbar's home button.
     */
    @Override
    public void onBackPressed() {
        confirmStopCooling();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passes this activity both as the Activity and as the RunningController whose running
        // flag the helper can consult.
        CommonUtilsKt.checkBackGuardFinish(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null source extra is compared as an empty string; a null number extra leaves num as an
        // empty string. Both matched number branches end in TaskExecutor.prepare().
        final String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String num = "";
        if (Preconditions.areEqual(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            final String extraNum = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extraNum != null) {
                num = extraNum;
            }
            if (Preconditions.areEqual(num, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(num, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_cpu_detail);
        View rootViewFound = findViewById(R.id.root_view);
        Preconditions.checkNotNullExpressionValue(rootViewFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) rootViewFound;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ViewGroup rootView = this.rootView;
        if (rootView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Pads the root by the status bar height, so the content sits below the transparent status
        // bar instead of under it.
        rootView.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
        View toolbarFound = findViewById(R.id.toolbar);
        Preconditions.checkNotNullExpressionValue(toolbarFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.toolbar = (Toolbar) toolbarFound;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        setupToolbar(toolbar);
        final ArrayList<BaseItem<?>> list = new ArrayList<BaseItem<?>>();
        list.add(new CpuDetailCategoryAdapter());
        // The raw Collection cast lets the tracker's snapshot be added to a list typed as BaseItem
        // items, after the header.
        list.addAll((java.util.Collection) LockedAppTracker.getItemsSnapshot());
        this.adapter = new ItemAdapter<BaseItem<?>>(list);
        View recyclerViewFound = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerViewFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) recyclerViewFound;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<BaseItem<?>> adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(adapter);
        RecyclerView rv = this.recyclerView;
        if (rv == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A LinearLayoutManager built with only a context lays rows out vertically;
        // playResultAnimations later walks its attached children by index.
        rv.setLayoutManager(new LinearLayoutManager(this));
        View bottomFound = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNullExpressionValue(bottomFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomButtonLayout = (BottomButtonLayout) bottomFound;
        BottomButtonLayout layout = this.bottomButtonLayout;
        if (layout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Starts positive; once the listener below is registered, PositiveObserver recomputes it
        // on every count change.
        layout.setPositive(true);
        BottomButtonLayout bbl = this.bottomButtonLayout;
        if (bbl == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        final FlashButton btn = bbl.getFlashButton();
        btn.setText(this.getString(R.string.cpu_cooler_action_title));
        // The shine effect repeats five times after startShine.
        btn.setRepeatCount(5);
        btn.startShine();
        // Tapping calls onCoolClick, which starts the sequence without the positive check that the
        // dialog path applies.
        btn.setOnClickListener(__ -> onCoolClick(this, __));
        // Registers the observer for later count changes.
        LockedAppTracker.setOnCountChangedListener(new PositiveObserver());
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId;
        // The id comes from HashUtil.getMenuItemId rather than item.getItemId(); a match with
        // android.R.id.home sends the Up button through the back-guard dialog and consumes the
        // event. Any other item falls through to super.
        if ((itemId = HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item)) == android.R.id.home) {
            this.confirmStopCooling();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void setRunning(final boolean b) {
        this.running = b;
    }

    // Keeps the action button state in step with the number of selected apps.
    class PositiveObserver extends LambdaBase implements ColorCallback<Integer, Unit> {

        PositiveObserver() {
            super(1);
        }

        /**
         * The argument is read as a Number: any count above zero makes the button positive, and
         * zero or a negative count makes it not positive.
         */
        @Override
        public Object invoke(Object p1) {
            BottomButtonLayout layout = bottomButtonLayout;

            if (layout != null) {
                layout.setPositive(((Number) p1).intValue() > 0);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs on the worker thread started by startCooling. It maps each tracker item's itemKey to
     * its dataSource, where a duplicate key keeps the last item's source. It then looks up every
     * selected package before making the first killApps call, so if checkNotNull throws for a
     * package with no source, no source has been passed to RunningAppCleaner yet.
     */
    public static final void stopBackgroundProcesses() {
        final ArrayList<ItemSource> pushedSources = new ArrayList<ItemSource>();

        final HashMap<String, ItemSource> itemMaps = new HashMap<String, ItemSource>();

        for (final CpuDetailItem item : LockedAppTracker.items) {
            itemMaps.put(item.itemKey, item.dataSource);
        }

        for (String packageName : LockedAppTracker.selectedPackages) {
            final ItemSource packageInfo = itemMaps.get(packageName);
            Preconditions.checkNotNull(packageInfo);
            pushedSources.add(packageInfo);
        }

        for (ItemSource source : pushedSources) {
            RunningAppCleaner.killApps(source);
        }
    }

    /**
     * The isFinishing guard makes a second call, or one made after the user has already left, do
     * nothing, so the done page opens at most once per finishing activity.
     */
    public static final void finishWithDonePage(final CpuDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNullExpressionValue((Object) title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(title);
            String description = activity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkNotNullExpressionValue((Object) description, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setDescription(description);
            IntRange range = new IntRange(1, 5);
            RandomHelper.Default random = RandomHelper.DEFAULT;
            Preconditions.checkNotNullParameter(range, "<this>");
            Preconditions.checkNotNullParameter(random, "random");
            int scene;
            try {
                // The scene number is drawn from IntRange(1, 5) with the default random source; an
                // IllegalArgumentException from the draw is rethrown as NoSuchElementException
                // with the same message.
                scene = CommonUtilsKt.nextIntInRange(random, range);
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }
            doneParam.scene = scene;
            final DonePageUtils instance = DonePageUtils.INSTANCE;
            final CpuDetailActivity cpuDetailActivity = activity;
            instance.launchPreActivity(cpuDetailActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // finish runs only after the done page has been launched, and the prompt time is
            // recorded last, using the current wall-clock time.
            activity.finish();
            PromptThrottle.recordTime(System.currentTimeMillis());
        }
    }

    /**
     * Sets up the 1000 ms color blend and its end listener, which fixes the recycler and bottom
     * bar at the final green. It then slides each attached row left by its own width. The done
     * page is posted for 760 ms, before the color blend reaches its end.
     */
    public static final void playResultAnimations(final CpuDetailActivity activity, final RecyclerView.LayoutManager layoutManager, final AppBarLayout appbar) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int startColor = ContextCompat.getColor(activity, R.color.primary_red_top);
        int endColor = ContextCompat.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(1000L);
        activity.colorAnimator.addUpdateListener(__ -> updateBackgroundColor(activity, startColor, endColor, appbar, __));
        activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                if (activity.recyclerView == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                activity.recyclerView.setBackgroundColor(endColor);
                if (activity.bottomButtonLayout == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                activity.bottomButtonLayout.setBackgroundColor(endColor);
            }
        });
        activity.colorAnimator.start();
        if (layoutManager != null) {
            int lastIdx = 0;
            long delay = 0L;
            // The loop ends at the first index where getChildAt returns null, so it covers only
            // the attached rows, counted from the first one after the scroll to position 0.
            while (true) {
                View view = layoutManager.getChildAt(lastIdx);

                if ((view == null)) {
                    break;
                }

                // Duration drops 140 ms per row with a floor of 100 ms: rows 0 to 4 get 600, 460,
                // 320, 180 and 100 ms, because row 4 would compute 40.
                long duration = 600L - lastIdx * 140L;
                final FadeAnimator animator = ViewAnimators.animate(view);
                animator.translationX(-(float) view.getWidth());
                animator.setDuration(duration > 100L ? duration : 100L);
                animator.setStartDelay(delay);
                animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
                animator.start();
                // The delay grows by 180 ms after each of the first two rows and by 80 ms after
                // that, giving start delays of 0, 180, 360, 440 and 520 ms for rows 0 to 4, so the
                // first five rows finish between 600 and 680 ms.
                delay += ++lastIdx < 3 ? 180 : 80;
            }
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.handler.postDelayed(() -> finishWithDonePage(activity), 760L);
    }

    /**
     * Called from the flash button's click listener; it starts the sequence right away and then
     * logs.
     */
    public static final void onCoolClick(final CpuDetailActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startCooling();
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateBackgroundColor(final CpuDetailActivity activity, int startColor, int endColor, AppBarLayout appbar, final ValueAnimator anim) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ArgbEvaluator blends each ARGB channel by the animated fraction; at fraction 0.5, each
        // channel lands halfway between the red-top and green-top colors.
        final Object evaluate = activity.argbEvaluator.evaluate(anim.getAnimatedFraction(), startColor, endColor);

        if (evaluate != null) {
            int parsedInt = ((Integer) evaluate).intValue();

            if (activity.rootView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Each frame paints the root, toolbar and app bar with the same blended color, so the
            // three stay in step; the recycler and bottom bar change only in the end listener.
            activity.rootView.setBackgroundColor(parsedInt);
            if (activity.toolbar == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            activity.toolbar.setBackgroundColor(parsedInt);
            appbar.setBackgroundColor(parsedInt);
        }
        else {
            // A null from evaluate is reported as a NullPointerException instead of being unboxed.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
