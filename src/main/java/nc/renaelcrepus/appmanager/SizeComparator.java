package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/** Orders installed apps by the storage they take, biggest first. */
public final class SizeComparator implements Comparator<StorageEntry> {
    @Override
    public int compare(StorageEntry first, StorageEntry second) {
        return Long.compare(second.size, first.size);
    }
}
