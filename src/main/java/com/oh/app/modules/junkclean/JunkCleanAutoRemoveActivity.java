/*
 * Shows the junk found by JunkScanner in four groups: system cache, app junk, uninstall leftovers
 * and ad junk. It lets the user delete the selected entries, then plays an exit animation and
 * opens the done page. onCreate checks whether JunkScanner is still running. If it is, the groups
 * show a loading state and registerScanListener follows progress; if not, startScan builds the
 * group trees at once from JunkScanner's static result lists. The groups report selection changes
 * back through onSelectionChanged, which recomputes the delete button. startCleaning collects the
 * selected paths, deletes them on a background thread and chains runExitAnimation and
 * finishWithDonePage through the shared Handler. Back and home presses go to showExitDialog, whose
 * two flags decide when a press finishes.
 */
package com.oh.app.modules.junkclean;




import nc.renaelcrepus.appmanager.AppConfig;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.AppBackGuard;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.Releasable;
import nc.renaelcrepus.appmanager.CleanServiceClient;
import nc.renaelcrepus.appmanager.ScanTotals;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.FileDeleter;
import nc.renaelcrepus.appmanager.GroupChangeListener;
import nc.renaelcrepus.appmanager.GuardUtils;
import nc.renaelcrepus.appmanager.InfoCard;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkCleanAutoRemoveCallback;
import nc.renaelcrepus.appmanager.JunkCleanGroup;
import nc.renaelcrepus.appmanager.JunkCleanGroupItem;
import nc.renaelcrepus.appmanager.JunkCleanPrefs;
import nc.renaelcrepus.appmanager.JunkFileItem;
import nc.renaelcrepus.appmanager.JunkCleanAppItem;
import nc.renaelcrepus.appmanager.JunkScanner;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.ListItemData;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class JunkCleanAutoRemoveActivity extends BaseDialogActivity implements GroupChangeListener, AppBackGuard {

    /**
     * Byte count shown at the top. It is set by startScan and by the scan listener, and counted
     * down to zero by onColorAnimationUpdate.
     */
    public FormatScaleView sizeView;
    /**
     * Group for cache junk whose appName is not in installedPackageNames; its children are built
     * with the trailing argument 2.
     */
    public JunkCleanGroup uninstallJunkItem;
    public TextView loadingTitleLabel;
    /**
     * Group for cache junk of packages that are still installed; its children are built with the
     * trailing argument 1.
     */
    public JunkCleanGroup appJunkItem;
    public ViewGroup rootView;
    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    /**
     * Copied from JunkScanner in onCreate and cleared only in the listener's onFinished. While
     * true, handleTouchEvent swallows touches and showExitDialog uses the scanning branch.
     */
    public boolean scanning;
    public Toolbar toolbar;
    public ViewGroup scanTipContainer;
    public ScanPoleView scanPoleView;
    /**
     * Set by the first leave dialog shown during a scan, so the next back press during the scan
     * finishes instead of showing the dialog again.
     */
    public boolean finishOnExit;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * The after-scan counterpart of finishOnExit. showExitDialog sets it to true and nothing in
     * this class sets it back, so every back press after the first dialog finishes.
     */
    public boolean exitDialogShown;
    /**
     * Holds two kinds of children: items carrying an AppStorageInfo (cache size) and items
     * collecting residual AppJunkInfo entries in junkInfos.
     */
    public JunkCleanGroup systemJunkItem;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Ad junk group. Its children are built with an empty first argument and are looked up by
     * subtitle rather than title.
     */
    public JunkCleanGroup adJunkItem;
    /**
     * Sum of every size startScan reads, including cache entries that get no row. showExitDialog
     * formats it, and onColorAnimationUpdate counts it down.
     */
    public long totalSize;
    /**
     * Null until registerScanListener creates it; onDestroy removes it from JunkScanner and sets
     * it back to null.
     */
    public JunkScanner.TickListener scanListener;
    /**
     * The four groups in a fixed order. This order sets the row order and the order in which
     * startCleaning and updateDeleteButton walk them.
     */
    public final ArrayList<BaseItem<?>> items = new ArrayList<>();
    /**
     * Filled once in onCreate. startScan matches cache junk appName against it to choose between
     * app junk and uninstall leftovers.
     */
    public final ArrayList<String> installedPackageNames = new ArrayList<>();
    /**
     * Created on the thread that constructs the activity. It runs the delayed flash, exit
     * animation, background colour and done page steps.
     */
    public final Handler handler = new Handler();

    /**
     * Registered on touch_view in onCreate. Returning true consumes the event, so the views
     * beneath get no touches while a scan runs; false lets them through.
     */
    public static final boolean handleTouchEvent(JunkCleanAutoRemoveActivity activity, View view, MotionEvent event) {
        // Touches are swallowed while a scan is running
        return activity.scanning;
    }

    /**
     * Posted 760 ms into runExitAnimation. The isFinishing check makes it do nothing if the
     * activity is already closing. Otherwise it fills a DoneParam with the toolbar title and the
     * cleaned description, launches the next page and finishes.
     */
    public static final void finishWithDonePage(JunkCleanAutoRemoveActivity activity, ScanTotals cleanSummary) {
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.junk_clean_main_toolbar_title);
            param.setTitle(string);
            String string1 = activity.getString(R.string.junk_clean_result_has_clean_junk);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, string1, param, string1);
            // triggerTime receives the byte total summed in startCleaning.
            param.triggerTime = cleanSummary.total;
            DonePageUtils.INSTANCE.launchPreActivity(activity, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called on each scan step change. A group is marked state 2 once the JunkScanner flags its
     * data depends on are set. The system group needs storageDone; the uninstall and app groups
     * both need junkDone and cacheDone; the ad group needs residualDone. The adapter is then
     * refreshed so the rows redraw.
     */
    public static final void applyItemStates(JunkCleanAutoRemoveActivity activity) {
        if (JunkScanner.storageDone) {
            activity.systemJunkItem.state = 2;
        }
        if (JunkScanner.junkDone) {
            if (JunkScanner.junkDone) {
                if (JunkScanner.cacheDone) {
                    activity.uninstallJunkItem.state = 2;
                    activity.appJunkItem.state = 2;
                }
            }
        }
        if (JunkScanner.residualDone) {
            activity.adJunkItem.state = 2;
        }
        activity.adapter.updateDataSet(activity.items, false);
    }

    /**
     * Runs on the thread started by startCleaning. The raw lists must hold AppStorageInfo and
     * String elements, or the loops throw ClassCastException. Every package name goes to a single
     * CleanServiceClient through scanPath before any deletion. Then every non-empty path is
     * deleted recursively through FileDeleter.
     */
    public static final void deleteJunkFiles(ArrayList storageInfos, ArrayList paths) {
        CleanServiceClient cleanServiceClient = new CleanServiceClient(null);
        for (AppStorageInfo info : (ArrayList<AppStorageInfo>) storageInfos) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), info.packageName);
            cleanServiceClient.scanPath(info.packageName);
        }
        // connect runs once, after all packages have been queued. It is skipped when no storage
        // info was selected.
        if (!storageInfos.isEmpty()) {
            cleanServiceClient.connect();
        }
        for (String path : (ArrayList<String>) paths) {
            // An empty path, such as an AppJunkInfo without a filePath, never reaches FileDeleter.
            if (path.length() == 0) {
                continue;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileDeleter.instance.deleteRecursively(new File(path));
        }
    }

    /**
     * Read by showExitDialog to choose between the scanning and the after-scan dialog.
     */
    public boolean isScanning() {
        return this.scanning;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        // When the first intent extra matches, a second extra picks one of two branches. The
        // second extra counts as empty when absent. Each branch ends in TaskExecutor.prepare, and
        // neither changes the screen.
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String stringExtra2 = "";
        if (Preconditions.areEqual(stringExtra != null ? stringExtra : "",
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String tag = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tag != null) {
                stringExtra2 = tag;
            }
            if (Preconditions.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        setContentView(R.layout.activity_junk_clean);
        View findViewById = findViewById(R.id.root_view);
        this.rootView = (ViewGroup) findViewById;
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        ViewGroup viewGroup = this.rootView;
        // The status bar was just made transparent, so the root is padded by its height to keep
        // content below it.
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View findViewById2 = findViewById(R.id.toolbar);
        Toolbar toolbar2 = (Toolbar) findViewById2;
        this.toolbar = toolbar2;
        setSupportActionBar(toolbar2);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById3 = findViewById(R.id.app_bar_layout);
        this.appBarLayout = (AppBarLayout) findViewById3;
        View findViewById4 = findViewById(R.id.scan_bg_view);
        this.scanPoleView = (ScanPoleView) findViewById4;
        View findViewById5 = findViewById(R.id.scan_tip_container);
        this.scanTipContainer = (ViewGroup) findViewById5;
        View findViewById6 = findViewById(R.id.loading_title_label);
        this.loadingTitleLabel = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.format_size_view);
        this.sizeView = (FormatScaleView) findViewById7;
        View findViewById8 = findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) findViewById8;
        View findViewById9 = findViewById(R.id.bottom_button_layout);
        this.bottomButtonLayout = (BottomButtonLayout) findViewById9;
        // Installed package names are read once here, before any startScan call, because startScan
        // depends on this list.
        for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(128)) {
            this.installedPackageNames.add(packageInfo.packageName);
        }
        String string = getString(R.string.junk_clean_main_type_system_cache);
        // Each group gets this activity as its listener, so its selection changes reach
        // onSelectionChanged.
        this.systemJunkItem = new JunkCleanGroup(this, string, R.drawable.svg_junk_clean_system_junk);
        JunkCleanGroup junkCleanGroup = this.systemJunkItem;
        junkCleanGroup.listener = this;
        String string2 = getString(R.string.junk_clean_main_type_app_junk);
        this.appJunkItem = new JunkCleanGroup(this, string2, R.drawable.svg_junk_clean_app_junk);
        JunkCleanGroup junkCleanGroup2 = this.appJunkItem;
        junkCleanGroup2.listener = this;
        String string3 = getString(R.string.junk_clean_main_type_uninstall_left_junk);
        this.uninstallJunkItem = new JunkCleanGroup(this, string3, R.drawable.svg_junk_clean_uninstall_junk);
        JunkCleanGroup junkCleanGroup3 = this.uninstallJunkItem;
        junkCleanGroup3.listener = this;
        String string4 = getString(R.string.junk_clean_main_type_ad_junk);
        this.adJunkItem = new JunkCleanGroup(this, string4, R.drawable.svg_junk_clean_ad_junk);
        JunkCleanGroup junkCleanGroup4 = this.adJunkItem;
        junkCleanGroup4.listener = this;
        // Two start states. While a scan is running, the groups collapse, show state 1 and the
        // scan visuals appear with a disabled button. Otherwise the groups show state 0, the
        // toolbar turns red and the button is enabled.
        boolean isScanning = JunkScanner.INSTANCE.isScanning();
        this.scanning = isScanning;
        if (isScanning) {
            JunkCleanGroup junkCleanGroup5 = this.systemJunkItem;
            junkCleanGroup5.expanded = false;
            JunkCleanGroup junkCleanGroup6 = this.appJunkItem;
            junkCleanGroup6.expanded = false;
            JunkCleanGroup junkCleanGroup7 = this.uninstallJunkItem;
            junkCleanGroup7.expanded = false;
            JunkCleanGroup junkCleanGroup8 = this.adJunkItem;
            junkCleanGroup8.expanded = false;
            JunkCleanGroup junkCleanGroup9 = this.systemJunkItem;
            junkCleanGroup9.state = 1;
            JunkCleanGroup junkCleanGroup10 = this.appJunkItem;
            junkCleanGroup10.state = 1;
            JunkCleanGroup junkCleanGroup11 = this.uninstallJunkItem;
            junkCleanGroup11.state = 1;
            JunkCleanGroup junkCleanGroup12 = this.adJunkItem;
            junkCleanGroup12.state = 1;
            ScanPoleView scanPoleView2 = this.scanPoleView;
            scanPoleView2.setVisibility(View.VISIBLE);
            ViewGroup viewGroup2 = this.scanTipContainer;
            viewGroup2.setVisibility(View.VISIBLE);
            ViewGroup viewGroup3 = this.toolbar;
            viewGroup3.setBackgroundColor(Color.TRANSPARENT);
            ScanPoleView scanPoleView3 = this.scanPoleView;
            // The pole view is told to stop here; onFinished later gives it a finish callback and
            // clears stopRequested.
            scanPoleView3.requestStop();
            BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
            bottomButtonLayout2.setPositive(false);
            BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
            bottomButtonLayout3.getFlashButton().setText(R.string.junk_clean_scan_button_title);
            BottomButtonLayout bottomButtonLayout4 = this.bottomButtonLayout;
            bottomButtonLayout4.getFlashButton().setTextColor(ContextCompat.getColor(this, R.color.black_30_transparent));
            BottomButtonLayout bottomButtonLayout5 = this.bottomButtonLayout;
            bottomButtonLayout5.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
            FrameLayout bottomButtonLayout6 = this.bottomButtonLayout;
            // Elevation 0 keeps the disabled bottom bar flat over the scan background.
            bottomButtonLayout6.setElevation(0.0f);
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            JunkCleanGroup junkCleanGroup13 = this.systemJunkItem;
            junkCleanGroup13.state = 0;
            JunkCleanGroup junkCleanGroup14 = this.appJunkItem;
            junkCleanGroup14.state = 0;
            JunkCleanGroup junkCleanGroup15 = this.uninstallJunkItem;
            junkCleanGroup15.state = 0;
            JunkCleanGroup junkCleanGroup16 = this.adJunkItem;
            junkCleanGroup16.state = 0;
            ViewGroup viewGroup4 = this.scanTipContainer;
            viewGroup4.setVisibility(View.GONE);
            ScanPoleView scanPoleView4 = this.scanPoleView;
            scanPoleView4.setVisibility(View.GONE);
            ViewGroup viewGroup5 = this.toolbar;
            viewGroup5.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_red_top));
            BottomButtonLayout bottomButtonLayout7 = this.bottomButtonLayout;
            bottomButtonLayout7.setPositive(true);
            // The shine on the delete button starts 800 ms later, after the layout is on screen.
            this.handler.postDelayed(() -> playFlashAnimation(this), 800L);
            FrameLayout frameLayout = this.bottomButtonLayout;
            frameLayout.setBackgroundColor(Color.WHITE);
            AppBarLayout appBarLayout2 = this.appBarLayout;
            // The app bar jumps straight to its end height, because no scan animation will shrink
            // it.
            appBarLayout2.getLayoutParams().height = this.getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
            AppBarLayout appBarLayout3 = this.appBarLayout;
            appBarLayout3.requestLayout();
        }
        // The groups are added after their state is set, in the order the list shows them.
        ArrayList<BaseItem<?>> arrayList = this.items;
        JunkCleanGroup junkCleanGroup17 = this.systemJunkItem;
        arrayList.add(junkCleanGroup17);
        ArrayList<BaseItem<?>> arrayList2 = this.items;
        JunkCleanGroup junkCleanGroup18 = this.appJunkItem;
        arrayList2.add(junkCleanGroup18);
        ArrayList<BaseItem<?>> arrayList3 = this.items;
        JunkCleanGroup junkCleanGroup19 = this.uninstallJunkItem;
        arrayList3.add(junkCleanGroup19);
        ArrayList<BaseItem<?>> arrayList4 = this.items;
        JunkCleanGroup junkCleanGroup20 = this.adJunkItem;
        arrayList4.add(junkCleanGroup20);
        this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView2 = this.recyclerView;
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        recyclerView2.setAdapter(itemAdapter);
        RecyclerView recyclerView3 = this.recyclerView;
        // With no item animator, the notifyDataSetChanged calls from selection changes redraw rows
        // without change animations.
        recyclerView3.setItemAnimator(null);
        RecyclerView recyclerView4 = this.recyclerView;
        recyclerView4.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // Three cases. If no scan is running, startScan builds rows from the results already
        // collected. If a scan is running and the permission check returns 0 (granted), the
        // listener is registered at once. Otherwise, on API 23 or later, the permission is
        // requested with code 0, and onRequestPermissionsResult registers the listener when it is
        // granted. Below API 23 nothing follows.
        if (!this.scanning) {
            startScan();
        } else if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            registerScanListener();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
            }
        }
        BottomButtonLayout bottomButtonLayout8 = this.bottomButtonLayout;
        // The button goes to onCleanClick, which checks the permission before cleaning.
        bottomButtonLayout8.getFlashButton().setOnClickListener(clickedView -> onCleanClick(this, clickedView));
        ItemAdapter<BaseItem<?>> itemAdapter2 = this.adapter;
        itemAdapter2.updateDataSet(this.items, false);
        // touch_view receives touches for the screen, and handleTouchEvent blocks them only while
        // scanning is true.
        findViewById(R.id.touch_view).setOnTouchListener((v, event) -> handleTouchEvent(this, v, event));
        // cleanedFlag is a one-shot request to clean without a tap. It is cleared before
        // startCleaning, so it fires once and only when the rows were built by startScan.
        if (JunkCleanPrefs.cleanedFlag && !this.scanning) {
            JunkCleanPrefs.cleanedFlag = false;
            startCleaning();
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        GuardUtils.getStringExtraOrEmpty(intent);
        TaskExecutor.prepare();
    }

    /**
     * Unless the back guard is disabled, stopping may close an open leave dialog and finish the
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!GuardUtils.isAppBackGuardDisabled(this)) {
            handleGuardStop();
        }
    }

    /**
     * Rebuilds the group trees from JunkScanner's four static lists. Each list is copied into a
     * new ArrayList first, so the loops walk a snapshot that the scanner cannot change underneath
     * them. Lookups reuse a child with a matching key, so repeated keys add to one row instead of
     * making duplicates. Afterwards every group is sorted, the adapter and delete button are
     * refreshed, and the size view shows totalSize.
     */
    public final void startScan() {
        JunkCleanGroup junkCleanGroup = this.systemJunkItem;
        junkCleanGroup.state = 0;
        JunkCleanGroup junkCleanGroup2 = this.appJunkItem;
        junkCleanGroup2.state = 0;
        JunkCleanGroup junkCleanGroup3 = this.uninstallJunkItem;
        junkCleanGroup3.state = 0;
        JunkCleanGroup junkCleanGroup4 = this.adJunkItem;
        junkCleanGroup4.state = 0;
        this.totalSize = 0L;
        // System cache: one entry per package
        for (AppStorageInfo appStorageInfo : new ArrayList<>(JunkScanner.storageInfos)) {
            this.totalSize += appStorageInfo.cacheSize;
            JunkCleanGroup junkCleanGroup5 = this.systemJunkItem;
            JunkCleanAppItem junkGroupItem2 = null;
            for (JunkCleanAppItem child : junkCleanGroup5.children) {
                if (TextUtils.equals(child.title, appStorageInfo.packageName)) {
                    junkGroupItem2 = child;
                    break;
                }
            }
            if (junkGroupItem2 == null) {
                JunkCleanAppItem junkGroupItem22 = new JunkCleanAppItem(appStorageInfo.packageName, appStorageInfo.appName, 0);
                junkGroupItem22.storageInfo = appStorageInfo;
                // New storage rows start selected, so they are part of the default cleanup.
                junkGroupItem22.applySelection(true);
                JunkCleanGroup junkCleanGroup6 = this.systemJunkItem;
                junkCleanGroup6.addChild(junkGroupItem22);
            }
        }
        // Residual entries also go to the system group, keyed by appName. This lookup has no
        // break, so when several children share the title the last one is used.
        for (AppJunkInfo appJunkInfo : new ArrayList<>(JunkScanner.residualJunkInfos)) {
            this.totalSize += appJunkInfo.fileSize;
            JunkCleanGroup junkCleanGroup7 = this.systemJunkItem;
            JunkCleanAppItem junkGroupItem24 = null;
            for (JunkCleanAppItem child : junkCleanGroup7.children) {
                if (TextUtils.equals(child.title, appJunkInfo.appName)) {
                    junkGroupItem24 = child;
                }
            }
            if (junkGroupItem24 == null) {
                junkGroupItem24 = new JunkCleanAppItem(appJunkInfo.appName, appJunkInfo.appPath, 0);
                JunkCleanGroup junkCleanGroup8 = this.systemJunkItem;
                junkCleanGroup8.addChild(junkGroupItem24);
            }
            // Each residual entry is added to the row's junkInfos, whose filePaths startCleaning
            // deletes; the selection is applied again after each addition.
            junkGroupItem24.junkInfos.add(appJunkInfo);
            junkGroupItem24.applySelection(true);
        }
        for (AppJunkInfo appJunkInfo2 : new ArrayList<>(JunkScanner.cacheJunkInfos)) {
            long previousTotal = this.totalSize;
            long junkSize = appJunkInfo2.fileSize;
            // The size is added before the check. Example: cache sizes 50, 0 and -5 change
            // totalSize by 45, but only the first one gets a row.
            this.totalSize = previousTotal + junkSize;
            if (junkSize <= 0L) {
                continue;
            }
            // Junk of packages that are no longer installed goes to the uninstall leftovers
            if (!this.installedPackageNames.contains(appJunkInfo2.appName)) {
                // An empty appPath is replaced on the shared AppJunkInfo itself, because the
                // snapshot copy holds the same objects. The default leftover label then becomes
                // the new row's second argument.
                if (appJunkInfo2.appPath.length() == 0) {
                    String string = this.getString(R.string.junk_clean_uninstall_left_default_label);
                    appJunkInfo2.setAppPath(string);
                }
                JunkCleanGroup junkCleanGroup9 = this.uninstallJunkItem;
                JunkCleanAppItem junkGroupItem25 = null;
                for (JunkCleanAppItem child : junkCleanGroup9.children) {
                    if (TextUtils.equals(child.title, appJunkInfo2.appName)) {
                        junkGroupItem25 = child;
                        break;
                    }
                }
                if (junkGroupItem25 == null) {
                    junkGroupItem25 = new JunkCleanAppItem(appJunkInfo2.appName, appJunkInfo2.appPath, 2);
                    JunkCleanGroup junkCleanGroup10 = this.uninstallJunkItem;
                    junkCleanGroup10.addChild(junkGroupItem25);
                }
                // Inside an app row, files sit under a sub-group titled with the appName, so each
                // app row gets one sub-group. It is built with state 0, which startCleaning treats
                // as included.
                JunkCleanGroupItem junkCleanGroupItem2 = null;
                for (JunkCleanGroupItem child : junkGroupItem25.children) {
                    if (TextUtils.equals(child.title, appJunkInfo2.appName)) {
                        junkCleanGroupItem2 = child;
                    }
                }
                if (junkCleanGroupItem2 == null) {
                    junkCleanGroupItem2 = new JunkCleanGroupItem(this, appJunkInfo2.appName);
                    junkCleanGroupItem2.state = 0;
                    junkGroupItem25.addItem(junkCleanGroupItem2);
                }
                // Each cache entry becomes one JunkFileItem leaf, and startCleaning deletes its
                // filePath.
                junkCleanGroupItem2.addChild(new JunkFileItem(this, appJunkInfo2));
                continue;
            }
            // This point is reached only for positive-size entries whose package is installed;
            // they go to the app junk group under the same two-level layout.
            JunkCleanGroup junkCleanGroup11 = this.appJunkItem;
            JunkCleanAppItem junkGroupItem26 = null;
            for (JunkCleanAppItem child : junkCleanGroup11.children) {
                if (TextUtils.equals(child.title, appJunkInfo2.appName)) {
                    junkGroupItem26 = child;
                    break;
                }
            }
            if (junkGroupItem26 == null) {
                junkGroupItem26 = new JunkCleanAppItem(appJunkInfo2.appName, appJunkInfo2.appPath, 1);
                JunkCleanGroup junkCleanGroup12 = this.appJunkItem;
                junkCleanGroup12.addChild(junkGroupItem26);
            }
            JunkCleanGroupItem junkCleanGroupItem4 = null;
            for (JunkCleanGroupItem child : junkGroupItem26.children) {
                if (TextUtils.equals(child.title, appJunkInfo2.appName)) {
                    junkCleanGroupItem4 = child;
                }
            }
            if (junkCleanGroupItem4 == null) {
                junkCleanGroupItem4 = new JunkCleanGroupItem(this, appJunkInfo2.appName);
                junkCleanGroupItem4.state = 0;
                junkGroupItem26.addItem(junkCleanGroupItem4);
            }
            junkCleanGroupItem4.addChild(new JunkFileItem(this, appJunkInfo2));
        }
        // Obsolete entries go to the ad group. Their rows have an empty first argument and are
        // found by subtitle, and their files follow the same sub-group layout.
        for (AppJunkInfo appJunkInfo3 : new ArrayList<>(JunkScanner.obsoleteJunkInfos)) {
            this.totalSize += appJunkInfo3.fileSize;
            JunkCleanGroup junkCleanGroup13 = this.adJunkItem;
            JunkCleanAppItem junkGroupItem27 = null;
            for (JunkCleanAppItem child : junkCleanGroup13.children) {
                if (TextUtils.equals(child.subtitle, appJunkInfo3.appName)) {
                    junkGroupItem27 = child;
                    break;
                }
            }
            if (junkGroupItem27 == null) {
                junkGroupItem27 = new JunkCleanAppItem("", appJunkInfo3.appName, 3);
                JunkCleanGroup junkCleanGroup14 = this.adJunkItem;
                junkCleanGroup14.addChild(junkGroupItem27);
            }
            JunkCleanGroupItem junkCleanGroupItem7 = null;
            for (JunkCleanGroupItem child : junkGroupItem27.children) {
                if (TextUtils.equals(child.title, appJunkInfo3.appName)) {
                    junkCleanGroupItem7 = child;
                }
            }
            if (junkCleanGroupItem7 == null) {
                junkCleanGroupItem7 = new JunkCleanGroupItem(this, appJunkInfo3.appName);
                junkCleanGroupItem7.state = 0;
                junkGroupItem27.addItem(junkCleanGroupItem7);
            }
            junkCleanGroupItem7.addChild(new JunkFileItem(this, appJunkInfo3));
        }
        JunkCleanGroup junkCleanGroup15 = this.systemJunkItem;
        // The groups are sorted only after every child has been added.
        junkCleanGroup15.sortChildren();
        JunkCleanGroup junkCleanGroup16 = this.appJunkItem;
        junkCleanGroup16.sortChildren();
        JunkCleanGroup junkCleanGroup17 = this.uninstallJunkItem;
        junkCleanGroup17.sortChildren();
        JunkCleanGroup junkCleanGroup18 = this.adJunkItem;
        junkCleanGroup18.sortChildren();
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        itemAdapter.updateDataSet(this.items, false);
        updateDeleteButton();
        FormatScaleView formatScaleView = this.sizeView;
        // The header shows totalSize, which counts every scanned entry. The button text instead
        // uses the groups' getTotalSize values.
        formatScaleView.setSize(this.totalSize);
    }

    /**
     * Sums getTotalSize over the JunkCleanGroup entries in items. The button is enabled only when
     * the sum is above zero, which showExitDialog's action also checks. Example: groups of
     * 1,048,576 and 0 bytes give 1,048,576; the button is enabled and shows that size formatted by
     * ByteSizeFormatter.
     */
    public final void updateDeleteButton() {
        long j = 0L;
        for (BaseItem<?> next : this.items) {
            if (next instanceof JunkCleanGroup) {
                j += ((JunkCleanGroup) next).getTotalSize();
            }
        }
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        bottomButtonLayout2.setPositive(j > 0L);
        BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
        bottomButtonLayout3.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button, ByteSizeFormatter.INSTANCE.formatSize(j, true)));
    }

    /**
     * The groups call this when a selection flips. The button total is recomputed first, then
     * every row is rebound so the checkmarks match.
     */
    @Override
    public void onSelectionChanged() {
        updateDeleteButton();
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Collects what to delete, then starts the exit sequence. arrayList gathers AppStorageInfo
     * objects and arrayList2 gathers file paths. cleanSummary.total adds up every group's
     * getTotalSize, and its value is saved in preferences and passed on to the done page.
     */
    public final void startCleaning() {
        ScanTotals cleanSummary = new ScanTotals();
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        for (BaseItem<?> baseItem : this.items) {
            if (!(baseItem instanceof JunkCleanGroup)) {
                continue;
            }
            long previousSize = cleanSummary.total;
            JunkCleanGroup junkCleanGroup = (JunkCleanGroup) baseItem;
            cleanSummary.total = junkCleanGroup.getTotalSize() + previousSize;
            for (JunkCleanAppItem junkGroupItem2 : junkCleanGroup.children) {
                // Only app rows whose getSelectionState is 0 are collected. For such a row, its
                // storage info and every junkInfos path are added. Within it, only sub-groups with
                // state 0 add their leaf paths. Example: a row with sub-groups in states 0 and 1
                // adds only the first sub-group's files.
                if (junkGroupItem2.getSelectionState() != 0) {
                    continue;
                }
                AppStorageInfo storageInfo = junkGroupItem2.storageInfo;
                if (storageInfo != null) {
                    arrayList.add(storageInfo);
                }
                Iterator<AppJunkInfo> it = junkGroupItem2.junkInfos.iterator();
                while (it.hasNext()) {
                    arrayList2.add(it.next().filePath);
                }
                for (JunkCleanGroupItem junkCleanGroupItem : junkGroupItem2.children) {
                    if (junkCleanGroupItem.state != 0) {
                        continue;
                    }
                    for (JunkFileItem junkFileItem : junkCleanGroupItem.children) {
                        arrayList2.add(junkFileItem.junkInfo.filePath);
                    }
                }
            }
        }
        // With a zero total nothing is deleted, nothing is recorded and the screen stays as it is.
        if (cleanSummary.total <= 0L) {
            return;
        }
        // Deletion runs on its own thread so file I/O stays off the main thread; this method does
        // not touch the two lists afterwards.
        new Thread(() -> deleteJunkFiles(arrayList, arrayList2)).start();
        // The cached day flag is stored under LAST_CLEAN_DAY_KEY, and recordCleaning receives the
        // same byte total the done page shows.
        int currentDay = AppConfig.getCachedFlag();
        Preferences.Companion.get(JunkCleanPrefs.PREFS_NAME).putInt(JunkCleanPrefs.LAST_CLEAN_DAY_KEY, currentDay);
        JunkCleanPrefs.INSTANCE.recordCleaning(cleanSummary.total);
        // Collapsing leaves only group headers on screen, and those are the rows runExitAnimation
        // slides out.
        JunkCleanGroup junkCleanGroup = this.systemJunkItem;
        junkCleanGroup.expanded = false;
        JunkCleanGroup junkCleanGroup2 = this.uninstallJunkItem;
        junkCleanGroup2.expanded = false;
        JunkCleanGroup junkCleanGroup3 = this.appJunkItem;
        junkCleanGroup3.expanded = false;
        JunkCleanGroup junkCleanGroup4 = this.adJunkItem;
        junkCleanGroup4.expanded = false;
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        itemAdapter.updateDataSet(this.items, false);
        FrameLayout frameLayout = this.bottomButtonLayout;
        frameLayout.setVisibility(View.GONE);
        // The bottom bar is already hidden, and the exit animation starts 500 ms later. The done
        // page follows 760 ms after that.
        this.handler.postDelayed(() -> runExitAnimation(this, cleanSummary), 500L);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * On API 23 and later, a missing permission (check result not 0) is requested with code 0, and
     * onRequestPermissionsResult starts cleaning once it is granted. Otherwise cleaning starts
     * immediately.
     */
    public static final void onCleanClick(JunkCleanAutoRemoveActivity activity, View view) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = activity.getIntent();
        GuardUtils.getStringExtraOrEmpty(intent);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            activity.startCleaning();
        }
    }

    /**
     * Each animation frame blends the two colours by the animated fraction and paints root and
     * toolbar with the result. The size shown is totalSize scaled by one minus the fraction.
     * Example: fraction 0.25 with totalSize 4000 shows 3000, and fraction 1 shows 0.
     */
    public static final void onColorAnimationUpdate(ArgbEvaluator evaluator, int startColor, int endColor,
            JunkCleanAutoRemoveActivity activity, ValueAnimator animator) {
        Object evaluated = evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        int intValue = (Integer) evaluated;
        ViewGroup viewGroup = activity.rootView;
        viewGroup.setBackgroundColor(intValue);
        ViewGroup toolbarGroup = activity.toolbar;
        toolbarGroup.setBackgroundColor(intValue);
        FormatScaleView formatScaleView = activity.sizeView;
        float total = activity.totalSize;
        // The shown size counts down to zero along with the color change
        formatScaleView.setSize((long) ((1.0F - animator.getAnimatedFraction()) * total));
    }

    /**
     * Posted 1000 ms after the exit animation starts, matching the colour animation's length, so
     * the list and bottom bar take the final colour after it ends.
     */
    public static final void applyBackgroundColor(JunkCleanAutoRemoveActivity activity, int color) {
        ViewGroup viewGroup = activity.recyclerView;
        viewGroup.setBackgroundColor(color);
        FrameLayout frameLayout = activity.bottomButtonLayout;
        frameLayout.setBackgroundColor(color);
    }

    /**
     * Posted 800 ms after onCreate when no scan is running.
     */
    public static final void playFlashAnimation(JunkCleanAutoRemoveActivity activity) {
        BottomButtonLayout bottomButtonLayout2 = activity.bottomButtonLayout;
        bottomButtonLayout2.getFlashButton().startShine();
    }

    /**
     * Builds two dialog contents up front: infoCard for a press during a scan and listItemData for
     * a press after it. Only one of them is shown. If the guard is disabled, the activity finishes
     * at once. Otherwise the first press of each phase shows a dialog and sets that phase's flag,
     * and a later press in the same phase finishes.
     */
    public final void showExitDialog() {
        String formatSize = ByteSizeFormatter.INSTANCE.formatSize(this.totalSize, false);
        String stringResource = StringDecoder.decode(new byte[]{}, new byte[]{});
        String stringResource2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(formatSize);
        String str = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, builder);
        SpannableString value = new SpannableString(str);
        // The span starts at index 4 and covers formatSize.length() characters. With a size text
        // five characters long it covers indices 4 to 9; the second dialog uses the same rule from
        // index 3.
        GuardUtils.setSpan(value, 4, formatSize.length() + 4);
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        String string1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        InfoCard infoCard = new InfoCard(stringResource, stringResource2, value, string, string1);

        String stringResource3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String stringResource4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder2 = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(formatSize);
        String str2 = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, builder2);
        SpannableString value2 = new SpannableString(str2);
        GuardUtils.setSpan(value2, 3, formatSize.length() + 3);
        String string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String string3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Starts cleaning from the dialog when the delete button is enabled
        final class StartCleanAction extends LambdaBase implements Callback<Unit> {
            @Override
            public Unit invoke() {
                JunkCleanAutoRemoveActivity activity = JunkCleanAutoRemoveActivity.this;
                BottomButtonLayout layout = activity.bottomButtonLayout;
                // positive mirrors updateDeleteButton's sum being above zero, so this action does
                // nothing when nothing is left to delete.
                if (layout.positive) {
                    activity.startCleaning();
                }
                return Unit.INSTANCE;
            }

            public StartCleanAction() {
                super(0);
            }
        }
        StartCleanAction startCleanAction = new StartCleanAction();
        ListItemData listItemData = new ListItemData(stringResource3, stringResource4, value2, string2, string3, startCleanAction);
        // A disabled guard skips both dialogs.
        if (GuardUtils.isAppBackGuardDisabled(this)) {
            finish();
        } else if (isScanning()) {
            if (isFinishOnExit()) {
                finish();
            } else {
                // The flag is set before the dialog is shown, so handleGuardStop and the next back
                // press already see it.
                setFinishOnExit(true);
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
                TextView textView = (TextView) inflate.findViewById(R.id.titleLabel);
                TextView textView2 = (TextView) inflate.findViewById(R.id.contentLabel);
                Button button = (Button) inflate.findViewById(R.id.okButton);
                Button button2 = (Button) inflate.findViewById(R.id.cancelButton);
                button.setText(infoCard.iconName);
                button2.setText(infoCard.actionLabel);
                textView.setText(infoCard.subtitle);
                textView2.setText(infoCard.description);
                ((AppCompatImageView) inflate.findViewById(R.id.closeImageView))
                        .setOnClickListener(v -> GuardUtils.onBackGuardCloseClicked(this, infoCard, v));
                button.setOnClickListener(v -> GuardUtils.onBackGuardFinishClicked(this, infoCard, v));
                button2.setOnClickListener(v -> GuardUtils.onBackGuardOkAltClicked(this, infoCard, v));
                Dialog dialog = new Dialog(this);
                dialog.setContentView(inflate);
                showDialog(dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    HashUtil.setWindowLayout(24, DisplayUtils.getScreenWidth(), window, -2);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        } else if (isExitDialogShown()) {
            finish();
        } else {
            // Set before the dialog is shown, for the same reason as finishOnExit in the scanning
            // branch.
            setExitDialogShown(true);
            View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.titleLabel);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.contentLabel);
            Button button3 = (Button) inflate2.findViewById(R.id.okButton);
            Button button4 = (Button) inflate2.findViewById(R.id.cancelButton);
            textView3.setText(listItemData.subtitle);
            textView4.setText(listItemData.detail);
            button3.setText(listItemData.tag);
            button4.setText(listItemData.label);
            button3.setOnClickListener(v -> GuardUtils.onPreventBackOkAltClicked(this, listItemData, v));
            ((AppCompatImageView) inflate2.findViewById(R.id.closeImageView))
                    .setOnClickListener(v -> GuardUtils.onBackGuardOkClicked(this, listItemData, v));
            button4.setOnClickListener(v -> GuardUtils.onPreventBackFinishClicked(this, listItemData, v));
            Dialog dialog2 = new Dialog(this);
            dialog2.setContentView(inflate2);
            showDialog(dialog2);
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                HashUtil.setWindowLayout(24, DisplayUtils.getScreenWidth(), window2, -2);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            TaskExecutor.prepare();
        }
    }

    /**
     * Starts a one-second 0 to 1 animator that drives onColorAnimationUpdate, then slides each
     * attached row left by its own width. Row i lasts 600 - 140·i ms, with a floor of 100, and
     * starts after 220·i ms. Example: rows 0 to 4 last 600, 460, 320, 180 and 100 ms (row 4's 40
     * is raised to 100) and start at 0, 220, 440, 660 and 880 ms.
     */
    public static final void runExitAnimation(JunkCleanAutoRemoveActivity junkCleanAutoRemoveActivity, ScanTotals cleanSummary) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int color = ContextCompat.getColor(junkCleanAutoRemoveActivity, R.color.primary_red_top);
        int color2 = ContextCompat.getColor(junkCleanAutoRemoveActivity, R.color.primary_green);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(1000L);
        ofFloat.addUpdateListener(animation -> onColorAnimationUpdate(argbEvaluator, color, color2, junkCleanAutoRemoveActivity, animation));
        ofFloat.start();
        RecyclerView recyclerView2 = junkCleanAutoRemoveActivity.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
        if (layoutManager != null) {
            int i = 0;
            // Slide the list rows out one after another
            while (true) {
                // Past the last attached row, getChildAt returns null and the loop ends, so only
                // rows on screen are animated.
                View rowView = layoutManager.getChildAt(i);
                if (rowView == null) {
                    break;
                }
                long index = i;
                long duration = 600 - 140L * index;
                FadeAnimator translationX = ViewAnimators.animate(rowView);
                translationX.translationX(-(float) rowView.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                translationX.setDuration(duration);
                translationX.setStartDelay(index * 220L);
                translationX.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                translationX.start();
                i++;
            }
        }
        // The handler runs posts by due time, not by the order they were posted, so the done page
        // at 760 ms comes before the background colour at 1000 ms.
        junkCleanAutoRemoveActivity.handler.postDelayed(() -> applyBackgroundColor(junkCleanAutoRemoveActivity, color2), 1000L);
        junkCleanAutoRemoveActivity.handler.postDelayed(() -> finishWithDonePage(junkCleanAutoRemoveActivity, cleanSummary), 760L);
    }

    /**
     * Back never goes straight to the default behaviour; showExitDialog decides whether to finish.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Items implementing Releasable free their resources, and the scan listener is removed so
     * JunkScanner stops calling into this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        for (BaseItem baseItem : itemAdapter.getCurrentItems()) {
            if (baseItem instanceof Releasable) {
                ((Releasable) baseItem).release();
            }
        }
        JunkScanner.TickListener tickListener = this.scanListener;
        if (tickListener != null) {
            JunkScanner.INSTANCE.removeListener(tickListener);
            this.scanListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow gets the same leave dialog as the back key.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Both permission requests use code 0, so the permission name decides the action. A granted
     * permission matching the first name registers the scan listener and ends the loop. One
     * matching the second name starts cleaning and the loop goes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A permission the user refused starts nothing
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                registerScanListener();
                break;
            } else if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startCleaning();
            }
        }
    }

    /**
     * The listener is created once and reused. Every call adds it to JunkScanner and starts the
     * scan.
     */
    public final void registerScanListener() {
        if (this.scanListener == null) {
            this.scanListener = new JunkScanner.TickListener() {
                @Override
                public void onFinished(long totalSize) {
                    FormatScaleView formatScaleView = JunkCleanAutoRemoveActivity.this.sizeView;
                    formatScaleView.setSize(totalSize);
                    JunkCleanAutoRemoveActivity activity = JunkCleanAutoRemoveActivity.this;
                    activity.scanning = false;
                    ScanPoleView poleView = activity.scanPoleView;
                    JunkCleanAutoRemoveCallback callback = new JunkCleanAutoRemoveCallback(activity);
                    poleView.finishListener = callback;
                    poleView.stopRequested = false;
                }

                @Override
                public void onSizeChanged(long size) {
                    FormatScaleView formatScaleView = JunkCleanAutoRemoveActivity.this.sizeView;
                    formatScaleView.setSize(size);
                }

                @Override
                public void onStepChanged(int step) {
                    JunkCleanAutoRemoveActivity.applyItemStates(JunkCleanAutoRemoveActivity.this);
                }
            };
        }
        JunkScanner.INSTANCE.addListener(this.scanListener);
        JunkScanner.INSTANCE.startScan();
    }

    // Leaving the screen while its leave dialog is up closes it, as the dialog offered
    public final void handleGuardStop() {
        // All of these must hold: one leave flag is set, the base class dialog exists and is
        // showing, and the activity is not already finishing. If no dialog is up, stopping leaves
        // the screen alive.
        if ((isFinishOnExit() || isExitDialogShown()) && this.dialog != null && this.dialog.isShowing()
                && !isFinishing()) {
            dismissDialog();
            finish();
        }
    }

    public void setExitDialogShown(boolean exitDialogShown) {
        this.exitDialogShown = exitDialogShown;
    }

    public boolean isExitDialogShown() {
        return this.exitDialogShown;
    }

    public boolean isFinishOnExit() {
        return this.finishOnExit;
    }

    public void setFinishOnExit(boolean finishOnExit) {
        this.finishOnExit = finishOnExit;
    }
}
