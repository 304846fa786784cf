/*
 * Storage source that chooses its implementation by platform level and forwards both calls to it
 * after rejecting a null package string. On API 26 and later it uses AppStorageQuery, and on older
 * releases AppStorageProvider, both built from the application context.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

public final class StorageInfoProvider implements StorageInfoSource {
    public final StorageInfoSource storage;

    public StorageInfoProvider() {
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The implementation is chosen once at construction, so every later call goes to the same
        // backend.
        this.storage = Build.VERSION.SDK_INT >= 26 ? new AppStorageQuery(context) : new AppStorageProvider(context);
    }

    @Override
    public boolean requestDataRemoval(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.storage.requestDataRemoval(str);
    }

    @Override
    public AppStorageInfo getStorageInfo(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.storage.getStorageInfo(str);
    }
}
