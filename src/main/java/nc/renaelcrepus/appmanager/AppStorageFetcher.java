package nc.renaelcrepus.appmanager;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageFetcher {
    public final StorageInfoProvider cacheHelper;
    public final StorageCallback callback;
    public final Context context;
    public boolean loading;
    public final ThreadedLoader<String, AppStorageInfo> storageCache;
    public final AppFilter2 storageSource;

    public AppStorageFetcher(AppFilter2 appFilter2, StorageCallback storageCallback) {
        Preconditions.checkNotNull(appFilter2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(storageCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.storageSource = appFilter2;
        this.callback = storageCallback;
        Context context2 = BaseApplication.appContext;
        Preconditions.checkContext(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context2;
        this.cacheHelper = new StorageInfoProvider();
        this.storageCache = new ThreadedLoader(12) {
            @Override
            public void onResult(boolean done, Object value) {
                AppStorageInfo info = (AppStorageInfo) value;
                if (info != null) {
                    AppStorageFetcher.this.callback.onStorageLoaded(info);
                } else if (done) {
                    AppStorageFetcher.this.callback.onError(null);
                }
            }
        };
    }

    public interface StorageCallback {
        void onError(CleanError cleanError);

        void onStorageLoaded(AppStorageInfo appStorageInfo);
    }
}
