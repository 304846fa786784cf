/*
 * Serves a binder interface through which client processes start and stop several kinds of storage
 * scans and receive the results through callbacks identified by their IBinder. Each incoming call
 * is posted to one background handler thread. There the code builds a scanner, records it and the
 * client's callback proxy in static maps kept per scan kind, and launches the scan on new threads.
 * Scanner callbacks post back to the same handler thread, where each result is looked up by binder
 * and forwarded. An error or a stop removes the binder's entries, so later results find no
 * callback and are dropped. A separate call reflectively asks the package manager to free storage
 * and waits briefly for the answer.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Its public overrides are the entry points that remote clients reach over binder. All state is
 * static, so every instance would share the same maps and thread.
 */
public final class ScanService extends IRemoteService.Stub {
    /**
     * This is the one object handed out to clients. Being static, it is created during class
     * initialization, before the static block assigns workHandler; the entry points only read
     * workHandler when they are called, which is after initialization completes.
     */
    public static final ScanService INSTANCE = new ScanService();
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Holds the client proxies for path, app cache and media junk scans, keyed by the client
     * binder. The map is shared by these three scan kinds, so a stop or an error in any one of
     * them removes the entry that the other two would deliver through for the same binder.
     */
    public static final HashMap<IBinder, CleanCallback> junkCallbacks = new HashMap<>();
    /**
     * Only the storage scan uses this map; its error path and its stop remove the entry.
     */
    public static final HashMap<IBinder, StorageInfoCallback> storageCallbacks = new HashMap<>();
    /**
     * Shared by the APK scan and the space scan. As with junkCallbacks, stopping either kind for a
     * binder also silences the other kind for that binder.
     */
    public static final HashMap<IBinder, ICleanCallback> fileTypeCallbacks = new HashMap<>();
    /**
     * This map and the five below each hold the running scanner of one kind per binder. The stop
     * methods use them to reach the scanner to cancel. The error paths remove from them so that a
     * binder's session ends.
     */
    public static final HashMap<IBinder, JunkPathScanner> pathScanners = new HashMap<>();
    public static final HashMap<IBinder, AppStorageFetcher> storageScanners = new HashMap<>();
    public static final HashMap<IBinder, AppCacheScanner> appCacheScanners = new HashMap<>();
    public static final HashMap<IBinder, MediaJunkScanner> junkScanners = new HashMap<>();
    public static final HashMap<IBinder, SpaceScanner> spaceScanners = new HashMap<>();
    public static final HashMap<IBinder, FileScanner> apkScanners = new HashMap<>();
    /**
     * Only setTag reaches this object, through requestDataRemoval.
     */
    public static final StorageInfoProvider whitelist = new StorageInfoProvider();
    /**
     * Assigned once, by the static block. All posted work and all result delivery run on its
     * single looper thread.
     */
    public static Handler workHandler;

    @Override
    public void addListener(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        // Runnables posted here run one at a time in the order they were posted. A stop sent after
        // a start is therefore handled after that start has registered its scanner.
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.startStorageScan(callback);
            }
        });
    }

    @Override
    public void onEvent(final IBinder callback) {
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.startApkScan(callback);
            }
        });
    }

    @Override
    public void onStop(final IBinder callback) {
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.stopApkScan(callback);
            }
        });
    }

    @Override
    public void removeListener(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.stopStorageScan(callback);
            }
        });
    }

    @Override
    public void pause(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.startSpaceScan(callback);
            }
        });
    }

    @Override
    public void resume(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.stopSpaceScan(callback);
            }
        });
    }

    @Override
    public void unregister(final IBinder packagePath) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (packagePath == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.stopPathScan(packagePath);
            }
        });
    }

    @Override
    public void attach(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.startAppCacheScan(callback);
            }
        });
    }

    @Override
    public void detach(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.stopAppCacheScan(callback);
            }
        });
    }

    @Override
    public void register(final String file, final IBinder callback) {
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), file);
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(file)) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.startPathScan(callback, file);
            }
        });
    }

    @Override
    public void setCallback(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.startJunkScan(callback);
            }
        });
    }

    @Override
    public void removeCallback(final IBinder callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (callback == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.stopJunkScan(callback);
            }
        });
    }

    @Override
    public void setTag(String tag) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (tag == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        whitelist.requestDataRemoval(tag);
    }

    @Override
    public void clearAll() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        workHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScanService.freeStorage();
            }
        });
    }

    static {
        // Runs at class load. The thread is started before its looper is taken, because the looper
        // is only created once the thread is running.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    /**
     * Registers the binder, builds a path scanner and starts its pipeline threads. Any scan
     * already holding this binder in junkCallbacks makes this call a no-op, and that includes an
     * app cache or media junk scan as well as a previous path scan.
     */
    public static final void startPathScan(final IBinder binder, final String path) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (junkCallbacks.containsKey(binder)) {
            return;
        }
        // asInterface wraps the raw binder in the callback interface, and that proxy is used for
        // every later delivery to this client.
        junkCallbacks.put(binder, CleanCallback.Stub.asInterface(binder));
        // The scanner may invoke these callbacks from its own threads. Each callback only posts to
        // the handler thread, so map reads and remote calls happen there.
        final JunkPathScanner junkScanner = new JunkPathScanner(path, new JunkPathScanner.ScanCallback() {
            @Override
            public void onJunkFound(AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // only entries with a positive size are reported
                if (info.fileSize <= 0) {
                    return;
                }
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverJunk(iBinder, info);
                    }
                });
            }

            @Override
            public void onError(CleanError error) {
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverError(iBinder, null);
                    }
                });
            }

            // The proxy is looked up at delivery time rather than captured. Results that arrive
            // after a stop or an error removed the entry are therefore dropped silently. A
            // RemoteException, for example from a client that has died, is printed and the session
            // stays registered.
            public static final void deliverJunk(IBinder iBinder, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HashMap hashMap = ScanService.junkCallbacks;
                try {
                    CleanCallback cleanCallback = (CleanCallback) hashMap.get(iBinder);
                    if (cleanCallback != null) {
                        cleanCallback.onJunkFound(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // After forwarding, both entries for the binder are removed, which ends the session. A
            // later register with the same binder passes the duplicate check again.
            public static final void deliverError(IBinder iBinder, CleanError cleanError) {
                HashMap hashMap = ScanService.junkCallbacks;
                try {
                    CleanCallback cleanCallback = (CleanCallback) hashMap.get(iBinder);
                    if (cleanCallback != null) {
                        cleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ScanService.junkCallbacks.remove(iBinder);
                ScanService.pathScanners.remove(iBinder);
            }
        });
        // The scanner is stored before any thread starts, so a stopPathScan queued right after
        // this call can find it and set its flag.
        pathScanners.put(binder, junkScanner);
        // If the scanner is already flagged as cancelled, no threads are started, but the map
        // entries remain until a stop or an error removes them.
        if (junkScanner.cancelled) {
            return;
        }
        final TaskPipeline taskPipeline = junkScanner.lineLoader;
        // starts the producer, the worker threads and the consumer only once
        if (taskPipeline.activeWorkers.compareAndSet(0, 1)) {
            // Both queues are emptied before the threads start, so items left from an earlier run
            // of this pipeline are not processed again.
            taskPipeline.inputQueue.clear();
            taskPipeline.outputQueue.clear();
            // Each thread started is matched by one increment. Throughout the spawning, the
            // initial 1 set by compareAndSet keeps the counter above zero, so a concurrent
            // compareAndSet(0, 1) fails and cannot start a second set of threads.
            taskPipeline.activeWorkers.incrementAndGet();
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    TaskPipeline.producerLoop(taskPipeline);
                }
            }).start();
            // This counter is shared by all the worker threads and starts at threadCount, one unit
            // per worker.
            final AtomicInteger remaining = new AtomicInteger(taskPipeline.threadCount);
            int count = taskPipeline.threadCount;
            int i = 0;
            while (i < count) {
                i++;
                taskPipeline.activeWorkers.incrementAndGet();
                new Thread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        TaskPipeline.workerLoop(taskPipeline, remaining);
                    }
                }).start();
            }
            taskPipeline.activeWorkers.incrementAndGet();
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    TaskPipeline.consumerLoop(taskPipeline);
                }
            }).start();
            // This removes the initial 1 once spawning is done. For example, with threadCount 4
            // the counter goes 1, then 2 after the producer, 6 after the workers and 7 after the
            // consumer, and ends at 6, the number of threads started.
            taskPipeline.activeWorkers.decrementAndGet();
        }
    }

    /**
     * Cancellation is only a flag set on the scanner. The map removals run even when no scanner is
     * registered, and for a missing key they do nothing. Once they have run, deliverJunk finds no
     * proxy for results still in flight.
     */
    public static final void stopPathScan(IBinder iBinder) {
        JunkPathScanner junkScanner = pathScanners.get(iBinder);
        if (junkScanner != null) {
            junkScanner.cancelled = true;
        }
        junkCallbacks.remove(iBinder);
        pathScanners.remove(iBinder);
    }

    public static final void startAppCacheScan(final IBinder binder) {
        // A second start for the same binder overwrites both the callback and the scanner entry.
        // The earlier scanner then can no longer be reached by stopAppCacheScan.
        junkCallbacks.put(binder, CleanCallback.Stub.asInterface(binder));
        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        // System apps are excluded from this scan through the filter; the storage scan uses the
        // same setting.
        filterConfig.skipSystemApps = true;
        final AppFilter appFilter = new AppFilter(filterConfig);
        AppCacheScanner.ScanListener scanListener = new AppCacheScanner.ScanListener() {
            @Override
            public void onFound(AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverJunk(iBinder, info);
                    }
                });
            }

            @Override
            public void onError(CleanError error) {
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverError(iBinder, null);
                    }
                });
            }

            // As in the path scan, the proxy is read at delivery time, so results after a stop are
            // discarded. A remote failure is printed without ending the session.
            public static final void deliverJunk(IBinder iBinder, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HashMap hashMap = ScanService.junkCallbacks;
                try {
                    CleanCallback cleanCallback = (CleanCallback) hashMap.get(iBinder);
                    if (cleanCallback != null) {
                        cleanCallback.onJunkFound(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Ends the session by removing the callback and the app cache scanner for this binder.
            public static final void deliverError(IBinder iBinder, CleanError cleanError) {
                HashMap hashMap = ScanService.junkCallbacks;
                try {
                    CleanCallback cleanCallback = (CleanCallback) hashMap.get(iBinder);
                    if (cleanCallback != null) {
                        cleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ScanService.junkCallbacks.remove(iBinder);
                ScanService.appCacheScanners.remove(iBinder);
            }
        };
        final AppCacheScanner appCacheScanner = new AppCacheScanner(appFilter, scanListener);
        appCacheScanners.put(binder, appCacheScanner);
        // The scan runs on a fresh thread of its own. The handler thread returns immediately and
        // stays free for other calls.
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AppCacheScanner.runScan(appCacheScanner);
            }
        }).start();
    }

    /**
     * Asks the native layer to cancel the scan that belongs to this scanner's handle. Catching
     * Throwable also covers errors thrown from native code or its loading, so a failed cancel
     * never stops the map cleanup below.
     */
    public static final void stopAppCacheScan(IBinder iBinder) {
        AppCacheScanner appCacheScanner = appCacheScanners.get(iBinder);
        if (appCacheScanner != null) {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            long handle = appCacheScanner.scanHandle;
            try {
                nativeUtils.nativeCancelScanAppCache(handle);
            } catch (Throwable e) {
                // cancellation failures are ignored
            }
        }
        junkCallbacks.remove(iBinder);
        appCacheScanners.remove(iBinder);
    }

    public static final void startJunkScan(final IBinder binder) {
        // Like startAppCacheScan, this has no duplicate check, and it overwrites any entry for the
        // binder in junkCallbacks and junkScanners.
        junkCallbacks.put(binder, CleanCallback.Stub.asInterface(binder));
        final MediaJunkScanner scanner = new MediaJunkScanner(new MediaJunkScanner.ScanCallback() {
            @Override
            public void onError(CleanError err) {
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverError(iBinder, null);
                    }
                });
            }

            @Override
            public void onJunkFound(AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverJunk(iBinder, info);
                    }
                });
            }

            // Removes the callback and the junk scanner for the binder, so later results from this
            // scan are dropped.
            public static final void deliverError(IBinder iBinder, CleanError cleanError) {
                HashMap hashMap = ScanService.junkCallbacks;
                try {
                    CleanCallback cleanCallback = (CleanCallback) hashMap.get(iBinder);
                    if (cleanCallback != null) {
                        cleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ScanService.junkCallbacks.remove(iBinder);
                ScanService.junkScanners.remove(iBinder);
            }

            public static final void deliverJunk(IBinder iBinder, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HashMap hashMap = ScanService.junkCallbacks;
                try {
                    CleanCallback cleanCallback = (CleanCallback) hashMap.get(iBinder);
                    if (cleanCallback != null) {
                        cleanCallback.onJunkFound(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        junkScanners.put(binder, scanner);
        // MediaJunkScanner.scanFiles runs on its own thread, separate from the handler thread.
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MediaJunkScanner.scanFiles(scanner);
            }
        }).start();
    }

    /**
     * A handle of -1 means there is no native scan to cancel, so only the map entries are removed.
     */
    public static final void stopJunkScan(IBinder iBinder) {
        MediaJunkScanner mediaJunkScanner = junkScanners.get(iBinder);
        if (mediaJunkScanner != null) {
            long handle = mediaJunkScanner.scanHandle;
            if (handle != -1L) {
                NativeUtils nativeUtils = NativeUtils.INSTANCE;
                try {
                    nativeUtils.nativeCancelScanJunkFile(handle);
                } catch (Throwable e) {
                    // cancellation failures are ignored
                }
                // Resetting the handle to -1 makes a second stop on the same scanner skip the
                // native cancel.
                mediaJunkScanner.scanHandle = -1L;
            }
        }
        junkCallbacks.remove(iBinder);
        junkScanners.remove(iBinder);
    }

    public static final void startApkScan(final IBinder binder) {
        // The APK scan delivers through ICleanCallback in fileTypeCallbacks, the same map the
        // space scan uses.
        fileTypeCallbacks.put(binder, ICleanCallback.Stub.asInterface(binder));
        final FileScanner apkScanner = new FileScanner(new FileScanner.ScanListener() {
            @Override
            public void onScanError(CleanError err) {
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverError(iBinder, null);
                    }
                });
            }

            @Override
            public void onFileFound(FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverFileType(iBinder, info);
                    }
                });
            }

            // The callback is looked up at the time of delivery, so file results after a stop or
            // an error are discarded. A RemoteException is printed and the session is kept.
            public static final void deliverFileType(IBinder iBinder, FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HashMap hashMap = ScanService.fileTypeCallbacks;
                try {
                    ICleanCallback iCleanCallback = (ICleanCallback) hashMap.get(iBinder);
                    if (iCleanCallback != null) {
                        iCleanCallback.onFileTypeInfo(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Removes the binder from fileTypeCallbacks as well as apkScanners, which also ends
            // delivery for a space scan on the same binder.
            public static final void deliverError(IBinder iBinder, CleanError cleanError) {
                HashMap hashMap = ScanService.fileTypeCallbacks;
                try {
                    ICleanCallback iCleanCallback = (ICleanCallback) hashMap.get(iBinder);
                    if (iCleanCallback != null) {
                        iCleanCallback.onCleanError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ScanService.fileTypeCallbacks.remove(iBinder);
                ScanService.apkScanners.remove(iBinder);
            }
        });
        apkScanners.put(binder, apkScanner);
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FileScanner.scan(apkScanner);
            }
        }).start();
    }

    /**
     * This follows the same -1 handle rule as stopJunkScan, but uses the native APK cancel.
     */
    public static final void stopApkScan(IBinder iBinder) {
        FileScanner fileScanner = apkScanners.get(iBinder);
        if (fileScanner != null) {
            long handle = fileScanner.scanHandle;
            if (handle != -1L) {
                NativeUtils nativeUtils = NativeUtils.INSTANCE;
                try {
                    nativeUtils.nativeCancelScanApk(handle);
                } catch (Throwable e) {
                    // cancellation failures are ignored
                }
                fileScanner.scanHandle = -1L;
            }
        }
        fileTypeCallbacks.remove(iBinder);
        apkScanners.remove(iBinder);
    }

    public static final void startStorageScan(final IBinder binder) {
        // Registers the client in storageCallbacks, which no other scan kind uses.
        storageCallbacks.put(binder, StorageInfoCallback.Stub.asInterface(binder));
        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        filterConfig.skipSystemApps = true;
        final AppFilter appFilter = new AppFilter(filterConfig);
        AppStorageFetcher.StorageCallback storageCallback = new AppStorageFetcher.StorageCallback() {
            @Override
            public void onStorageLoaded(AppStorageInfo storageInfo) {
                Preconditions.checkNotNull(storageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverStorage(iBinder, storageInfo);
                    }
                });
            }

            @Override
            public void onError(CleanError error) {
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverError(iBinder, null);
                    }
                });
            }

            // Forwards one AppStorageInfo per call. It does nothing once the entry has been
            // removed, and a remote failure leaves the session in place.
            public static final void deliverStorage(IBinder iBinder, AppStorageInfo storageInfo) {
                Preconditions.checkNotNull(storageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HashMap hashMap = ScanService.storageCallbacks;
                try {
                    StorageInfoCallback storageInfoCallback = (StorageInfoCallback) hashMap.get(iBinder);
                    if (storageInfoCallback != null) {
                        storageInfoCallback.onStorageInfo(storageInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public static final void deliverError(IBinder iBinder, CleanError cleanError) {
                HashMap hashMap = ScanService.storageCallbacks;
                try {
                    StorageInfoCallback storageInfoCallback = (StorageInfoCallback) hashMap.get(iBinder);
                    if (storageInfoCallback != null) {
                        storageInfoCallback.onCleanError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ScanService.storageCallbacks.remove(iBinder);
                ScanService.storageScanners.remove(iBinder);
            }
        };
        final AppStorageFetcher appStorageFetcher = new AppStorageFetcher(appFilter, storageCallback);
        storageScanners.put(binder, appStorageFetcher);
        // loading is the same field that stopStorageScan sets. A fetcher already marked this way
        // starts no threads.
        if (appStorageFetcher.loading) {
            return;
        }
        final ThreadedLoader threadedLoader = appStorageFetcher.storageCache;
        // starts the collecting and the draining thread only once
        if (threadedLoader.activeWorkers.compareAndSet(0, 1)) {
            // Leftover results are cleared so the consumer thread does not deliver stale entries.
            threadedLoader.resultQueue.clear();
            threadedLoader.activeWorkers.incrementAndGet();
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ThreadedLoader.startLoading(threadedLoader);
                }
            }).start();
            threadedLoader.activeWorkers.incrementAndGet();
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ThreadedLoader.consumeResults(threadedLoader);
                }
            }).start();
            threadedLoader.activeWorkers.decrementAndGet();
        }
    }

    /**
     * Stopping only sets the fetcher's loading field and drops the binder's entries. In-flight
     * results then find no callback in deliverStorage.
     */
    public static final void stopStorageScan(IBinder iBinder) {
        AppStorageFetcher appStorageFetcher = storageScanners.get(iBinder);
        if (appStorageFetcher != null) {
            appStorageFetcher.loading = true;
        }
        storageCallbacks.remove(iBinder);
        storageScanners.remove(iBinder);
    }

    public static final void startSpaceScan(final IBinder binder) {
        // Shares fileTypeCallbacks with the APK scan. A later startApkScan on the same binder
        // replaces this proxy with an equivalent one.
        fileTypeCallbacks.put(binder, ICleanCallback.Stub.asInterface(binder));
        final SpaceScanner fileScanner = new SpaceScanner(new SpaceScanner.FileScanListener() {
            @Override
            public void onError(CleanError error) {
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverError(iBinder, null);
                    }
                });
            }

            @Override
            public void onFileFound(FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Handler handler = ScanService.workHandler;
                final IBinder iBinder = binder;
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        deliverFileType(iBinder, info);
                    }
                });
            }

            public static final void deliverFileType(IBinder iBinder, FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HashMap hashMap = ScanService.fileTypeCallbacks;
                try {
                    ICleanCallback iCleanCallback = (ICleanCallback) hashMap.get(iBinder);
                    if (iCleanCallback != null) {
                        iCleanCallback.onFileTypeInfo(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Removes the binder from fileTypeCallbacks and spaceScanners. Any APK scan on the
            // same binder loses its callback as well.
            public static final void deliverError(IBinder iBinder, CleanError cleanError) {
                HashMap hashMap = ScanService.fileTypeCallbacks;
                try {
                    ICleanCallback iCleanCallback = (ICleanCallback) hashMap.get(iBinder);
                    if (iCleanCallback != null) {
                        iCleanCallback.onCleanError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ScanService.fileTypeCallbacks.remove(iBinder);
                ScanService.spaceScanners.remove(iBinder);
            }
        });
        spaceScanners.put(binder, fileScanner);
        // SpaceScanner.runScan runs on a dedicated thread, so the handler thread is not blocked by
        // the scan.
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SpaceScanner.runScan(fileScanner);
            }
        }).start();
    }

    /**
     * A handle of -1 marks that no native space scan is active. It is reset after cancelling so a
     * repeated stop skips the native call.
     */
    public static final void stopSpaceScan(IBinder iBinder) {
        SpaceScanner spaceScanner = spaceScanners.get(iBinder);
        if (spaceScanner != null) {
            long handle = spaceScanner.scanHandle;
            if (handle != -1L) {
                NativeUtils nativeUtils = NativeUtils.INSTANCE;
                try {
                    nativeUtils.nativeCancelScanSpace(handle);
                } catch (Throwable e) {
                    // cancellation failures are ignored
                }
                spaceScanner.scanHandle = -1L;
            }
        }
        fileTypeCallbacks.remove(iBinder);
        spaceScanners.remove(iBinder);
    }

    /**
     * Runs on the handler thread. When StorageInfo provides a reflective method, the method is
     * invoked on the PackageManager with the total storage size and a callback, and this thread
     * then waits up to one second. When the method is null, nothing is done.
     */
    public static final void freeStorage() {
        // A one-element array lets SignalWaitCallback, which receives it, store a result that this
        // method can read afterwards.
        boolean[] isClean = {false};
        ReentrantLock lock = new ReentrantLock();
        // The condition is bound to this lock. The callback is given both, so it can signal the
        // wait below.
        Condition callback = lock.newCondition();
        StorageInfo storageInfo = new StorageInfo();
        Method method = storageInfo.packageSizeMethod;
        if (method != null) {
            // The total storage size is passed as the size argument of the reflective call and is
            // also formatted as a readable size with Formatter.
            long totalSize = storageInfo.getTotalStorage();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Formatter.formatFileSize(storageInfo.context, totalSize));
            try {
                // The arguments are the PackageManager as receiver, the size boxed as Long, and
                // the signalling callback. A reflective failure throws and is caught below,
                // skipping the wait.
                method.invoke(storageInfo.context.getPackageManager(), Long.valueOf(totalSize), new SignalWaitCallback(isClean, lock, callback));
                // waits at most one second for the observer to signal
                lock.lock();
                // await returns either when signalled or after the timeout; the handler thread is
                // blocked until one of these happens.
                callback.await(1L, TimeUnit.SECONDS);
                lock.unlock();
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            boolean cleaned = isClean[0];
            StringDecoder.decode(new byte[]{}, new byte[]{});
            storageInfo.getTotalStorage();
        }
    }
}
