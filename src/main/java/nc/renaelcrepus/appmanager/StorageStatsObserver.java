/*
 * Receives the package manager's storage stats callback, turns a successful result into an
 * AppStorageInfo for the queried package and adds it to the caller's list, then signals the
 * waiting thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class StorageStatsObserver extends IPackageStatsObserver.Stub {

    public final String packageName;
    public final List<AppStorageInfo> results;
    public final ReentrantLock lock;
    public final Condition condition;

    public StorageStatsObserver(String packageName, List<AppStorageInfo> results, ReentrantLock lock, Condition condition) {
        this.packageName = packageName;
        this.results = results;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void onGetStatsCompleted(PackageStats staticPackageInfo, boolean succeeded) {
        Preconditions.checkNotNull(staticPackageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On failure nothing is added, so the caller's list stays empty and the caller returns
        // null.
        if (succeeded) {
            final AppStorageInfo info = new AppStorageInfo();
            info.setPackageName(packageName);
            // The app name comes from AppLabelCache, keyed by the package name given at
            // construction.
            info.setAppName(AppLabelCache.INSTANCE.getAppLabel(packageName));
            info.cacheSize = staticPackageInfo.cacheSize;
            info.totalSize = staticPackageInfo.codeSize;
            info.dataSize = staticPackageInfo.dataSize;
            results.add(info);
        }

        // The signal is sent whether or not the call succeeded, so the waiting thread is woken on
        // failure too.
        lock.lock();
        condition.signal();
        lock.unlock();
    }
}
