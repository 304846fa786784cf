/*
 * Process-wide static store for scan results: records, a deduplicated set, a pending queue, header
 * items, a byte count and one listener. takeSimilar drains the pending records that
 * ImageSimilarity matches to a target, and sumSize totals the set.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ScanCache {

    public static CacheListener listener;

    public static final ScanCache INSTANCE = null;

    public static long cachedBytes;

    public static final ArrayList<PhotoHeaderItem> items = new ArrayList<>();

    public static ArrayList<UsageRecord> list = new ArrayList<>();

    public static final HashSet<UsageRecord> set = new HashSet<>();

    public static final ArrayList<UsageRecord> pending = new ArrayList<>();

    public static final long sumSize() {
        long sum = 0L;
        // Sums over the set, so records that are equal under UsageRecord's equals count once.
        for (UsageRecord record : set) {
            sum += record.usedBytes;
        }
        return sum;
    }

    /**
     * Returns null, not an empty list, when nothing matches. Matches are removed from pending only
     * after the loop, since removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    public static final List<UsageRecord> takeSimilar(UsageRecord target) {
        ArrayList<UsageRecord> similar = null;
        for (UsageRecord candidate : pending) {
            ImageSimilarity similarity = ImageSimilarity.INSTANCE;
            Preconditions.checkNotNull(candidate, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }));

            if (!similarity.isSimilar(target, candidate))
                continue;

            if (similar == null)
                similar = new ArrayList<>();
            similar.add(candidate);
        }

        if (similar != null) {
            pending.removeAll(similar);
        }

        return similar;
    }

    public static final ArrayList<BaseItem<?>> copyItems() {
        // A new list holding the same item references, so callers can change it without changing
        // the stored list.
        return new ArrayList(items);
    }

    public interface CacheListener {

        void onProgress(int progress);

        void onResult(long size, int count);
    }
}
