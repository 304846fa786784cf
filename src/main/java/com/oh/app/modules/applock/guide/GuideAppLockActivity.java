/*
 * Shows a guide screen where the user picks apps to protect, then passes the picked packages on to
 * the password-setting screen. On create, two executor jobs fill the label/icon map and the
 * description map, and each counts down a shared two-count latch. Meanwhile a LoadAppsTask waits
 * on that latch in the background and builds two lists: recommended apps (labelled description
 * entries, capped, plus packages already in Config.items) and all other labelled apps. On the main
 * thread the task sorts both lists, preselects the recommended packages and refreshes the next
 * button. Row taps toggle selection and keep the button in step; the next button writes the
 * selection into Config.items and opens GuidePasswordSetActivity.
 */
package com.oh.app.modules.applock.guide;

import nc.renaelcrepus.appmanager.StringDecoder;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.AppUtils;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.Config;
import nc.renaelcrepus.appmanager.EventLogger;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;

/**
 * 指导设置程序锁页面
 */
public final class GuideAppLockActivity extends BaseActivity {

    /**
     * Caps how many description entries become recommendations. Example: if the first eight
     * description keys all have labels, only the first six get orders 1 to 6, and the loop stops
     * at the seventh.
     */
    public int mMaxAppCount = 6;
    /**
     * Package name to label, copied in by loadLabelsAndIcons on an executor thread. Its keys also
     * decide which packages can appear in the list at all. It is read in doInBackground only after
     * latch.await, which makes the writes visible there.
     */
    public final HashMap<String, String> mLabels = new HashMap<>();
    /**
     * Package name to icon, filled by the same loader as the labels and read when rows are bound.
     */
    public final HashMap<String, Drawable> mIcons = new HashMap<>();
    /**
     * A LinkedHashMap, so iteration follows insertion order. That order is the order in which
     * recommendations are picked and numbered in doInBackground.
     */
    public final LinkedHashMap<String, String> mDescs = new LinkedHashMap<>();
    /**
     * Puts items with an empty package name first, then orders the rest by ascending order field.
     * If both names are empty, or both orders are equal, it returns 0, so Collections.sort keeps
     * their existing relative order.
     */
    public final Comparator<AppItem> mOrderComparator = (lhs, rhs) -> {
        if (TextUtils.isEmpty(lhs.packageName) && TextUtils.isEmpty(rhs.packageName)) {
            return 0;
        }
        if (!TextUtils.isEmpty(lhs.packageName)) {
            if (TextUtils.isEmpty(rhs.packageName)) {
                return 1;
            }
            if (lhs.order == rhs.order) {
                return 0;
            } else if (lhs.order < rhs.order) {
                return -1;
            } else {
                return 1;
            }
        }
        return -1;
    };
    /**
     * Sorts by label looked up in mLabels. A package with no label sorts before every labelled
     * one. Labels are compared with StringUtils.compareIgnoreCase, and the result is reduced to
     * -1, 0 or 1.
     */
    public final Comparator<AppItem> mLabelComparator = (lhs, rhs) -> {
        String lhsName = mLabels.get(lhs.packageName);
        String rhsName = mLabels.get(rhs.packageName);
        if (lhsName == null && rhsName == null) {
            return 0;
        }
        if (lhsName == null) {
            return -1;
        }
        if (rhsName == null) {
            return 1;
        }
        int diff = StringUtils.compareIgnoreCase(lhsName, rhsName, true);
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            return 0;
        }
    };

    /**
     * Built in onCreate before the loaders start. updateNextButton and onNextClicked assume it is
     * non-null.
     */
    public AppListAdapter mAdapter;
    /**
     * Hidden in onCreate, shown by onPreExecute, and hidden again in onPostExecute once the list
     * is filled.
     */
    public ProgressBar mProgressBar;
    public FlashButton mNextButton;
    public View mShadowView;
    /**
     * Kept so onDestroy can cancel the load if it has not finished.
     */
    public LoadAppsTask mLoadTask;

    /**
     * Runs on the shared executor. It copies every cached label and icon into the activity maps
     * and only then counts down the latch, so the waiting task never sees half-filled maps.
     */
    public static final void loadLabelsAndIcons(GuideAppLockActivity activity, CountDownLatch latch) {

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        System.currentTimeMillis();
        activity.mLabels.putAll(AppInfoCache.INSTANCE.getAllLabels());
        activity.mIcons.putAll(AppInfoCache.INSTANCE.getAllIcons());

        latch.countDown();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        System.currentTimeMillis();
    }

    /**
     * Runs on the shared executor. It copies the key/value map into mDescs, keeping its iteration
     * order, then counts down the latch. Elapsed milliseconds since the start are computed
     * afterwards and passed to Preconditions.stringPlus.
     */
    public static final void loadDescriptions(GuideAppLockActivity activity, CountDownLatch latch) {

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        long beginTime = System.currentTimeMillis();
        activity.mDescs.putAll(AppUtils.loadKeyValueMap());

        latch.countDown();

        StringDecoder.decode(new byte[]{}, new byte[]{});

        // The difference is taken after the countdown, so the measured time also includes the
        // countdown.
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - beginTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to the empty string so an absent extra can never match either branch below.
        String opInAct = "";
        Intent intent = getIntent();
        String from = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The second extra is consulted only when the first extra, with null treated as "", equals
        // the expected value.
        if (Preconditions.areEqual(from != null ? from : "", StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String action = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (action != null) {
                opInAct = action;
            }
            // Two exclusive branches; each logs its own event, and any other value logs nothing.
            if (Preconditions.areEqual(opInAct, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                String brand = Build.BRAND;

                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));

            } else if (Preconditions.areEqual(opInAct, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                String brand = Build.BRAND;

                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
        setContentView(R.layout.activity_guide_app_lock);

        // Makes the status bar transparent with a dark overlay. The root view is then padded by
        // the status bar height, so content starts below it.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        final ViewGroup rootLayout = findViewById(R.id.root_view);
        rootLayout.setPadding(
                0, StatusBarTint.Companion.getStatusBarHeight(),
                0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Enables the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View progressView = findViewById(R.id.guide_app_lock_progressbar);
        mProgressBar = (ProgressBar) progressView;
        // Stays hidden until LoadAppsTask.onPreExecute shows it.
        mProgressBar.setVisibility(View.GONE);

        View shadowView = findViewById(R.id.button_shadow_view);
        mShadowView = shadowView;

        mAdapter = new AppListAdapter();
        RecyclerView recyclerView = findViewById(R.id.guide_app_lock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        final View toolbarBackground = findViewById(R.id.toolbar_background);
        // Fades the toolbar background in as the app bar collapses.
        appBarLayout.addOnOffsetChangedListener((bar, offset) -> updateToolbarAlpha(toolbarBackground, bar, offset));

        View nextButton = findViewById(R.id.guide_app_lock_next_button);
        mNextButton = (FlashButton) nextButton;
        mNextButton.setOnClickListener(v -> onNextClicked(this, v));
        // Sets how many times the flash button repeats its shine once startShine is called.
        mNextButton.setRepeatCount(5);

        Resources resources = getResources();
        // Starts disabled with a count of 0, because the adapter has no selection yet.
        // updateNextButton takes over after loading.
        mNextButton.setText(resources.getString(R.string.guide_app_protected_bottom_button_new_next, mAdapter.getSelectedCount()));
        mNextButton.setClickable(false);
        mNextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_app_lock_button_disable));

        // The list is built once both loaders have counted down
        CountDownLatch latch = new CountDownLatch(2);
        // Each loader counts the latch down exactly once. If either job never reached its
        // countDown, doInBackground would stay blocked on await.
        ExecutorHolder.executor.execute(() -> loadLabelsAndIcons(this, latch));
        ExecutorHolder.executor.execute(() -> loadDescriptions(this, latch));
        mLoadTask = new LoadAppsTask(this, latch);
        LoadAppsTask thisTask = mLoadTask;
        // Runs on the same executor as the loaders, so its doInBackground blocks an executor
        // thread while waiting for them.
        if (thisTask != null) {
            thisTask.executeOnExecutor(ExecutorHolder.executor, new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt a thread waiting on the latch. It marks the task
        // cancelled, and onPostExecute checks that flag and skips all UI work.
        LoadAppsTask thisTask = mLoadTask;
        if (thisTask != null) {
            if (thisTask.getStatus() != AsyncTask.Status.FINISHED) {
                thisTask.cancel(false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it. The extras read in onCreate are
        // not read again here.
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. Every item, handled or not, is still passed to the
        // superclass.
        switch (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the next button consistent with the selection. With zero selected it is unclickable,
     * uses the disabled shape, stops animating and hides the shadow. Otherwise it is clickable,
     * uses the active background, starts shining and shows the shadow. Either way the label shows
     * the current count.
     */
    public static final void updateNextButton(final GuideAppLockActivity activity) {
        int selectedCount = activity.mAdapter.getSelectedCount();
        if (selectedCount == 0) {
            activity.mNextButton.setClickable(false);
            activity.mNextButton.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
            FlashButton nextFlashButton = activity.mNextButton;
            nextFlashButton.animating = false;
            activity.mShadowView.setVisibility(View.GONE);
        } else {
            activity.mNextButton.setClickable(true);
            activity.mNextButton.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
            FlashButton nextFlashButton = activity.mNextButton;
            nextFlashButton.startShine();
            activity.mShadowView.setVisibility(View.VISIBLE);
        }

        Button next = activity.mNextButton;
        // Formats with Locale.ENGLISH, so the count uses ASCII digits whatever the device locale.
        String nextString = String.format(Locale.ENGLISH, activity.getResources().getString(R.string.guide_app_protected_bottom_button_new_next),
                activity.mAdapter.getSelectedCount());
        next.setText(nextString);
    }

    public static final void onNextClicked(GuideAppLockActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Clicks arrive only while the button is clickable, but this guard still stops an empty
        // selection from overwriting Config.items.
        if (activity.mAdapter.getSelectedCount() == 0) {
            return;
        }

        // Copies the selection so that a later change to the adapter does not alter what is
        // stored.
        ArrayList<String> protectAppNames = new ArrayList<>(activity.mAdapter.mSelectedPackages);
        if (AppUtils.isSpecialManufacturer()) {
            // On devices where AppUtils.isSpecialManufacturer is true, one extra entry is appended
            // to the protected list.
            protectAppNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Config config = Config.INSTANCE;
        Preconditions.checkNotNullParameter(protectAppNames, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Replaces, rather than merges, the previously stored list with the new selection.
        Config.items.clear();
        Config.items.addAll(protectAppNames);

        Intent intent = new Intent(activity, GuidePasswordSetActivity.class);
        activity.startActivity(intent);
        // Finishes this screen after starting the password screen, so back navigation does not
        // return here.
        activity.finish();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Reads the count after finish(). This is still valid because finish does not clear the
        // adapter.
        CommonUtilsKt.describeRange(activity.mAdapter.getSelectedCount());

        EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Alpha is |offset| divided by 80 percent of the total scroll range. Example: with a range of
     * 200, an offset of -80 gives 80/160 = 0.5, and -160 gives 1.0. Offsets beyond that give
     * values above 1. A zero range makes the float division produce NaN or infinity instead of
     * throwing.
     */
    public static final void updateToolbarAlpha(final View toolbarBackground, final AppBarLayout layout, final int offset) {
        final int totalRange = layout.getTotalScrollRange();
        float alpha = (Math.abs(offset) * 1.f) / (totalRange * .8f);
        toolbarBackground.setAlpha(alpha);
    }

    /**
     * One list row: its package, an optional description, and a rank used by mOrderComparator.
     * Recommended rows get ranks from 1; other rows get Integer.MAX_VALUE.
     */
    public static final class AppItem {
        public String packageName;
        public String desc;
        public int order;

        public AppItem(String pkgName, String desc, int order) {
            Preconditions.checkNotNullParameter(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.packageName = pkgName;
            this.desc = desc;
            this.order = order;
        }
    }

    public static final class LoadAppsTask extends AsyncTask<Void, Void, Bundle> {
        /**
         * The activity is held weakly, so each callback fetches it again and does nothing if it
         * has been collected.
         */
        public WeakReference<GuideAppLockActivity> activityRef;
        public final CountDownLatch latch;

        public LoadAppsTask(GuideAppLockActivity activity, CountDownLatch latch) {
            super();
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.latch = latch;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // Shows the spinner only if the activity is still reachable.
            final GuideAppLockActivity activity = activityRef != null ? activityRef.get() : null;
            ProgressBar progressBar = activity != null ? activity.mProgressBar : null;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Bundle doInBackground(Void... params) {
            Preconditions.checkNotNullParameter(params, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // If the activity is already gone, it skips the latch and returns an empty Bundle.
            GuideAppLockActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                try {
                    // If interrupted, it only prints the trace and goes on, possibly reading maps
                    // that the loaders have not finished filling.
                    latch.await();
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                ArrayList<String> presetPacks = new ArrayList<>();
                ArrayList<AppItem> allRecommendPacks = new ArrayList<>();
                int index = 1;
                // Walks descriptions in insertion order and keeps only packages that have a label.
                // The cap is checked only on a labelled package, so a run of unlabelled keys does
                // not use up the six slots.
                for (String packName : activity.mDescs.keySet()) {
                    if (activity.mLabels.containsKey(packName)) {
                        if (index > activity.mMaxAppCount) {
                            break;
                        }
                        presetPacks.add(packName);
                        Preconditions.checkNotNullExpressionValue(packName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String desc = activity.mDescs.get(packName);
                        if (desc == null) {
                            desc = "";
                        }
                        // A missing description becomes "", which AppListAdapter treats as "hide
                        // the description view".
                        allRecommendPacks.add(new AppItem(packName, desc, index));
                        index++;
                    }
                }

                Config config = Config.INSTANCE;
                // Packages already stored in Config.items are appended after the description picks
                // and continue the numbering. Example: with six picks, a stored package X gets
                // order 7, and a stored package that is already a pick is skipped.
                ArrayList<String> existedApps = new ArrayList<>(Config.items);
                for (String packName : existedApps) {
                    if (!presetPacks.contains(packName)) {
                        presetPacks.add(packName);
                        Preconditions.checkNotNullExpressionValue(packName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String desc = activity.mDescs.get(packName);
                        if (desc == null) {
                            desc = "";
                        }
                        allRecommendPacks.add(new AppItem(packName, desc, index));
                        index++;
                    }
                }

                ArrayList<AppItem> otherPacks = new ArrayList<>();
                // Every remaining labelled package except this app's own becomes an unranked row
                // with no description. Its position is later set by label order.
                for (String packName : activity.mLabels.keySet()) {
                    if (!presetPacks.contains(packName)
                            && !TextUtils.equals(packName, activity.getPackageName())) {
                        Preconditions.checkNotNullExpressionValue(packName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        otherPacks.add(new AppItem(packName, "", Integer.MAX_VALUE));
                    }
                }

                // The result holds three lists: presetPacks (also used as the initial selection),
                // the ranked recommendations, and the other apps.
                Bundle result = new Bundle();
                result.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), presetPacks);
                result.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), allRecommendPacks);
                result.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), otherPacks);
                return result;
            }
            return new Bundle();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onPostExecute(Bundle result) {
            Preconditions.checkNotNullParameter(result, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Checks cancellation again so a destroyed screen does not get updated.
            if (!isCancelled()) {
                final GuideAppLockActivity activity = activityRef != null ? activityRef.get() : null;
                if (activity != null) {
                    activity.mProgressBar.setVisibility(View.GONE);

                    ArrayList<AppItem> allRecommendPacks =
                            (ArrayList<AppItem>) result.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ArrayList<AppItem> otherPacks =
                            (ArrayList<AppItem>) result.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Recommendations are already built in ascending order; sorting by order keeps
                    // them that way. Other apps are sorted alphabetically by label.
                    Collections.sort(allRecommendPacks, activity.mOrderComparator);
                    Collections.sort(otherPacks, activity.mLabelComparator);

                    ArrayList<AppItem> presetApps = new ArrayList<>();
                    // Recommended rows always come first, followed by every other app.
                    presetApps.addAll(allRecommendPacks);
                    presetApps.addAll(otherPacks);

                    activity.mAdapter.setItems(presetApps);
                    // Every recommended or previously configured package starts out selected.
                    activity.mAdapter.setSelectedPackages(
                            (ArrayList<String>) result.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{})));

                    activity.mAdapter.notifyDataSetChanged();

                    // Enables the next button right away when at least one app was preselected.
                    updateNextButton(activity);

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    CommonUtilsKt.describeRange(allRecommendPacks.size());
                    EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }


    /**
     * An inner class, so rows can read the activity's label and icon maps directly. It owns the
     * displayed items and the selected packages; both lists are replaced as a whole by setItems
     * and setSelectedPackages.
     */
    public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ArrayList<AppItem> mAppItems = new ArrayList<>();
        /**
         * Package names in the order they were selected. The load path and toggling never add a
         * duplicate, so remove(Object) clears a package completely.
         */
        public final ArrayList<String> mSelectedPackages = new ArrayList<>();

        public AppListAdapter() {
            super();
            Preconditions.checkNotNullParameter(GuideAppLockActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Preconditions.checkNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Inflates one row for the single view type this adapter uses.
            View view = View.inflate(GuideAppLockActivity.this, R.layout.item_guide_app_lock_content, null);
            Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (viewHolder instanceof AppViewHolder) {
                AppItem appItem = mAppItems.get(position);
                Preconditions.checkNotNullExpressionValue(appItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppViewHolder vh = (AppViewHolder) viewHolder;
                // A package without a cached label or icon gets a null text or drawable.
                vh.nameView.setText(mLabels.get(appItem.packageName));
                vh.iconView.setImageDrawable(mIcons.get(appItem.packageName));
                // An empty description hides the view, so rows without one take no extra space.
                // The text is also cleared for recycled holders.
                if (appItem.desc.length() == 0) {
                    vh.descView.setText("");
                    vh.descView.setVisibility(View.GONE);
                } else {
                    vh.descView.setText(appItem.desc);
                    vh.descView.setVisibility(View.VISIBLE);
                }
                if (mSelectedPackages.contains(appItem.packageName)) {
                    vh.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
                } else {
                    vh.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
                }
                // The listener is set again on each bind, so the captured item always matches the
                // row's current position.
                viewHolder.itemView.setOnClickListener(v -> onItemClicked(this, appItem, viewHolder, GuideAppLockActivity.this, v));
            }
        }

        /**
         * Toggles the clicked package in the selection and updates only that row's checkbox image,
         * with no full rebind. It then refreshes the next button so its count and enabled state
         * follow the selection.
         */
        public static final void onItemClicked(AppListAdapter _this, AppItem item, RecyclerView.ViewHolder holder, GuideAppLockActivity activity, View v) {
            Preconditions.checkNotNullParameter(_this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (_this.mSelectedPackages.contains(item.packageName)) {
                _this.mSelectedPackages.remove(item.packageName);
                ((AppViewHolder) holder).lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
            } else {
                _this.mSelectedPackages.add(item.packageName);
                ((AppViewHolder) holder).lockStateView.setImageResource(R.drawable.svg_check_box_selected);
            }
            updateNextButton(activity);
        }

        @Override
        public int getItemCount() {
            return mAppItems.size();
        }

        /**
         * This count drives both the button label and whether next does anything.
         */
        public final int getSelectedCount() {
            return mSelectedPackages.size();
        }

        /**
         * Replaces the whole item list. The caller must call notifyDataSetChanged afterwards, as
         * onPostExecute does.
         */
        public final void setItems(ArrayList<AppItem> appItems) {
            Preconditions.checkNotNullParameter(appItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
            mAppItems.clear();
            mAppItems.addAll(appItems);
        }

        /**
         * Replaces the selection; entries are copied, not referenced.
         */
        public final void setSelectedPackages(ArrayList<String> packNames) {
            Preconditions.checkNotNullParameter(packNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
            mSelectedPackages.clear();
            mSelectedPackages.addAll(packNames);
        }

        /**
         * Looks up the four row views once per holder so that binding only sets their contents.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView iconView;
            public AppCompatImageView lockStateView;
            public TextView nameView;
            public TextView descView;

            public AppViewHolder(View itemView) {
                super(itemView);
                Preconditions.checkNotNullParameter(AppListAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));

                View v1 = itemView.findViewById(R.id.guide_app_lock_item_app_icon);
                Preconditions.checkNotNullExpressionValue(v1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                iconView = (AppCompatImageView) v1;

                View v2 = itemView.findViewById(R.id.guide_app_lock_item_lock_state);
                Preconditions.checkNotNullExpressionValue(v2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lockStateView = (AppCompatImageView) v2;

                View v3 = itemView.findViewById(R.id.guide_app_lock_item_app_name);
                Preconditions.checkNotNullExpressionValue(v3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                nameView = (TextView) v3;

                View v4 = itemView.findViewById(R.id.guide_app_lock_item_app_desc);
                Preconditions.checkNotNullExpressionValue(v4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                descView = (TextView) v4;
            }
        }
    }
}
