/*
 * Shows a storage-cleaning screen with six category rows (video, picture, audio, document, apps,
 * infrequently used) and fills them from two scans that startScan launches without waiting on each
 * other: a file-type scan run through ScanDispatcher and the clean service, and an app-size scan
 * run through CleanServiceClient. File results are routed by type id into the rows and summed into
 * scannedSize, which feeds the size and unit labels. App results are inserted into the app row in
 * descending size order. Both scans report back through the handler, and the shared pendingScans
 * counter, set to 2 at start, reaches zero only after both finish; that sets the used-storage
 * percentage and lifts the touch block. onStart subtracts files queued in
 * SpaceCleanCache.pendingFiles from the rows, and onDestroy cancels the dispatcher, stops both
 * scans and clears the shared cache.
 */
package com.oh.app.modules.spaceclean;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.AlphaItemAnimator;
import nc.renaelcrepus.appmanager.AppSpaceAdapter;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BinderServiceConnection;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CleanServiceClient;
import nc.renaelcrepus.appmanager.CachedConfig;
import nc.renaelcrepus.appmanager.Constants;
import nc.renaelcrepus.appmanager.ICleanCallback;
import nc.renaelcrepus.appmanager.IRemoteService;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.ScanBinder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.FileTypeCallback;
import nc.renaelcrepus.appmanager.ScanDispatcher;
import nc.renaelcrepus.appmanager.ScanState;
import nc.renaelcrepus.appmanager.SpaceCleanHomeItem;
import nc.renaelcrepus.appmanager.SpaceCleanStopAction;
import nc.renaelcrepus.appmanager.SpaceImageItem;
import nc.renaelcrepus.appmanager.SpaceScanCache;
import nc.renaelcrepus.appmanager.StartScanTask;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StopScanTask;
import nc.renaelcrepus.appmanager.StorageUtils;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class SpaceCleanActivity extends BaseDialogActivity {
    /**
     * Number of scans still running. startScan sets it to 2 and onScanStepDone lowers it once per
     * finished scan. While it is above zero, startScan refuses to restart and touches on
     * touch_view are consumed.
     */
    public int pendingScans;
    public TextView sizeLabel;
    public TextView unitLabel;
    public ProgressView progressView;
    /**
     * Running total of fileCount over every FileTypeInfo received in the current scan. onStart
     * lowers it by queued files, and updateSizeLabels displays it.
     */
    public long scannedSize;
    public SpaceImageItem videoCategory;
    public SpaceImageItem pictureCategory;
    public SpaceCleanHomeItem audioCategory;
    public SpaceCleanHomeItem documentCategory;
    public AppSpaceAdapter appCategory;
    public SpaceCleanHomeItem infrequentCategory;
    /**
     * Rows in display order, shared with the adapter. The category fields below point into this
     * list, so rows are changed in place and then re-submitted with updateDataSet.
     */
    public final ArrayList<BaseItem<?>> items;
    public TextView storageDescLabel;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Time in ms of the last size-label refresh posted from onFileType, used to throttle those
     * refreshes.
     */
    public long lastUiUpdate;
    public final ScanDispatcher cleaner;
    public final CleanServiceClient storageScanner;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity, which for Android activities is the main thread. Scan callbacks post through it
     * before touching views.
     */
    public final Handler handler;
    /**
     * Used in onCreate to remember that the permission request has already been made.
     */
    public final Preferences preferences;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public SpaceCleanActivity() {
        super();
        // One dispatcher per activity. startScan checks its cancelled flag and pendingListener,
        // and onDestroy sets both.
        this.cleaner = new ScanDispatcher(null, 1);
        this.storageScanner = new CleanServiceClient(null);
        this.items = new ArrayList<>();
        this.handler = new Handler();
        this.preferences = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs after each of the two scans finishes, and only the call that brings pendingScans to
     * zero sets the final progress. For example, 16 GB free of 64 GB gives (1 - 0.25) * 100 = 75.
     */
    public static final void onScanStepDone(final SpaceCleanActivity activity) {
        activity.pendingScans -= 1;
        if (activity.pendingScans == 0) {
            ProgressView progressView = activity.progressView;
            if (progressView != null) {
                long free = StorageUtils.getInternalAvailableSize();
                long total = StorageUtils.getInternalTotalSize();
                // Show the used share of the storage in percent.
                progressView.setProgress((int) ((1.0f - ((float) free / total)) * 100.0f), true, new SpaceCleanStopAction(activity));
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras read in this block only steer the calls inside it. clickType and source are
        // not used afterwards, so the screen setup below is the same whatever the intent carries.
        String clickType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String source = "";
        if (Preconditions.areEqual(clickType == null ? "" : clickType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String extra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extra != null) {
                source = extra;
            }
            if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        setContentView(R.layout.activity_space_clean);
        // The status bar is made transparent with a dark overlay, so the root view is padded by
        // the status bar height to keep content from drawing under it.
        StatusBarTint tintManager = StatusBarTint.Companion.with(this);
        tintManager.makeStatusBarTransparent();
        tintManager.addDarkOverlay();
        View rootView = findViewById(R.id.root_view);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        int statusBarHeight = StatusBarTint.statusBarHeight;
        rootView.setPadding(0, statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TextView recyclerBinTextView = findViewById(R.id.recycler_bin_text_view);
        // Both recycle-bin controls open RecycleBinActivity; the lambdas forward to static helpers
        // at the end of the class.
        recyclerBinTextView.setOnClickListener(v -> onRecycleBinTextClick(SpaceCleanActivity.this, v));
        View sizeView = findViewById(R.id.size_label);
        Preconditions.checkNotNull(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sizeLabel = (TextView) sizeView;
        View unitView = findViewById(R.id.unit_label);
        Preconditions.checkNotNull(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        unitLabel = (TextView) unitView;
        View progressContainer = findViewById(R.id.progress_view);
        Preconditions.checkNotNull(progressContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressView = (ProgressView) progressContainer;
        View descView = findViewById(R.id.storage_info_desc_label);
        Preconditions.checkNotNull(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        storageDescLabel = (TextView) descView;
        // Returning true from a touch listener consumes the event. Touches on touch_view are
        // therefore swallowed while pendingScans is above zero and pass through once both scans
        // have finished.
        findViewById(R.id.touch_view).setOnTouchListener((v, event) -> shouldBlockTouch(SpaceCleanActivity.this, v, event));
        findViewById(R.id.recycle_bin_view).setOnClickListener(v -> onRecycleBinViewClick(SpaceCleanActivity.this, v));
        String videoTitle = getString(R.string.space_clean_video);
        Preconditions.checkNotNull(videoTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String videoDesc = getString(R.string.space_description_for_video);
        Preconditions.checkNotNull(videoDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Rows are added in a fixed order: video, picture, audio, document, apps, infrequent. Each
        // starts in its loading or scanning state until results from startScan arrive.
        videoCategory = new SpaceImageItem(this, videoTitle, R.drawable.svg_space_home_video, videoDesc);
        SpaceImageItem spaceImageItem = videoCategory;
        spaceImageItem.loading = true;
        items.add(spaceImageItem);
        String pictureTitle = getString(R.string.space_clean_picture);
        Preconditions.checkNotNull(pictureTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String pictureDesc = getString(R.string.space_description_for_image);
        Preconditions.checkNotNull(pictureDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pictureCategory = new SpaceImageItem(this, pictureTitle, R.drawable.svg_space_home_picture, pictureDesc);
        SpaceImageItem spaceImageItem2 = pictureCategory;
        spaceImageItem2.loading = true;
        items.add(spaceImageItem2);
        String audioTitle = getString(R.string.space_clean_audio);
        Preconditions.checkNotNull(audioTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String audioDesc = getString(R.string.space_description_for_audio);
        Preconditions.checkNotNull(audioDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        audioCategory = new SpaceCleanHomeItem(this, audioTitle, R.drawable.svg_space_home_audio, audioDesc);
        SpaceCleanHomeItem cleanHomeItem = audioCategory;
        cleanHomeItem.isScanning = true;
        items.add(cleanHomeItem);
        String documentTitle = getString(R.string.space_clean_document);
        Preconditions.checkNotNull(documentTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String documentDesc = getString(R.string.space_description_for_document);
        Preconditions.checkNotNull(documentDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        documentCategory = new SpaceCleanHomeItem(this, documentTitle, R.drawable.svg_space_home_document, documentDesc);
        SpaceCleanHomeItem documentItem = documentCategory;
        documentItem.isScanning = true;
        items.add(documentItem);
        String appTitle = getString(R.string.space_clean_app);
        Preconditions.checkNotNull(appTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The app row is built without a description string, unlike the other five rows.
        appCategory = new AppSpaceAdapter(this, appTitle, R.drawable.svg_space_home_app);
        AppSpaceAdapter appItem = appCategory;
        appItem.isScanning = true;
        items.add(appItem);
        String infrequentTitle = getString(R.string.space_clean_infrequent_used);
        Preconditions.checkNotNull(infrequentTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String infrequentDesc = getString(R.string.space_description_for_infrequent_used);
        Preconditions.checkNotNull(infrequentDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        infrequentCategory = new SpaceCleanHomeItem(this, infrequentTitle, R.drawable.svg_space_home_infrequent_used, infrequentDesc);
        SpaceCleanHomeItem infrequentItem = infrequentCategory;
        infrequentItem.isScanning = true;
        items.add(infrequentItem);
        // The adapter is built over the same items list, so later in-place changes to the rows
        // only need updateDataSet to appear.
        adapter = new ItemAdapter<>(items, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setItemAnimator(new AlphaItemAnimator());
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        recyclerView.setAdapter(itemAdapter);
        ProgressView progressView = this.progressView;
        if (progressView != null) {
            // Progress -1 is set before any scan result exists; onScanStepDone sets the real
            // percentage.
            progressView.setProgress(-1, false, null);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Below API 23 permissions are granted
        // at install time, so the scan starts directly.
        if (ContextCompat.checkSelfPermission(this, permission) == 0 || Build.VERSION.SDK_INT < 23) {
            startScan();
            return;
        }
        // Ask for the permission only once.
        boolean requested = preferences.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // If the flag is already set and the permission is still missing, neither a request nor a
        // scan happens. The rows then stay in their loading state with pendingScans at 0, so
        // touches are not blocked.
        if (!requested) {
            // Request code 0. onRequestPermissionsResult starts the scan if the permission is
            // granted.
            requestPermissions(new String[]{permission}, 0);
            preferences.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanDispatcher dispatcher = cleaner;
        // Marking the dispatcher cancelled and clearing its handler drops any queued dispatch,
        // including the 60-second delayed run posted by startScan. It also stops a later startScan
        // on this dispatcher from launching a new file scan.
        dispatcher.cancelled = true;
        dispatcher.mainHandler.removeCallbacksAndMessages(null);
        // The listener is taken out and the field nulled before the stop task is built, so the
        // remote scan is told to stop once for this listener.
        ICleanCallback.Stub task = dispatcher.pendingListener;
        dispatcher.pendingListener = null;
        if (task != null) {
            StopScanTask stopTask = new StopScanTask(task);
            Preconditions.checkParameterIsNotNull(stopTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IRemoteService service = CachedConfig.remoteService;
            if (service != null) {
                // Uses the cached remote service when one is already connected.
                stopTask.execute(service);
            } else {
                // Bind the clean service first; the task runs once it is connected.
                ScanBinder pendingTask = new ScanBinder(stopTask);
                Context context = BaseApplication.appContext;
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                Preconditions.checkNotNull(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates CleanService if it
                // is not running.
                bindContext.bindService(intent, new BinderServiceConnection(pendingTask), 1);
            }
        }
        // The app-size scan is stopped separately from the file scan. The SpaceScanCache lists are
        // static, so they are emptied here rather than left for the next screen.
        storageScanner.stop();
        SpaceScanCache cache = SpaceScanCache.INSTANCE;
        SpaceScanCache.pendingFiles.clear();
        SpaceScanCache cache2 = SpaceScanCache.INSTANCE;
        SpaceScanCache.scannedFiles.clear();
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter != null) {
            Iterator iterator = itemAdapter.getCurrentItems().iterator();
            while (iterator.hasNext()) {
                BaseItem<?> item = (BaseItem<?>) iterator.next();
                // Only SpaceImageItem rows carry the released flag; the other row types are left
                // unchanged.
                if (item instanceof SpaceImageItem) {
                    SpaceImageItem image = (SpaceImageItem) item;
                    image.released = true;
                }
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
        long freeSize = StorageUtils.getInternalAvailableSize();
        String freeStr = formatter.formatSize(freeSize, true);
        // Spaces are removed from the formatted sizes before both go into the storage description.
        // For example, "12.3 GB" becomes "12.3GB".
        String freeStrCompact = StringUtils.replace(freeStr, " ", "", false, 4);
        ByteSizeFormatter formatter2 = ByteSizeFormatter.INSTANCE;
        long totalSize = StorageUtils.getInternalTotalSize();
        String totalStr = formatter2.formatSize(totalSize, true);
        String totalStrCompact = StringUtils.replace(totalStr, " ", "", false, 4);
        TextView descLabel = storageDescLabel;
        if (descLabel != null) {
            String message = getString(R.string.space_clean_storage_info_desc, freeStrCompact, totalStrCompact);
            descLabel.setText(message);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        SpaceScanCache cache = SpaceScanCache.INSTANCE;
        // The queue is copied and then emptied, so each queued file is subtracted only once even
        // if onStart runs again, and the loops below work on a snapshot.
        ArrayList pendingCopy = new ArrayList(SpaceScanCache.pendingFiles);
        SpaceScanCache cache2 = SpaceScanCache.INSTANCE;
        SpaceScanCache.pendingFiles.clear();
        // With an empty queue nothing is recomputed, and the labels and rows stay as they are.
        if (!pendingCopy.isEmpty()) {
            long updateDelta = 0;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                BaseItem<?> item = (BaseItem<?>) iterator.next();
                // Image rows keep their own totalSize, so a removed file lowers both that row
                // total and the overall delta. For example, a queued file with fileCount 300 found
                // in the picture row lowers that row's totalSize by 300 and scannedSize by 300.
                if (item instanceof SpaceImageItem) {
                    Iterator iterator2 = pendingCopy.iterator();
                    while (iterator2.hasNext()) {
                        FileTypeInfo pending = (FileTypeInfo) iterator2.next();
                        SpaceImageItem imageItem = (SpaceImageItem) item;
                        Preconditions.checkNotNull(pending, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Preconditions.checkParameterIsNotNull(pending, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        boolean removed = imageItem.files.remove(pending);
                        if (removed) {
                            imageItem.totalSize -= pending.fileCount;
                        }
                        if (removed) {
                            updateDelta += pending.fileCount;
                        }
                    }
                }
                // Home rows only drop the file type from their list, but the delta still counts
                // its fileCount.
                if (item instanceof SpaceCleanHomeItem) {
                    Iterator iterator3 = pendingCopy.iterator();
                    while (iterator3.hasNext()) {
                        FileTypeInfo pending = (FileTypeInfo) iterator3.next();
                        SpaceCleanHomeItem homeItem = (SpaceCleanHomeItem) item;
                        Preconditions.checkNotNull(pending, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Preconditions.checkParameterIsNotNull(pending, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (homeItem.fileTypes.remove(pending)) {
                            updateDelta += pending.fileCount;
                        }
                    }
                }
            }
            // The summed delta is applied once, then the labels and the adapter are refreshed from
            // the changed rows.
            scannedSize -= updateDelta;
            updateSizeLabels();
            ItemAdapter<BaseItem<?>> itemAdapter = adapter;
            if (itemAdapter != null) {
                itemAdapter.updateDataSet(items, false);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Splits the formatted total into number and unit for the two labels. For example, "1.5 GB"
     * puts "1.5" in sizeLabel and "GB" in unitLabel. Scan callbacks reach it through
     * refreshSizeLabels, and onStart calls it directly.
     */
    public final void updateSizeLabels() {
        ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
        long size = scannedSize;
        String formatted = formatter.formatSize(size, true);
        // The formatted size is "<number> <unit>".
        List parts = StringUtils.split(formatted, new String[]{" "}, false, 0, 6);
        TextView sizeView = sizeLabel;
        if (sizeView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        sizeView.setText((CharSequence) parts.get(0));
        TextView unitView = unitLabel;
        if (unitView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        unitView.setText((CharSequence) parts.get(1));
    }

    public final void startScan() {
        // A scan still running makes this call a no-op, so a repeated permission result or call
        // cannot start overlapping scans.
        if (pendingScans > 0) {
            return;
        }
        System.currentTimeMillis();
        // The total and the shared scannedFiles list are reset so results from an earlier run are
        // not counted twice.
        scannedSize = 0L;
        SpaceScanCache cache = SpaceScanCache.INSTANCE;
        SpaceScanCache.scannedFiles.clear();
        // The file scan and the app scan each finish one step.
        pendingScans = 2;
        // Each row is emptied, and the five file rows go back into their loading or scanning state
        // before the adapter is refreshed. The list therefore shows empty rows until results come
        // in.
        SpaceImageItem videoItem = videoCategory;
        if (videoItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        videoItem.files.clear();
        videoItem.totalSize = 0L;
        videoItem.loading = true;
        SpaceCleanHomeItem audioItem = audioCategory;
        if (audioItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        audioItem.clearFileTypes();
        audioItem.isScanning = true;
        SpaceImageItem picItem = pictureCategory;
        if (picItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        picItem.files.clear();
        picItem.totalSize = 0L;
        picItem.loading = true;
        SpaceCleanHomeItem docItem = documentCategory;
        if (docItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        docItem.clearFileTypes();
        docItem.isScanning = true;
        SpaceCleanHomeItem infrequentItem = infrequentCategory;
        if (infrequentItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        infrequentItem.clearFileTypes();
        infrequentItem.isScanning = true;
        AppSpaceAdapter appItem = appCategory;
        if (appItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        appItem.appInfos.clear();
        appItem.totalSize = 0L;
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(items, false);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Start time for the duration computed in onComplete.
        long startTime = System.currentTimeMillis();
        ScanDispatcher dispatcher = cleaner;
        ScanDispatcher.ScanListener listener = new ScanDispatcher.ScanListener() {

            @Override
            public void onFileType(final FileTypeInfo info) {
                Preconditions.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), info);

                SpaceScanCache cache = SpaceScanCache.INSTANCE;
                SpaceScanCache.scannedFiles.add(info);

                // Type ids route the file: 1 to video, 2 to pictures, 3 to audio, 4 to documents
                // and 6 to infrequent. Any other id, such as 5, is kept only in scannedFiles but
                // is still added to scannedSize.
                int type = info.typeId;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type == 6) {
                                    SpaceCleanHomeItem infrequent = infrequentCategory;
                                    if (infrequent != null) {
                                        infrequent.addFileType(info);
                                    } else {
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            } else {
                                SpaceCleanHomeItem doc = documentCategory;
                                if (doc != null) {
                                    doc.addFileType(info);
                                } else {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        } else {
                            SpaceCleanHomeItem audio = audioCategory;
                            if (audio != null) {
                                audio.addFileType(info);
                            } else {
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    } else {
                        SpaceImageItem image = pictureCategory;
                        if (image != null) {
                            image.addFile(info);
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                } else {
                    SpaceImageItem video = videoCategory;
                    if (video != null) {
                        video.addFile(info);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                scannedSize = scannedSize + info.fileCount;
                long now = System.currentTimeMillis();
                // Refresh the size labels at most every 200 ms.
                if (now - lastUiUpdate > 200L) {
                    // Refreshes that fall inside the 200 ms window are skipped. onFileScanDone
                    // refreshes the labels again, so the final total is shown at the end.
                    lastUiUpdate = System.currentTimeMillis();
                    SpaceCleanActivity activity = SpaceCleanActivity.this;
                    // Posting through the handler runs the label update on the handler's thread
                    // instead of the thread delivering this callback.
                    activity.handler.post(() -> onStorageChanged(activity));
                }
            }

            @Override
            public void onComplete() {
                Constants constants = Constants.INSTANCE;
                long size = scannedSize;
                // The final total is saved as a long under Constants.PREFS_NAME in the
                // Constants.TAG_PREFIX preferences, before the UI is told the file scan is done.
                Preferences store = Preferences.factory.create(Constants.TAG_PREFIX);
                store.putLong(Constants.PREFS_NAME, size);
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                activity.handler.post(() -> onFileScanDone(activity));
                // Duration is grouped in whole seconds into up to 1, 10, 20, 100, or more. For
                // example, 15 400 ms gives 15 s, which lands in the up-to-20 branch.
                long duration = System.currentTimeMillis() - startTime;
                long durationSeconds = duration / 1000L;
                if (durationSeconds <= 1L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (durationSeconds <= 10L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (durationSeconds <= 20L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (durationSeconds <= 100L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }

            // Posted from onFileType; it only refreshes the size labels.
            public static final void onStorageChanged(final SpaceCleanActivity activity) {
                Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceCleanActivity.refreshSizeLabels(activity);
            }

            // Refreshes the labels with the final total, then counts the file scan as one of the
            // two finished steps.
            public static final void onFileScanDone(final SpaceCleanActivity activity) {
                Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceCleanActivity.refreshSizeLabels(activity);
                SpaceCleanActivity.onScanStepDone(activity);
            }
        };
        // A file scan is started only if the dispatcher is not cancelled and has no listener in
        // flight. The pendingListener set here is the one onDestroy later stops.
        if (!dispatcher.cancelled && dispatcher.pendingListener == null) {
            ScanState state = new ScanState();
            // The runnable hands the ScanState to the listener through dispatchOnce. The same
            // runnable goes into the callback, the start task and the delayed post below.
            Runnable runnable = () -> ScanDispatcher.dispatchOnce(dispatcher, state, listener);
            FileTypeCallback callback = new FileTypeCallback(dispatcher, state, listener, runnable);
            dispatcher.pendingListener = callback;
            StartScanTask startTask = new StartScanTask(runnable, callback);
            Preconditions.checkParameterIsNotNull(startTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IRemoteService service = CachedConfig.remoteService;
            if (service != null) {
                startTask.execute(service);
            } else {
                // Bind the clean service first; the task runs once it is connected.
                ScanBinder pendingTask = new ScanBinder(startTask);
                Context context = BaseApplication.appContext;
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                Preconditions.checkNotNull(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new BinderServiceConnection(pendingTask), 1);
            }
            // After 60 000 ms the runnable is passed to runNow on the dispatcher's main handler;
            // onDestroy removes this post.
            dispatcher.mainHandler.postDelayed(() -> ScanDispatcher.runNow(runnable), 60000L);
        }
        // The app-size scan below is started even when the guard above skipped the file scan.
        CleanServiceClient.ScanListener scanListener = new CleanServiceClient.ScanListener() {

            @Override
            public void onFinished() {
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                // Completion is posted to the handler, so pendingScans is changed on the same
                // thread that onFileScanDone uses.
                activity.handler.post(() -> onAppScanDone(activity));
            }

            @Override
            public void onStorageInfo(final AppStorageInfo info) {
                Preconditions.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppSpaceAdapter appItem = appCategory;
                if (appItem == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                Preconditions.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Duplicates are rejected by equality first, then by package name in the loop
                // below.
                if (!appItem.appInfos.contains(info)) {
                    Iterator<AppStorageInfo> iterator = appItem.appInfos.iterator();
                    // Skip apps whose package is already listed.
                    do {
                        if (!iterator.hasNext()) {
                            // An app's weight is totalSize + dataSize + cacheSize, and the same
                            // sum is added to the row's totalSize.
                            long appTotal = info.totalSize + info.dataSize + info.cacheSize;
                            appItem.totalSize += appTotal;
                            // Keep the list sorted by total size, largest first.
                            int index = 0;
                            // The insert point is the first listed app with a strictly smaller
                            // sum. With sums [500, 200], a new app of 300 goes to index 1, and a
                            // new app of 200 goes after the existing 200, at index 2.
                            for (AppStorageInfo listed : appItem.appInfos) {
                                if (appTotal > listed.totalSize + listed.dataSize + listed.cacheSize) {
                                    break;
                                }
                                index++;
                            }
                            appItem.appInfos.add(index, info);
                            // Returning here ends the do-while. Reaching its condition with a
                            // matching package name leaves the loop without adding anything.
                            return;
                        }
                    } while (!TextUtils.equals(iterator.next().packageName, info.packageName));
                }
            }

            // Counts the app scan as one finished step. Unlike onFileScanDone, it leaves the size
            // labels alone, since app sizes are not part of scannedSize.
            public static final void onAppScanDone(final SpaceCleanActivity activity) {
                Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceCleanActivity.onScanStepDone(activity);
            }
        };
        storageScanner.scan(scanListener);
    }

    /**
     * Opens the recycle bin and then calls TaskExecutor.logInfo; the text-view helper below opens
     * the same screen without that call.
     */
    public static final void onRecycleBinViewClick(final SpaceCleanActivity activity, final View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        activity.startActivity(intent);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The view and event are ignored; the answer depends only on pendingScans.
     */
    public static final boolean shouldBlockTouch(final SpaceCleanActivity activity, final View view, final MotionEvent event) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return activity.pendingScans > 0;
    }

    /**
     * Static bridge used by the lambdas posted from the file-scan listener.
     */
    public static final void refreshSizeLabels(final SpaceCleanActivity activity) {
        activity.updateSizeLabels();
    }

    public static final void onRecycleBinTextClick(final SpaceCleanActivity activity, final View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's home button closes the screen; the item is still passed to the superclass
        // either way.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String readPermission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // permissions and grantResults are parallel arrays, and requestCode is not checked. The
        // loop stops at the first granted entry that matches the storage permission, so startScan
        // runs at most once per result.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            // A permission the user refused starts nothing
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Preconditions.areEqual(readPermission, perm)) {
                startScan();
                break;
            }
        }
    }
}
