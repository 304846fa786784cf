/*
 * Reads per-app code, data and cache sizes from Android's StorageStatsManager, for the current
 * user on the first listed storage volume. The constructor looks up the services and the volume
 * UUID once, and sets available only when a volume is found. getStorageInfo checks that state
 * first. It returns null instead of throwing when setup was incomplete or the query fails. Data
 * removal is not done here and always reports false.
 */
package nc.renaelcrepus.appmanager;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.UUID;

public final class AppStorageQuery implements StorageInfoSource {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set true only in the constructor, once a volume UUID is resolved. It stays false if
     * StorageManager is missing or no usable volume is listed.
     */
    public boolean available;
    public UUID storageUuid;
    public StorageStatsManager statsManager;

    @Override
    public boolean requestDataRemoval(String packageName) {
        Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Always false: this source does nothing for the given package.
        return false;
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.available) {
            return null;
        }
        if (this.storageUuid == null) {
            return null;
        }
        if (this.statsManager == null) {
            return null;
        }
        try {
            Preconditions.checkNotNull(this.statsManager);
            Preconditions.checkNotNull(this.storageUuid);
            // Stats are requested only for the calling process's user.
            StorageStats storageStats = this.statsManager.queryStatsForPackage(this.storageUuid, packageName, Process.myUserHandle());
            Preconditions.checkNotNull(storageStats, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppStorageInfo appStorageInfo = new AppStorageInfo();
            appStorageInfo.setPackageName(packageName);
            appStorageInfo.setAppName(AppLabelCache.INSTANCE.getAppLabel(packageName));
            appStorageInfo.cacheSize = storageStats.getCacheBytes();
            // getAppBytes is the installed code size, so totalSize leaves out data and cache,
            // which are filled in separately.
            appStorageInfo.totalSize = storageStats.getAppBytes();
            appStorageInfo.dataSize = storageStats.getDataBytes();
            return appStorageInfo;
        } catch (Throwable th) {
            th.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
            return null;
        }
    }

    public AppStorageQuery(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        StorageManager storageManager = (StorageManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (storageManager == null) {
            return;
        }
        // statsManager is assigned even when no volume turns out usable; the available flag still
        // guards the queries.
        this.statsManager = (StorageStatsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        Preconditions.checkNotNull(storageVolumes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!storageVolumes.isEmpty()) {
            // Only the first (primary) volume is queried
            StorageVolume storageVolume = storageVolumes.get(0);
            if (storageVolume != null) {
                String uuid = storageVolume.getUuid();
                // An empty or null UUID marks the primary internal volume, which
                // StorageStatsManager addresses as UUID_DEFAULT. Any other volume's UUID string is
                // parsed.
                this.storageUuid = TextUtils.isEmpty(uuid) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
                this.available = true;
            }
        }
    }
}
