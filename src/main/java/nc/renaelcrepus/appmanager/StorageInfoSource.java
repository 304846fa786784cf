package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppStorageInfo;

/** Reads the storage an installed app takes (code, data, cache) and asks the system to delete its cache files. */
public interface StorageInfoSource {
    /** @return the app's storage, or null when it cannot be read */
    AppStorageInfo getStorageInfo(String packageName);

    /** @return true when the system reported the app's cache files deleted */
    boolean requestDataRemoval(String packageName);
}
