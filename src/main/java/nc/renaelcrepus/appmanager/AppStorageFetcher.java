/*
 * Gathers the parts used to fetch per-app storage information: an app filter as the source, a
 * StorageInfoProvider, the application context, and a PackageLoader whose results go to a
 * StorageCallback. Construction fails at once if the filter, the callback or
 * BaseApplication.appContext is null.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageFetcher {
    public final StorageInfoProvider cacheHelper;
    public final StorageCallback callback;
    public final Context context;
    public boolean loading;
    /**
     * Loader keyed by String that delivers AppStorageInfo results back through this fetcher's
     * callback.
     */
    public final ThreadedLoader<String, AppStorageInfo> storageCache;
    public final AppInfoFilter storageSource;

    public AppStorageFetcher(AppInfoFilter appFilter, StorageCallback storageCallback) {
        Preconditions.checkNotNull(appFilter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(storageCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.storageSource = appFilter;
        this.callback = storageCallback;
        Context appContext = BaseApplication.appContext;
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        this.cacheHelper = new StorageInfoProvider();
        this.storageCache = new PackageLoader(this);
    }

    /** Loads the storage of every accepted installed app on worker threads and reports each to the callback. */
    public static final class PackageLoader extends ThreadedLoader<String, AppStorageInfo> {
        public final AppStorageFetcher fetcher;

        public PackageLoader(AppStorageFetcher owner) {
            super(12);
            this.fetcher = owner;
        }

        /**
         * A non-null info is reported as loaded. A null info reports onError(null) only when done
         * is true, and is dropped otherwise.
         */
        @Override
        public void onResult(boolean done, AppStorageInfo info) {
            if (info != null) {
                fetcher.callback.onStorageLoaded(info);
            } else if (done) {
                fetcher.callback.onError(null);
            }
        }
    }

    public interface StorageCallback {
        void onError(CleanError cleanError);

        void onStorageLoaded(AppStorageInfo appStorageInfo);
    }
}
