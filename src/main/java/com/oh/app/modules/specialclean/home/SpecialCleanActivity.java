/*
 * Scans one app's storage folders for junk, shows the findings as grouped rows in a RecyclerView,
 * and deletes the junk the user has checked. The cleanType extra picks the title, logo, tip text,
 * folder set and preference keys. onCreate builds the row list, with the junk header group first,
 * and then either starts the scan or asks for a permission first. The scan callback sorts each
 * found file into a group and adds to totalSize, and onScanFinished stores the result and unlocks
 * the screen. A clean records sizes, slides the header out, opens the done page and deletes files
 * on a background thread; onResume and onDestroy keep the groups in step and stop the scan.
 */
package com.oh.app.modules.specialclean.home;



import nc.renaelcrepus.appmanager.CollectionUtils;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.appmanager.AlphaItemAnimator;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BinderServiceConnection;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CachedConfig;
import nc.renaelcrepus.appmanager.PathScanStopTask;
import nc.renaelcrepus.appmanager.SpecialCleanCategoryAdapter;
import nc.renaelcrepus.appmanager.CleanCallback;
import nc.renaelcrepus.appmanager.CleanGroup;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.FileDeleter;
import nc.renaelcrepus.appmanager.GroupChangeListener;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.IRemoteService;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkCleaner;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.NameLookup;
import nc.renaelcrepus.appmanager.OnChangeListener;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.Releasable;
import nc.renaelcrepus.appmanager.ScanBinder;
import nc.renaelcrepus.appmanager.ScanTotals;
import nc.renaelcrepus.appmanager.SpecialCleanExternalItem;
import nc.renaelcrepus.appmanager.SpecialCleanGroupItem;
import nc.renaelcrepus.appmanager.SpecialCleanLauncher;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class SpecialCleanActivity extends BaseDialogActivity {

    public static final String CLEAN_TYPE_EXTRA;
    /**
     * Set per clean type in onCreate, passed to every group and per-app row, and used as the
     * prefix of the logged strings.
     */
    public String sourceTag = "";
    /**
     * Wraps the same items list the activity changes; every structural change to items is followed
     * by updateDataSet so the adapter sees it.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    public BottomButtonLayout bottomButtonLayout;
    public RecyclerView recyclerView;
    public TextView sizeLabel;
    public TextView sizeUnitLabel;
    public Toolbar toolbar;
    /**
     * Its handler is bound to the main looper, so scan callbacks run on the UI thread and may
     * touch views; onDestroy cancels it through its public fields.
     */
    public final JunkCleaner scanner = new JunkCleaner(new Handler(Looper.getMainLooper()));
    /**
     * True from startScan until onScanFinished; while it is true the touch view consumes every
     * touch.
     */
    public boolean scanning;

    /**
     * 1 and 2 have their own resources, folders and keys; any other value uses the default set.
     */
    public int cleanType;

    /**
     * Always the first row in items; its checked categories are the only thing cleanSelectedJunk
     * deletes.
     */
    public CleanGroup junkGroup;
    /**
     * These five groups stay null when cleanType is 2, which is why every use is null-checked.
     */
    public SpecialCleanExternalItem videoGroup;
    public SpecialCleanGroupItem audioGroup;
    public SpecialCleanGroupItem imageGroup;
    public SpecialCleanGroupItem saveFileGroup;
    public SpecialCleanGroupItem emojiGroup;

    /**
     * Backing list for the adapter; its order matters because slideOutFirstItem animates the view
     * at position 0.
     */
    public final ArrayList<BaseItem<?>> items = new ArrayList<>();
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the delayed clean steps run on the UI thread.
     */
    public final Handler handler = new Handler();

    /**
     * Running sum while scanning, and rebuilt from the groups by recomputeTotalSize after a clean
     * or on resume.
     */
    public long totalSize;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        CLEAN_TYPE_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * On API 23 and above without the permission, it only requests it with code 0; the clean then
     * continues from onRequestPermissionsResult if granted, otherwise it cleans at once.
     */
    public static final void onCleanButtonClick(SpecialCleanActivity activity, View view) {
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            activity.cleanSelectedJunk();
        }
    }

    /**
     * Returning true consumes the event, so the list below cannot be tapped or scrolled during a
     * scan.
     */
    public static final boolean onTouchViewTouch(SpecialCleanActivity activity, View view, MotionEvent event) {
        // Swallows touches while a scan is running
        return activity.scanning;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view fields are looked up here before updateCleanButton runs, since that method
        // reads bottomButtonLayout and junkGroup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_home);

        Intent intent = getIntent();
        // A missing intent or a missing extra both fall back to type 1.
        cleanType = intent == null ? 1 : intent.getIntExtra(CLEAN_TYPE_EXTRA, 1);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        statusBarTint.addDarkOverlay();
        // The status bar is made transparent, so the root is padded by its height to keep content
        // out from under it.
        findViewById(R.id.root_view).setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.logo_image_view);
        TextView textView = (TextView) findViewById(R.id.tip_label);
        // Chooses sourceTag, toolbar title, tip and logo: 1 and 2 have their own resources, and
        // any other value takes the default branch.
        int i = cleanType;
        if (i != 1) {
            if (i != 2) {
                this.sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                this.toolbar.setTitle(getString(R.string.wx_clean_main_toolbar_title));
                textView.setText(getString(R.string.wx_clean_main_clean_tip));
                appCompatImageView.setImageResource(R.drawable.svg_special_clean_wx_logo);

                // Only in the default branch, an intent string extra is compared against fixed
                // values; a match reads a second extra and, on either of two matching values,
                // reads Build.BRAND and calls TaskExecutor.prepare.
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String stringExtra2 = "";
                if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    String extraValue = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (extraValue != null) {
                        stringExtra2 = extraValue;
                    }

                    if (Preconditions.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.prepare();
                    } else if (Preconditions.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.prepare();
                    }
                }
            } else {
                this.sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                this.toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_short_video));
                textView.setText(getString(R.string.special_clean_main_clean_tip_short_video));
                appCompatImageView.setImageResource(R.drawable.svg_special_clean_short_video);
            }
        } else {
            this.sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            this.toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_qq));
            textView.setText(getString(R.string.special_clean_main_clean_tip_qq));
            appCompatImageView.setImageResource(R.drawable.svg_special_clean_qq_logo);
        }

        this.sizeLabel = (TextView) findViewById(R.id.size_label);
        this.sizeUnitLabel = (TextView) findViewById(R.id.size_unit_label);

        this.adapter = new ItemAdapter<>(this.items);

        int i2 = cleanType;
        // Starts with the default subtitle and is overridden only for types 1 and 2.
        int resId = R.string.wx_clean_safe_clean_subtitle;
        if (i2 != 1) {
            if (i2 == 2) {
                resId = R.string.short_video_clean_safe_clean_subtitle;
            }
        } else {
            resId = R.string.qq_clean_safe_clean_subtitle;
        }

        String string = getString(resId);
        CleanGroup cleanGroup = new CleanGroup(this, string);
        this.junkGroup = cleanGroup;
        // Any change inside the junk group, such as a category being checked or added, refreshes
        // the list and the button's size label.
        cleanGroup.setListener(new OnChangeListener() {
            @Override
            public void onChanged() {
                adapter.updateDataSet(items, false);
                updateCleanButton();
            }
        });
        this.items.add(this.junkGroup);

        // Type 2 shows only the junk group; every other type adds video, image, audio, saved-file
        // and emoji groups in that order, with type ids 1, 3, 2, 4 and 5.
        if (this.cleanType != 2) {
            String string2 = getString(R.string.wx_clean_video_title);
            // The toolbar title set above is handed to each row, so the title must be chosen
            // before the rows are built.
            SpecialCleanExternalItem specialCleanExternalItem = new SpecialCleanExternalItem(this, 1, string2,
                    this.toolbar.getTitle().toString(), this.sourceTag);
            this.videoGroup = specialCleanExternalItem;
            this.items.add(specialCleanExternalItem);

            String string3 = getString(R.string.wx_clean_image_title);
            SpecialCleanGroupItem specialCleanGroupItem = new SpecialCleanGroupItem(this, 3, string3,
                    this.toolbar.getTitle().toString(), this.sourceTag);
            this.imageGroup = specialCleanGroupItem;
            this.items.add(specialCleanGroupItem);

            String string4 = getString(R.string.wx_clean_audio_title);
            SpecialCleanGroupItem specialCleanGroupItem2 = new SpecialCleanGroupItem(this, 2, string4,
                    this.toolbar.getTitle().toString(), this.sourceTag);
            this.audioGroup = specialCleanGroupItem2;
            this.items.add(specialCleanGroupItem2);

            String string5 = getString(R.string.wx_clean_save_file_title);
            SpecialCleanGroupItem specialCleanGroupItem3 = new SpecialCleanGroupItem(this, 4, string5,
                    this.toolbar.getTitle().toString(), this.sourceTag);
            this.saveFileGroup = specialCleanGroupItem3;
            this.items.add(specialCleanGroupItem3);

            String string6 = getString(R.string.wx_clean_emoji_title);
            SpecialCleanGroupItem specialCleanGroupItem4 = new SpecialCleanGroupItem(this, 5, string6,
                    this.toolbar.getTitle().toString(), this.sourceTag);
            this.emojiGroup = specialCleanGroupItem4;
            // The last row hides its divider line.
            specialCleanGroupItem4.setHideBottomLine(true);
            this.items.add(this.emojiGroup);
        }

        this.adapter.updateDataSet(this.items, false);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(new AlphaItemAnimator());

        this.bottomButtonLayout = (BottomButtonLayout) findViewById(R.id.bottom_button_layout);
        this.bottomButtonLayout.getFlashButton().setOnClickListener(view -> onCleanButtonClick(this, view));
        findViewById(R.id.touch_view).setOnTouchListener((view, motionEvent) -> onTouchViewTouch(this, view, motionEvent));

        // Run once now so the button starts disabled, because no category has been found or
        // checked yet.
        updateCleanButton();

        // The scan needs the permission; when it is missing, the request result decides whether
        // startScan runs.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            startScan();
        }
        TaskExecutor.logInfo(Preconditions.stringPlus(this.sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks permissions and grantResults side by side; i is incremented before the check, so
        // grantResults[i - 1] belongs to permissions[i - 1].
        int length = permissions.length;
        int i = 0;
        while (i < length) {
            String str = permissions[i];
            i++;
            // A permission the user refused starts nothing
            if (grantResults[i - 1] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // A grant of the first permission starts the scan and stops the loop; a grant of the
            // second runs the pending clean.
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), str)) {
                startScan();
                break;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), str)) {
                cleanSelectedJunk();
            }
        }
    }

    public final void startScan() {
        // Kept so onScanFinished can put the scan's duration into a time bucket.
        final long startTimeMillis = System.currentTimeMillis();
        this.scanning = true;
        JunkCleaner.JunkCallback callback = new JunkCleaner.JunkCallback() {
            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                // Entries of zero or negative size are dropped before they reach any group or
                // totalSize.
                if (appJunkInfo.fileSize <= 0L) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), appJunkInfo.filePath);
                // Hidden entries go into junk-group categories keyed by fileName; when several
                // children share the title, the loop keeps the last one.
                if (appJunkInfo.hidden) {
                    SpecialCleanCategoryAdapter category = null;
                    for (SpecialCleanCategoryAdapter child : SpecialCleanActivity.this.junkGroup.children) {
                        if (TextUtils.equals(child.title, appJunkInfo.fileName)) {
                            category = child;
                        }
                    }
                    if (category == null) {
                        // New categories start checked, so their size counts toward the clean
                        // button by default, and their listener forwards changes to the group
                        // listener.
                        category = new SpecialCleanCategoryAdapter(SpecialCleanActivity.this, appJunkInfo.fileName);
                        category.checked = true;
                        CleanGroup group = SpecialCleanActivity.this.junkGroup;
                        group.children.add(category);
                        category.listener = () -> {
                            if (group.listener != null) {
                                group.listener.onChanged();
                            }
                        };
                    }
                    // Add the junk only if no entry with the same path is present
                    boolean alreadyAdded = false;
                    Iterator<AppJunkInfo> iterator = category.appJunkInfos.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().filePath, appJunkInfo.filePath)) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if (!alreadyAdded) {
                        category.appJunkInfos.add(appJunkInfo);
                        category.size += appJunkInfo.fileSize;
                    }
                    // Runs for every hidden entry that gets this far, and the labels are refreshed
                    // at once; the list itself is redrawn through the group listener or at scan
                    // end.
                    SpecialCleanActivity.this.totalSize += appJunkInfo.fileSize;
                    SpecialCleanActivity.this.updateSizeLabels();
                    return;
                }

                // Other entries are routed by fileName: the switch narrows by hashCode, then an
                // exact equals check confirms it; any name that does not match returns without
                // changing totalSize.
                String str = appJunkInfo.fileName;
                boolean toExternalItem = false;
                switch (str.hashCode()) {
                    case -2115508002:
                    case -679540765:
                    case 888289212:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.videoGroup != null) {
                            SpecialCleanActivity.this.videoGroup.insertItem(appJunkInfo);
                        }
                        break;
                    case -2083081217:
                    case -1234168218:
                    case 1780786337:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.imageGroup != null) {
                            SpecialCleanActivity.this.imageGroup.addJunkInfo(appJunkInfo);
                        }
                        break;
                    case -2008381255:
                    case -435987745:
                    case 689461592:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // For this name the group is chosen from the file's extension in
                        // dispatchJunkInfo.
                        SpecialCleanActivity.dispatchJunkInfo(SpecialCleanActivity.this, appJunkInfo);
                        break;
                    case -1688539568:
                    case 1477720034:
                    case 1854748366:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.emojiGroup != null) {
                            SpecialCleanActivity.this.emojiGroup.addJunkInfo(appJunkInfo);
                        }
                        break;
                    case -698577090:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.audioGroup != null) {
                            SpecialCleanActivity.this.audioGroup.addJunkInfo(appJunkInfo);
                        }
                        break;
                    case -1202749732:
                    case -262550850:
                    case 1794956104:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // For this name the entry goes to a per-app row keyed by appPath, handled
                        // below.
                        toExternalItem = true;
                        break;
                    default:
                        return;
                }

                // Looks for an existing external row whose title equals appPath, keeping the last
                // match; only when none exists is a new one made, of type 7 or 6 depending on
                // appName.
                if (toExternalItem) {
                    SpecialCleanActivity activity = SpecialCleanActivity.this;
                    SpecialCleanExternalItem externalItem = null;
                    for (BaseItem<?> item : activity.items) {
                        if (item instanceof SpecialCleanExternalItem) {
                            SpecialCleanExternalItem candidate = (SpecialCleanExternalItem) item;
                            if (Preconditions.areEqual(appJunkInfo.appPath, candidate.title)) {
                                externalItem = candidate;
                            }
                        }
                    }
                    if (externalItem == null) {
                        if (Preconditions.areEqual(appJunkInfo.appName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            externalItem = new SpecialCleanExternalItem(activity, 7, appJunkInfo.appPath,
                                    activity.toolbar.getTitle().toString(), activity.sourceTag);
                        } else {
                            externalItem = new SpecialCleanExternalItem(activity, 6, appJunkInfo.appPath,
                                    activity.toolbar.getTitle().toString(), activity.sourceTag);
                        }
                        // Cleared here because the row is created mid-scan, and onScanFinished
                        // resets the flag only on the named group fields.
                        externalItem.scanning = false;
                        int size = activity.items.size();
                        // The new row is inserted at the index of the last external row whose
                        // title sorts before appPath, or appended if none does. For example, with
                        // [junk, "a", "c"] and appPath "d", both titles sort before it, so the
                        // index is 2, giving [junk, "a", "d", "c"].
                        int insertIndex = -1;
                        for (int i = 0; i < size; i++) {
                            BaseItem<?> item = activity.items.get(i);
                            if (item instanceof SpecialCleanExternalItem
                                    && appJunkInfo.appPath.compareTo(((SpecialCleanExternalItem) item).title) > 0) {
                                insertIndex = i;
                            }
                        }
                        if (insertIndex != -1) {
                            activity.items.add(insertIndex, externalItem);
                        } else {
                            activity.items.add(externalItem);
                        }
                    }
                    externalItem.insertItem(appJunkInfo);
                }

                // The size is added even when the target group field was null; new rows appear in
                // the list only at the next updateDataSet, at scan end at the latest.
                SpecialCleanActivity.this.totalSize += appJunkInfo.fileSize;
                SpecialCleanActivity.this.updateSizeLabels();
            }

            @Override
            public void onScanFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteSizeFormatter.INSTANCE.formatSize(SpecialCleanActivity.this.totalSize, true));
                int i = SpecialCleanActivity.this.cleanType;
                if (i != 1) {
                    if (i != 2) {
                        // Stores the junk group's total, not totalSize, under the preference key
                        // for the current clean type.
                        long junkSize = SpecialCleanActivity.this.junkGroup.getTotalSize();
                        Preferences.factory.get(SpecialCleanLauncher.PREF_NAME)
                                .putLong(SpecialCleanLauncher.WX_JUNK_SIZE, junkSize);
                    } else {
                        long junkSize = SpecialCleanActivity.this.junkGroup.getTotalSize();
                        Preferences.factory.get(SpecialCleanLauncher.PREF_NAME)
                                .putLong(SpecialCleanLauncher.SHORT_VIDEO_JUNK_SIZE, junkSize);
                    }
                } else {
                    long junkSize = SpecialCleanActivity.this.junkGroup.getTotalSize();
                    Preferences.factory.get(SpecialCleanLauncher.PREF_NAME)
                            .putLong(SpecialCleanLauncher.QQ_JUNK_SIZE, junkSize);
                }
                SpecialCleanActivity.this.updateSizeLabels();
                // Categories are sorted with CleanGroup.compareBySize only once, after the scan,
                // so rows do not reorder while results stream in.
                CollectionUtils.sortWith(SpecialCleanActivity.this.junkGroup.children, CleanGroup::compareBySize);
                SpecialCleanActivity.this.junkGroup.loading = false;
                SpecialCleanExternalItem specialCleanExternalItem = SpecialCleanActivity.this.videoGroup;
                if (specialCleanExternalItem != null) {
                    specialCleanExternalItem.scanning = false;
                }
                SpecialCleanGroupItem specialCleanGroupItem = SpecialCleanActivity.this.audioGroup;
                if (specialCleanGroupItem != null) {
                    specialCleanGroupItem.scanning = false;
                }
                SpecialCleanGroupItem specialCleanGroupItem2 = SpecialCleanActivity.this.imageGroup;
                if (specialCleanGroupItem2 != null) {
                    specialCleanGroupItem2.scanning = false;
                }
                SpecialCleanGroupItem specialCleanGroupItem3 = SpecialCleanActivity.this.saveFileGroup;
                if (specialCleanGroupItem3 != null) {
                    specialCleanGroupItem3.scanning = false;
                }
                SpecialCleanGroupItem specialCleanGroupItem4 = SpecialCleanActivity.this.emojiGroup;
                if (specialCleanGroupItem4 != null) {
                    specialCleanGroupItem4.scanning = false;
                }
                // The list is refreshed after every scanning flag is cleared, so rows redraw in
                // their finished state.
                SpecialCleanActivity.this.adapter.updateDataSet(SpecialCleanActivity.this.items, false);
                SpecialCleanActivity.this.updateCleanButton();
                // Cleared last, so touches stay blocked until the list and button are final.
                SpecialCleanActivity.this.scanning = false;
                // Elapsed time is bucketed at 1 s, 10 s, 20 s and 100 s; for example 15000 ms
                // falls in the third branch.
                long currentTimeMillis = System.currentTimeMillis() - startTimeMillis;
                if (currentTimeMillis < 1000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (currentTimeMillis < 10000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (currentTimeMillis < 20000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (currentTimeMillis < 100000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                Preconditions.stringPlus(SpecialCleanActivity.this.sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        };
        // Type 1 scans DIRS_QQ and type 2 DIRS_SHORT_VIDEO; 0 and every other value fall through
        // to DIRS_WX.
        int i = this.cleanType;
        if (i != 0) {
            if (i == 1) {
                this.scanner.scan(JunkCleaner.DIRS_QQ, callback);
                return;
            }
            if (i == 2) {
                this.scanner.scan(JunkCleaner.DIRS_SHORT_VIDEO, callback);
                return;
            }
        }

        this.scanner.scan(JunkCleaner.DIRS_WX, callback);
    }

    /**
     * Only checked categories of the junk group are collected; files in the media and per-app rows
     * are not deleted here.
     */
    public final void cleanSelectedJunk() {
        ScanTotals sizeCounter = new ScanTotals();
        final ArrayList<String> arrayList = new ArrayList<>();
        for (SpecialCleanCategoryAdapter next : this.junkGroup.children) {
            if (next.checked) {
                sizeCounter.total += next.size;
                Iterator<AppJunkInfo> it = next.appJunkInfos.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().filePath);
                }
            }
        }
        long size = sizeCounter.total;
        // With nothing checked there is no preference write, animation, done page or deletion, and
        // the activity stays open, but the size bucket below is still computed.
        if (size > 0L) {
            int i = cleanType;
            if (i != 1) {
                if (i != 2) {
                    // The per-type last-cleaned key is overwritten, while TOTAL_CLEANED_SIZE
                    // accumulates: a stored 200 plus a clean of 50 becomes 250.
                    Preferences preferenceStore = Preferences.factory.get(SpecialCleanLauncher.PREF_NAME);
                    preferenceStore.putLong(SpecialCleanLauncher.WX_CLEANED_SIZE, size);
                    String key = SpecialCleanLauncher.TOTAL_CLEANED_SIZE;
                    preferenceStore.putLong(key, preferenceStore.getLong(key, 0L) + size);
                } else {
                    Preferences preferenceStore = Preferences.factory.get(SpecialCleanLauncher.PREF_NAME);
                    preferenceStore.putLong(SpecialCleanLauncher.SHORT_VIDEO_CLEANED_SIZE, size);
                    String key = SpecialCleanLauncher.TOTAL_CLEANED_SIZE;
                    preferenceStore.putLong(key, preferenceStore.getLong(key, 0L) + size);
                }
            } else {
                Preferences preferenceStore = Preferences.factory.get(SpecialCleanLauncher.PREF_NAME);
                preferenceStore.putLong(SpecialCleanLauncher.QQ_CLEANED_SIZE, size);
                String key = SpecialCleanLauncher.TOTAL_CLEANED_SIZE;
                preferenceStore.putLong(key, preferenceStore.getLong(key, 0L) + size);
            }

            // The group is collapsed so only its header row is left to slide away.
            this.junkGroup.expanded = false;
            this.adapter.updateDataSet(this.items, false);
            recomputeTotalSize();
            updateSizeLabels();
            updateCleanButton();

            int i3 = this.cleanType;
            // Picks a value per clean type (1, 2 or other) that is passed on to the done page.
            final String decode = i3 != 1
                    ? i3 != 2 ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{});
            // The header slides out at 300 ms and the done page opens at 500 ms, while deletion
            // starts at once on its own thread so file I/O never blocks the UI.
            this.handler.postDelayed(() -> slideOutFirstItem(this), 300L);
            this.handler.postDelayed(() -> openDonePage(this, sizeCounter, decode), 500L);
            new Thread(() -> deleteFiles(arrayList)).start();
        }

        long size2 = sizeCounter.total;
        // Thresholds are 100, 500, 1000 and 5000 MiB (104857600 is 100 × 1048576); for example a
        // 300 MiB clean falls in the second branch.
        if (size2 <= 104857600L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size2 <= 524288000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size2 <= 1048576000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size2 <= 5242880000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Preconditions.stringPlus(this.sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    /**
     * Routes a file by the last piece of its split path: one piece or fewer goes to the saved-file
     * group, and otherwise the lowercased piece is checked against reservedNames (video),
     * whitelist (image) and blacklist (audio), with saved-file as the fallback.
     */
    public static final void dispatchJunkInfo(SpecialCleanActivity activity, AppJunkInfo appJunkInfo) {
        List parts = StringUtils.split(appJunkInfo.filePath, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        SpecialCleanGroupItem group;
        if (parts.size() <= 1) {
            group = activity.saveFileGroup;
            if (group == null) {
                return;
            }
        } else {
            String str = (String) parts.get(parts.size() - 1);
            // The English locale keeps lowercasing the same on every device locale, so the set
            // lookups do not change with language settings.
            Locale locale = Locale.ENGLISH;
            String lowerCase = str.toLowerCase(locale);
            if (NameLookup.reservedNames.contains(lowerCase)) {
                SpecialCleanExternalItem videoItem = activity.videoGroup;
                if (videoItem == null) {
                    return;
                }
                videoItem.insertItem(appJunkInfo);
                return;
            }
            if (NameLookup.whitelist.contains(lowerCase)) {
                group = activity.imageGroup;
            } else if (NameLookup.blacklist.contains(lowerCase)) {
                group = activity.audioGroup;
            } else {
                group = activity.saveFileGroup;
            }
            // A null target group, as in clean type 2, drops the entry silently.
            if (group == null) {
                return;
            }
        }
        group.addJunkInfo(appJunkInfo);
    }

    /**
     * Rebuilds totalSize from scratch by summing each row by its type; row types not listed here
     * add nothing.
     */
    public final void recomputeTotalSize() {
        this.totalSize = 0L;
        for (BaseItem<?> next : this.items) {
            if (next instanceof CleanGroup) {
                this.totalSize += ((CleanGroup) next).getTotalSize();
            } else if (next instanceof SpecialCleanGroupItem) {
                this.totalSize += ((SpecialCleanGroupItem) next).totalSize;
            } else if (next instanceof SpecialCleanExternalItem) {
                this.totalSize += ((SpecialCleanExternalItem) next).totalSize;
            }
        }
    }

    public final void updateSizeLabels() {
        // The formatted size is split on a space into number and unit, for example "12.5 MB" into
        // "12.5" and "MB"; any other number of pieces leaves both labels unchanged.
        List parts = StringUtils.split(ByteSizeFormatter.INSTANCE.formatSize(this.totalSize, true), new String[]{" "}, false, 0, 6);
        if (parts.size() == 2) {
            this.sizeLabel.setText((CharSequence) parts.get(0));
            this.sizeUnitLabel.setText((CharSequence) parts.get(1));
        }
    }

    public final void updateCleanButton() {
        long checkedSize = junkGroup.getCheckedSize();
        // The button is positive only when some checked category has a size above zero, and its
        // label shows that checked size.
        this.bottomButtonLayout.setPositive(checkedSize > 0L);

        Button flashButton = bottomButtonLayout.getFlashButton();
        String string = getString(R.string.wx_clean_delete_junk_action, new Object[]{ByteSizeFormatter.INSTANCE.formatSize(junkGroup.getCheckedSize(), true)});
        flashButton.setText(string);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared list is copied and then cleared, so each entry is applied once even if the
        // screen resumes again.
        List<AppJunkInfo> extraJunk = JunkInfoCache.extraJunkList;
        List arrayList = new ArrayList(extraJunk);
        if (!arrayList.isEmpty()) {
            JunkInfoCache.extraJunkList.clear();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AppJunkInfo next = (AppJunkInfo) it.next();
                for (BaseItem<?> item : adapter.getCurrentItems()) {
                    if (item instanceof SpecialCleanExternalItem) {
                        SpecialCleanExternalItem externalItem = (SpecialCleanExternalItem) item;
                        // The size is subtracted only when the row really held the entry, so a
                        // file missing from a row does not lower its total; junk-group categories
                        // are not checked.
                        if (externalItem.items.remove(next)) {
                            externalItem.totalSize -= next.fileSize;
                        }
                    } else if (item instanceof SpecialCleanGroupItem) {
                        SpecialCleanGroupItem groupItem = (SpecialCleanGroupItem) item;
                        if (groupItem.junkInfos.remove(next)) {
                            groupItem.totalSize -= next.fileSize;
                        }
                    }
                }
            }
            // After the removals, the list is redrawn and the header total is rebuilt from the
            // rows.
            this.adapter.updateDataSet(this.items, false);
            recomputeTotalSize();
            updateSizeLabels();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JunkCleaner junkCleaner = this.scanner;
        // Setting cancelled and clearing the main-thread queue keeps scan callbacks from reaching
        // this destroyed activity.
        junkCleaner.cancelled = true;
        junkCleaner.mainHandler.removeCallbacksAndMessages(null);
        CleanCallback.Stub cleanCallback = junkCleaner.activeCallback;
        junkCleaner.activeCallback = null;
        // An active remote scan is told to stop through the cached service, or by binding
        // CleanService first when none is cached; flag 1 is Context.BIND_AUTO_CREATE.
        if (cleanCallback != null) {
            PathScanStopTask wrapper = new PathScanStopTask(cleanCallback);
            IRemoteService iRemoteService = CachedConfig.remoteService;
            if (iRemoteService != null) {
                wrapper.execute(iRemoteService);
            } else {
                ScanBinder scanBinder = new ScanBinder(wrapper);
                Context context = BaseApplication.appContext;
                Intent intent = new Intent(context, CleanService.class);
                BaseApplication.appContext.bindService(intent, new BinderServiceConnection(scanBinder), 1);
            }
        }

        // Every row that holds resources is released, using the adapter's current list.
        for (BaseItem<?> baseItem : adapter.getCurrentItems()) {
            if (baseItem instanceof Releasable) {
                ((Releasable) baseItem).release();
            }
        }
    }

    /**
     * Runs as the slide-out animation's end action and removes the junk group from the list.
     */
    public static final void removeJunkHeader(SpecialCleanActivity activity) {
        activity.items.remove(activity.junkGroup);
        activity.adapter.updateDataSet(activity.items, false);
    }

    /**
     * Runs on the background thread from cleanSelectedJunk; empty paths are skipped, and each
     * other path is deleted recursively.
     */
    public static final void deleteFiles(ArrayList arrayList) {
        for (String str : (ArrayList<String>) arrayList) {
            if (str.length() == 0) {
                continue;
            }
            FileDeleter.instance.deleteRecursively(new File(str));
        }
    }

    public static final void openDonePage(SpecialCleanActivity activity, ScanTotals sizeCounter, String str) {
        // Skipped if the activity is already finishing, for example when the user left during the
        // 500 ms delay.
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            Toolbar toolbar = activity.toolbar;
            param.setTitle(toolbar.getTitle().toString());
            String string = activity.getString(R.string.special_clean_done_subtitle);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, string, param, string);
            // The done page gets the cleaned total from the same counter used for the preferences.
            param.triggerTime = sizeCounter.total;
            DonePageUtils.INSTANCE.launchPreActivity(activity, param, str);
            activity.finish();
        }
    }

    /**
     * Position 0 holds the junk group, and its view slides left by its full width over 200 ms
     * before being removed; if that view is not laid out, nothing animates and the header stays in
     * the list.
     */
    public static final void slideOutFirstItem(final SpecialCleanActivity activity) {
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View findViewByPosition = layoutManager.findViewByPosition(0);
            if (findViewByPosition != null) {
                FadeAnimator fadeAnimator = ViewAnimators.animate(findViewByPosition);
                fadeAnimator.translationX(-((float) findViewByPosition.getWidth()));
                fadeAnimator.setDuration(200L);
                fadeAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                fadeAnimator.withEndAction(() -> removeJunkHeader(activity));
                fadeAnimator.start();
            }
        }
    }
}
