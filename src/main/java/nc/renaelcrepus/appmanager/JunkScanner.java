package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.app.modules.junkclean.data.AppStorageData;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * App-wide singleton that runs all junk scan tasks and broadcasts progress
 * to registered listeners.
 *
 * Scan tasks:
 * 0 - storage analysis -> storageInfos
 * 1 - residual junk    -> residualJunkInfos
 * 2 - cache scan       -> cacheJunkInfos
 * 3 - obsolete junk    -> obsoleteJunkInfos
 *
 * If a recent scan exists, the result lists are restored from preferences instead.
 * Size updates are throttled to one every 200 ms and dispatched on the main thread.
 * All result lists and the total size are persisted once every task has finished.
 */
public final class JunkScanner {

    public interface TickListener {
        void onStepChanged(int step);

        void onSizeChanged(long size);

        void onFinished(long totalSize);
    }

    // ── State ─────────────────────────────────────────────────────────────────

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final JunkScanner INSTANCE = new JunkScanner();

    // These are cleared and re-filled at the start of every fresh scan, and restored
    // from preferences by mergeFromCache().
    public static final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> residualJunkInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> cacheJunkInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> obsoleteJunkInfos = new ArrayList<>();

    // Running byte total, updated by the scan callbacks.
    public static final AtomicLong totalSize = new AtomicLong(0L);

    // ── Task completion state ─────────────────────────────────────────────────
    // 0 = no scan running; > 0 = scan in progress (counts remaining callbacks)
    public static AtomicInteger pendingTasks = new AtomicInteger(0);
    public static boolean storageDone;
    public static boolean junkDone;
    public static boolean cacheDone;
    public static boolean residualDone;

    // ── Throttle ──────────────────────────────────────────────────────────────
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static long lastNotifyTime;

    // ── Listeners ─────────────────────────────────────────────────────────────
    public static final CopyOnWriteArraySet<TickListener> listeners = new CopyOnWriteArraySet<>();

    // ── Scan entry point ──────────────────────────────────────────────────────

    /**
     * Kick off all scan tasks.
     *
     * Running scan: no-op.
     * Recent scan: restore all four result lists from preferences and save them again.
     * Full scan: starts all four scanners.
     */
    public final void startScan() {
        // Built but not used.
        String scanState = StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingTasks.get();
        if (pendingTasks.get() > 0) {
            return;
        }

        if (JunkCleanPrefs.INSTANCE.isScannedRecently()) {
            // Restore result lists from preferences so no scan is needed
            mergeFromCache();
            saveResults();
            return;
        }

        // Full scan
        lastNotifyTime = System.currentTimeMillis() - 200L;  // allow first notification immediately
        totalSize.set(0L);
        pendingTasks.set(4);
        storageInfos.clear();
        residualJunkInfos.clear();
        cacheJunkInfos.clear();
        obsoleteJunkInfos.clear();
        storageDone = false;
        junkDone = false;
        cacheDone = false;
        residualDone = false;

        // Add the system storage entry.
        long[] sysStats = MemoryStats.readMemory();
        if (sysStats.length >= 2) {
            AppStorageInfo sysEntry = new AppStorageInfo();
            sysEntry.setAppName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sysEntry.cacheSize = sysStats[0] - sysStats[1];
            storageInfos.add(sysEntry);
            totalSize.addAndGet(sysEntry.cacheSize);
            notifyUpdateThrottled();
        }

        // Task 0: storage analysis
        new CleanServiceClient(null).scan(new CleanServiceClient.ScanListener() {
            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                storageDone = true;
                notifyTaskDone(INSTANCE, 0);
            }

            @Override
            public void onStorageInfo(AppStorageInfo info) {
                storageInfos.add(info);
                totalSize.addAndGet(info.cacheSize);
                INSTANCE.notifyUpdateThrottled();
            }
        });

        // Task 1: residual junk
        AsyncCleanDispatcher dispatcher = new AsyncCleanDispatcher(null, 1);
        AsyncCleanDispatcher.Listener dispatcherCallback = new AsyncCleanDispatcher.Listener() {
            @Override
            public void onJunkFound(AppJunkInfo item) {
                if (item.fileSize == 0L) {
                    return;
                }
                residualJunkInfos.add(item);
                totalSize.addAndGet(item.fileSize);
                INSTANCE.notifyUpdateThrottled();
            }

            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                junkDone = true;
                notifyTaskDone(INSTANCE, 1);
            }
        };
        if (dispatcher.callback == null) {
            ScanState finishFlag = new ScanState();
            Runnable scanRunnable = () -> AsyncCleanDispatcher.finishOnce(dispatcher, finishFlag, dispatcherCallback);
            JunkScanCallback session = new JunkScanCallback(dispatcher, finishFlag, dispatcherCallback, scanRunnable);
            dispatcher.callback = session;
            ServiceTask serviceTask = new ServiceTask(scanRunnable, session);
            IRemoteService service = CachedConfig.remoteService;
            if (service != null) {
                serviceTask.execute(service);
            } else {
                // Bind the clean service and run the task once it is connected
                ScanBinder connectedAction = new ScanBinder(serviceTask);
                Context context = BaseApplication.appContext;
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                bindContext.bindService(intent, new BinderServiceConnection(connectedAction), Context.BIND_AUTO_CREATE);
            }
            dispatcher.mainHandler.postDelayed(() -> AsyncCleanDispatcher.runTask(scanRunnable), 30000L);
        }

        // Task 2: cache junk
        JunkCleaner cacheCleaner = new JunkCleaner(null, 1);
        cacheCleaner.scan(JunkCleaner.tagOne, new JunkCleaner.JunkCallback() {
            @Override
            public void onJunkFound(AppJunkInfo item) {
                if (item.fileSize == 0L) {
                    return;
                }
                cacheJunkInfos.add(item);
                totalSize.addAndGet(item.fileSize);
                INSTANCE.notifyUpdateThrottled();
            }

            @Override
            public void onScanFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                cacheDone = true;
                notifyTaskDone(INSTANCE, 2);
            }
        });

        // Task 3: obsolete junk
        JunkCleaner obsoleteCleaner = new JunkCleaner(null, 1);
        obsoleteCleaner.scan(JunkCleaner.tagFour, new JunkCleaner.JunkCallback() {
            @Override
            public void onJunkFound(AppJunkInfo item) {
                if (item.fileSize == 0L) {
                    return;
                }
                obsoleteJunkInfos.add(item);
                totalSize.addAndGet(item.fileSize);
                INSTANCE.notifyUpdateThrottled();
            }

            @Override
            public void onScanFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                residualDone = true;
                notifyTaskDone(INSTANCE, 3);
            }
        });
    }

    /**
     * Marks one task as complete. When all four tasks are finished, persists results.
     */
    public static void notifyTaskDone(JunkScanner scanner, int taskIndex) {
        // Notify UI of step completion
        mainHandler.post(() -> dispatchStepChanged(taskIndex));
        if (pendingTasks.decrementAndGet() == 0) {
            scanner.saveResults();
        }
    }

    /**
     * Restores all four result lists from preferences and recomputes totalSize.
     * Does nothing while a scan is running.
     */
    public final void mergeFromCache() {
        if (pendingTasks.get() > 0) {
            return; // already running
        }
        // Clear state then restore from preferences
        storageInfos.clear();
        residualJunkInfos.clear();
        cacheJunkInfos.clear();
        obsoleteJunkInfos.clear();

        Parcelable storageData = Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME)
                .getParcelable(JunkCleanPrefs.STORAGE_INFOS_KEY, AppStorageData.class, new AppStorageData());
        storageInfos.addAll(((AppStorageData) storageData).items);
        Parcelable residualData = Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME)
                .getParcelable(JunkCleanPrefs.RESIDUAL_JUNK_INFOS_KEY, AppJunkInfoData.class, new AppJunkInfoData());
        residualJunkInfos.addAll(((AppJunkInfoData) residualData).items);
        cacheJunkInfos.addAll(JunkCleanPrefs.INSTANCE.getJunkInfos());
        Parcelable obsoleteData = Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME)
                .getParcelable(JunkCleanPrefs.OBSOLETE_JUNK_INFOS_KEY, AppJunkInfoData.class, new AppJunkInfoData());
        obsoleteJunkInfos.addAll(((AppJunkInfoData) obsoleteData).items);

        // Recompute the total from the restored lists.
        long recovered = 0L;
        for (AppStorageInfo info : storageInfos) {
            recovered += info.cacheSize;
        }
        for (AppJunkInfo info : residualJunkInfos) {
            recovered += info.fileSize;
        }
        for (AppJunkInfo info : cacheJunkInfos) {
            recovered += info.fileSize;
        }
        for (AppJunkInfo info : obsoleteJunkInfos) {
            recovered += info.fileSize;
        }
        totalSize.set(recovered);
    }

    /**
     * Persists all four result lists, the scan time and totalSize to preferences.
     * Notifies all listeners that the scan is complete.
     */
    public final void saveResults() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long total = totalSize.get();
        int lastScanDay = AppConfig.getCachedFlag();
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putInt(JunkCleanPrefs.LAST_SCAN_DAY_KEY, lastScanDay);
        long lastScanTime = System.currentTimeMillis();
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putLong(JunkCleanPrefs.LAST_SCAN_TIME_KEY, lastScanTime);
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putLong(JunkCleanPrefs.LAST_CLEAN_SIZE_KEY, total);

        AppStorageData storageData = new AppStorageData();
        storageData.items.addAll(storageInfos);
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putParcelable(JunkCleanPrefs.STORAGE_INFOS_KEY, storageData);

        AppJunkInfoData residualData = new AppJunkInfoData();
        residualData.items.addAll(residualJunkInfos);
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putParcelable(JunkCleanPrefs.RESIDUAL_JUNK_INFOS_KEY, residualData);

        AppJunkInfoData cacheData = new AppJunkInfoData();
        cacheData.items.addAll(cacheJunkInfos);
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putParcelable(JunkCleanPrefs.JUNK_LIST_KEY, cacheData);

        AppJunkInfoData obsoleteData = new AppJunkInfoData();
        obsoleteData.items.addAll(obsoleteJunkInfos);
        Preferences.Companion.of(JunkCleanPrefs.PREFS_NAME).putParcelable(JunkCleanPrefs.OBSOLETE_JUNK_INFOS_KEY, obsoleteData);

        mainHandler.post(() -> dispatchFinished(total));
    }

    // ── Listener registry ─────────────────────────────────────────────────────

    public static void dispatchSizeChanged(long size) {
        for (TickListener listener : listeners) {
            listener.onSizeChanged(size);
        }
    }

    public static void dispatchStepChanged(int step) {
        for (TickListener listener : listeners) {
            listener.onStepChanged(step);
        }
    }

    public static void dispatchFinished(long total) {
        for (TickListener listener : listeners) {
            listener.onFinished(total);
        }
    }

    public final void addListener(TickListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts a totalSize broadcast at most once every 200 ms while a scan is running.
     * Called from multiple task callbacks; the throttle prevents main-thread congestion.
     */
    public final void notifyUpdateThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastNotifyTime < 200L) {
            return;
        }
        if (pendingTasks.get() <= 0) {
            return;    // scan already finished
        }
        lastNotifyTime = now;
        long size = totalSize.get();
        mainHandler.post(() -> dispatchSizeChanged(size));
    }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public final List<AppJunkInfo> getCacheJunkItems() {
        return new ArrayList<>(cacheJunkInfos);
    }

    /** True while at least one scan callback is still outstanding. */
    public final boolean isScanning() {
        return pendingTasks.get() > 0;
    }
}
