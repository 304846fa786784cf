/*
 * Runs a scan screen that plays a Lottie animation and, as the animation starts, builds the list
 * of running apps that are also launchable. When the animation ends it fades the animation and the
 * description text away. onCreate lays out the screen under a transparent status bar and wires the
 * animation listener. The start callback fills items and copies them into LockedAppTracker with
 * every entry selected. The started flag, set in onStart and cleared in onStop, decides whether
 * the end callback runs the fade, which hands off to CpuScanEndListener when it finishes.
 */
package com.oh.app.modules.cpucooler;


import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.CpuDetailItem;
import nc.renaelcrepus.appmanager.CpuScanEndListener;
import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.LockedAppTracker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RunningAppCleaner;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class CpuScanActivity extends BaseActivity {
    
    /**
     * Root layout, assigned in onCreate; its top padding is set to the status bar height.
     */
    public ViewGroup rootView;
    /**
     * Animation view whose listener drives the scan; its alpha is faded to zero by
     * updateContentAlpha.
     */
    public LottieAnimationView lottieView;
    /**
     * True only between onStart and onStop, so the end-of-animation fade runs only while the
     * screen is visible.
     */
    public boolean started = false;
    /**
     * Scan results, cleared and rebuilt each time the animation starts and then copied into
     * LockedAppTracker.
     */
    public final ArrayList<CpuDetailItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is replaced by an empty string before each comparison, so
        // Preconditions.areEqual never receives null. Either matching value of the second extra
        // ends in TaskExecutor.prepare().
        String extraEntry = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Preconditions.areEqual(extraEntry == null ? "" : extraEntry, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String value = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value == null) {
                value = "";
            }
            if (Preconditions.areEqual(value, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String manufacturerId1 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
            else if (Preconditions.areEqual(value, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String manufacturerId2 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        // The layout must be set before any findViewById call below, or those lookups return null
        // and checkNotNull rejects them.
        setContentView(R.layout.activity_cpu_scan);
        View contentView = findViewById(R.id.root_view);
        Preconditions.checkNotNull(contentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup)contentView;
        // Makes the status bar transparent with a dark overlay, so the content would draw under it
        // without the padding below.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup group = rootView;
        if (group == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Keep the content below the status bar
        group.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // The up arrow enabled here is handled by onOptionsItemSelected, which finishes the
        // activity.
        setupToolbar((Toolbar)findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View lottieContentView = findViewById(R.id.lottie_view);
        Preconditions.checkNotNull(lottieContentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieView = (LottieAnimationView)lottieContentView;
        if (lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The scan work happens in the animation callbacks, not in onCreate, so the list is built
        // at the moment playback begins.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing first keeps a replayed animation from appending a second copy of every
                // app.
                items.clear();
                // Only the key set of the launchable-apps map is used, as a membership test on
                // package names.
                Set<String> launchableApps = AppInfoCache.INSTANCE.getLaunchableApps().keySet();
                Preconditions.checkNotNull(launchableApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
                List<ItemSource> runningApps = RunningAppCleaner.listRunningApps();
                Preconditions.checkNotNull(runningApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArrayList cpuCostItems = new ArrayList<>();
                // Keeps a running app only if its name is a key of the launchable set. For
                // example, running apps A, B and C with only A and C launchable yield two items.
                for (Object element : runningApps) {
                    ItemSource app = (ItemSource)element;
                    if (launchableApps.contains(app.name)){
                        cpuCostItems.add(app);
                    }
                }
                // Each kept app becomes a CpuDetailItem keyed by its package name and wrapping the
                // source entry.
                for (ItemSource app : (List<ItemSource>)cpuCostItems) {
                    String packageName = app.name;
                    Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(app, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    items.add(new CpuDetailItem(packageName, app));
                }
                LockedAppTracker lockedAppTracker = LockedAppTracker.INSTANCE;
                // This local shadows nothing outside the callback; it is the activity's list,
                // reached through CpuScanActivity.this.
                List<CpuDetailItem> items = CpuScanActivity.this.items;
                Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Replaces the tracker's list wholesale rather than merging, so it mirrors exactly
                // this scan.
                LockedAppTracker.items.clear();
                LockedAppTracker.items.addAll(items);
                LockedAppTracker.selectedPackages.clear();
                // Every item's key goes into selectedPackages, so all scanned apps start out
                // selected.
                for (CpuDetailItem CpuDetailItem : LockedAppTracker.items) {
                    LockedAppTracker.selectedPackages.add(CpuDetailItem.itemKey);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the user left the screen before playback finished, onStop has cleared started
                // and neither the fade nor CpuScanEndListener runs.
                if (!started) {
                    return;
                }
                // Animates from 1.0 to 0.0 over 400 ms; each frame's value becomes the alpha of
                // both content views.
                ValueAnimator hideContentViewsAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                hideContentViewsAnimator.setDuration(400L);
                hideContentViewsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        updateContentAlpha(CpuScanActivity.this, animation);
                    }
                });
                // CpuScanEndListener receives the activity so it can act on it once the fade
                // completes.
                hideContentViewsAnimator.addListener(new CpuScanEndListener(CpuScanActivity.this));
                hideContentViewsAnimator.start();
            }
        });
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads the animator's current value and applies it as alpha to the animation view and the
     * description text, which then vanish together. lottieView must already have been assigned in
     * onCreate.
     */
    public static final void updateContentAlpha(CpuScanActivity activity, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object resolve = animation.getAnimatedValue();
        if (resolve == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The value comes from ValueAnimator.ofFloat, so it is a boxed Float and unboxes directly.
        float progress = (Float) resolve;
        ImageView imageView = activity.lottieView;
        if (imageView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        imageView.setAlpha(progress);
        ((TextView) activity.findViewById(R.id.desc_text_view)).setAlpha(progress);
    }

    // Closes the screen when the toolbar's up button is pressed
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The item id is obtained through HashUtil before it is compared with the home id.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        // The superclass still receives every item, including the home item after finish() has
        // been called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart so the animation end callback sees the screen as visible.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop so an animation that ends in the background skips the fade.
        started = false;
    }
}
