/*
 * Moves files into a recycle bin and keeps a persistent record of them in a Preferences store
 * under a single key. addToRecycleBin relocates each path and appends a record of original path,
 * new path, time and size to the stored RecycleBinInfo. getRecycleBinItems reads the same record
 * back. Both methods use the static storage and key set up in the static block.
 */
package nc.renaelcrepus.appmanager;

import android.os.Parcelable;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RecycleBinHelper {
    public static final String storageKey;
    public static final RecycleBinHelper INSTANCE;
    public static final Preferences storage;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RecycleBinHelper();
        storage = Preferences.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void addToRecycleBin(List<String> paths) {
        Preconditions.checkNotNullParameter(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<RecycleBinItemInfo> newItems = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Size is read before the file is relocated
            long length = file.length();
            // File.length returns 0 for a path that no longer exists, so reading it after the move
            // would record 0.
            String relocatedPath = MediaStoreUtils.relocateFile(file);
            // A null result means the file was not relocated, and it gets no record.
            if (relocatedPath == null) {
                continue;
            }
            newItems.add(new RecycleBinItemInfo(path, relocatedPath, System.currentTimeMillis(), length));
        }

        // The whole stored object is read, modified and written back. A missing entry starts from
        // an empty list, the new records are appended, and the full object is saved.
        Parcelable parcelable = storage.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.checkNotNull(parcelable);
        RecycleBinInfo info = (RecycleBinInfo) parcelable;
        info.items.addAll(newItems);
        storage.putParcelable(storageKey, info);
    }

    public final List<RecycleBinItemInfo> getRecycleBinItems() {
        // When nothing is stored, an empty list is returned.
        Parcelable parcelable = storage.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.checkNotNull(parcelable);
        return ((RecycleBinInfo) parcelable).items;
    }
}
