/*
 * Handles scan callbacks by copying each app's storage result into the matching entry of the
 * fragment's adapter, and reorders the list when the scan finishes. onFinished sorts by size only
 * when usage-stats access is granted, otherwise by name.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.Iterator;

public final class StorageUpdateListener implements CleanServiceClient.ScanListener {
    public final AppManagerAppFragment manager;

    public StorageUpdateListener(AppManagerAppFragment adapter) {
        this.manager = adapter;
    }

    @Override
    public final void onFinished() {
        // Without usage-stats access the sizes may not be meaningful, so the list is ordered by
        // name.
        if (PermissionChecker.hasUsageStatsAccess()) {
            this.manager.sortBySize();
        } else {
            this.manager.sortByName();
        }
    }

    @Override
    public final void onStorageInfo(final AppStorageInfo appStorageInfo) {
        Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object match = null;
        ItemAdapter<StorageEntry> itemAdapter = this.manager.adapter;
        // The fragment's adapter must already exist when a result arrives. A null adapter fails
        // the precondition.
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        final String packageName = appStorageInfo.packageName;
        // The scan is linear over the current items and stops at the first entry with an equal
        // package name. A result for a package not in the list is dropped.
        Iterator<StorageEntry> it = itemAdapter.getCurrentItems().iterator();
        StorageEntry storageEntry;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            storageEntry = it.next();
            if (TextUtils.equals(storageEntry.packageName, packageName)) {
                match = storageEntry;
                break;
            }
        }
        if (match != null) {
            final StorageEntry storageEntry2 = (StorageEntry) match;
            String name = appStorageInfo.appName;
            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            storageEntry2.label = name;
            // The stored size is the sum of three fields. For example, dataSize 10, totalSize 50
            // and cacheSize 5 store 65.
            storageEntry2.size = appStorageInfo.dataSize + appStorageInfo.totalSize + appStorageInfo.cacheSize;
        }
    }
}
