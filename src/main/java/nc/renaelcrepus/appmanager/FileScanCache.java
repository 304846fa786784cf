/*
 * Process-wide store for file scan results: static copy-on-write lists of UsageRecord by kind,
 * running counters, a scanning flag and a Callback interface for scan start and finish listeners.
 * Readers get snapshot copies of the lists, and groupByParent buckets the cache records by the
 * parent directory of the path held in periodEnd.
 */
package nc.renaelcrepus.appmanager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileScanCache {
    public static final FileScanCache INSTANCE;
    public static long scanFileCount;
    public static long scanStartTime;
    public static long scanTotalBytes;
    public static final CopyOnWriteArrayList<UsageRecord> cacheFiles;
    /**
     * Starts false; an AtomicBoolean lets threads test and set it without a lock.
     */
    public static AtomicBoolean scanning;
    public static CopyOnWriteArrayList<UsageRecord> junkFiles;
    public static final CopyOnWriteArrayList<UsageRecord> imageFiles;
    public static CopyOnWriteArrayList<UsageRecord> apkFiles;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new FileScanCache();
        scanning = new AtomicBoolean(false);
        cacheFiles = new CopyOnWriteArrayList<UsageRecord>();
        imageFiles = new CopyOnWriteArrayList<UsageRecord>();
        junkFiles = new CopyOnWriteArrayList<UsageRecord>();
        apkFiles = new CopyOnWriteArrayList<UsageRecord>();
    }


    /**
     * Copies the list, so callers may change the result without touching the shared list, and
     * later additions do not show in it.
     */
    public final ArrayList<UsageRecord> getApkFiles() {
        return new ArrayList<UsageRecord>(apkFiles);
    }

    public final ArrayList<UsageRecord> getCacheFiles() {
        return new ArrayList<UsageRecord>(cacheFiles);
    }

    public final Map<String, List<UsageRecord>> groupByParent() {
        // LinkedHashMap keeps directories in the order first seen; for records /a/x, /b/y, /a/z
        // the result is /a to [x, z], then /b to [y].
        Map<String, List<UsageRecord>> map = new LinkedHashMap<String, List<UsageRecord>>();
        for (UsageRecord record : cacheFiles) {
            String parent = new File(record.periodEnd).getParent();
            // A path with no parent directory, such as a bare file name, makes this check fail.
            Preconditions.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<UsageRecord> group = map.get(parent);
            if (group == null) {
                group = new ArrayList<UsageRecord>();
                map.put(parent, group);
            }
            group.add(record);
        }
        return map;
    }

    public static interface Callback {
        public void onScanFinish();
        public void onScanStart();
    }
}
