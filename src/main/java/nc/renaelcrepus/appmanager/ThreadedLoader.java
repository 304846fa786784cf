/*
 * Loads storage info for installed packages on a pool of worker threads and hands each result to
 * onResult on the consuming thread. startLoading filters the installed applications, then starts
 * threadCount workers that claim list indices from a shared counter and put non-null results into
 * a one-slot queue. The last worker to find the list exhausted puts a unique end marker.
 * consumeResults takes from the queue until that marker, calling onResult(false, item) per result
 * and onResult(true, null) once at the end. The static worker and start methods require the loader
 * to be an AppStorageFetcher.PackageLoader.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadedLoader<Param, Result> {

    // Hands every queued result to onResult until the end marker arrives.
    public static final void consumeResults(ThreadedLoader threadedLoader) {
        Preconditions.checkNotNull(threadedLoader, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try {
                Object item = threadedLoader.resultQueue.take();
                if (item == threadedLoader.endMarker) {
                    threadedLoader.onResult(true, null);
                    threadedLoader.activeWorkers.decrementAndGet();
                    return;
                }
                threadedLoader.onResult(false, item);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fresh Object per loader, compared by identity, so no real result can be mistaken for it.
     */
    public final Object endMarker;
    /**
     * Incremented for each started worker, then decremented by each worker, by startLoading and by
     * consumeResults as they finish.
     */
    public final AtomicInteger activeWorkers;
    public final int threadCount;
    public final LinkedBlockingQueue<Object> resultQueue;

    public ThreadedLoader(int threadCount) {
        this.endMarker = new Object();
        this.activeWorkers = new AtomicInteger(0);
        // Clamps the pool size: 0 or less becomes 8 and anything above 50 becomes 50, so 100 gives
        // 50.
        if (threadCount <= 0) {
            threadCount = 8;
        } else if (threadCount > 50) {
            threadCount = 50;
        }
        this.threadCount = threadCount;
        // Capacity 1 makes each put wait until the consumer has taken the previous item, so
        // workers advance no faster than onResult.
        this.resultQueue = new LinkedBlockingQueue<>(1);
    }

    // Worker loop: claims package names by index; the last worker to run out queues the end marker.
    public static final void runWorker(AtomicInteger nextIndex, List list, AtomicInteger remainingWorkers, ThreadedLoader threadedLoader) {
        Preconditions.checkNotNull(nextIndex, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(remainingWorkers, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(threadedLoader, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            // getAndIncrement hands each index to exactly one worker, so no package is loaded
            // twice.
            int index = nextIndex.getAndIncrement();
            if (index >= list.size()) {
                // Only the worker whose decrement reaches zero puts the marker; each worker
                // decrements after its last put, so the marker follows every result.
                if (remainingWorkers.decrementAndGet() == 0) {
                    try {
                        threadedLoader.resultQueue.put(threadedLoader.endMarker);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                threadedLoader.activeWorkers.decrementAndGet();
                return;
            }
            try {
                Object item = list.get(index);
                AppStorageFetcher.PackageLoader loader = (AppStorageFetcher.PackageLoader) threadedLoader;
                String packageName = (String) item;
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppStorageFetcher scanner = loader.fetcher;
                AppStorageInfo info;
                // While the fetcher's loading flag is set, no cache lookup is made and the package
                // yields nothing.
                if (!scanner.loading) {
                    info = scanner.cacheHelper.getStorageInfo(packageName);
                } else {
                    info = null;
                }
                // Null results are skipped, so the consumer can see fewer items than there are
                // packages.
                if (info != null) {
                    threadedLoader.resultQueue.put(info);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Collects the accepted installed packages and starts the worker threads for them.
    public static final void startLoading(ThreadedLoader threadedLoader) {
        Preconditions.checkNotNull(threadedLoader, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppStorageFetcher.PackageLoader loader = (AppStorageFetcher.PackageLoader) threadedLoader;
        ArrayList packageNames = new ArrayList();
        PackageManager packageManager = loader.fetcher.context.getPackageManager();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            AppInfoFilter appFilter = loader.fetcher.storageSource;
            Preconditions.checkNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!appFilter.accept(applicationInfo)) {
                continue;
            }
            String packageName = applicationInfo.packageName;
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            packageNames.add(packageName);
        }
        // With no accepted packages no worker starts, so the marker is put here; otherwise
        // consumeResults would wait forever.
        if (packageNames.isEmpty()) {
            try {
                threadedLoader.resultQueue.put(threadedLoader.endMarker);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            AtomicInteger nextIndex = new AtomicInteger(0);
            // Starts at threadCount so the marker is put only after every started worker has run
            // out of indices.
            AtomicInteger remainingWorkers = new AtomicInteger(threadedLoader.threadCount);
            int i = threadedLoader.threadCount;
            for (int i2 = 0; i2 < i; i2++) {
                threadedLoader.activeWorkers.incrementAndGet();
                new Thread(() -> {
                    runWorker(nextIndex, packageNames, remainingWorkers, threadedLoader);
                }).start();
            }
        }
        // Counts startLoading itself out of activeWorkers.
        threadedLoader.activeWorkers.decrementAndGet();
    }

    /**
     * Receives false with each queued result in turn, then true with null once at the end.
     */
    public abstract void onResult(boolean flag, Result result);
}
