/*
 * Removes a batch of UsageRecord items from several shared in-memory caches in one synchronous
 * pass, then calls the optional callback on the same thread. Each item's periodEnd value is first
 * handed to RecycleBinHelper. The items are then taken out of FileScanCache's lists, ScanCache's
 * collections and photo groups, and CompleteShowData's list. The byte totals and counters in these
 * caches are lowered by each item's usedBytes.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helper that removes deleted items from the scan caches.
 */
public final class ItemRemover {
    
    /**
     * Callback interface.
     */
    public interface Callback {
        
        /** Called when items removal work is done. */
        void onFinished();
    }
    
    /**
     * Removes the items from all scan caches, calling callback when all work is done.
     */
    public static final void removeItems(ArrayList<UsageRecord> items, Callback callback) {
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All periodEnd values are gathered and passed to the recycle bin in one call, before any
        // cache is changed.
        ArrayList<String> fileNameList = new ArrayList<>();
        for (UsageRecord item: items) {
            fileNameList.add(item.periodEnd);
        }
        RecycleBinHelper.INSTANCE.addToRecycleBin(fileNameList);
        
        if (FileScanCache.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                CollectionUtils.joinToString(items, null, null, null, 0, null, null, 63));
        // scanTotalBytes drops for every item. Selected items are removed only from imageFiles,
        // and the others from apkFiles, junkFiles and cacheFiles. The extra counters drop only
        // when the matching remove call returns true.
        for (UsageRecord item: items) {
            FileScanCache.scanTotalBytes -= item.usedBytes;
            if (item.selected) {
                FileScanCache.imageFiles.remove(item);
                continue;
            }
            FileScanCache.apkFiles.remove(item);
            if (FileScanCache.junkFiles.remove(item)) {
                FileScanCache.scanFileCount -= item.usedBytes;
            }
            if (FileScanCache.cacheFiles.remove(item)) {
                FileScanCache.scanStartTime -= item.usedBytes;
            }
        }
        
        ScanCache scanCache = ScanCache.INSTANCE;
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // cachedBytes drops by each item's usedBytes, whether or not the item was in the list.
        for (UsageRecord item: items) {
            ScanCache.cachedBytes -= item.usedBytes;
        }
        ScanCache.list.removeAll(items);
        ScanCache.set.removeAll(items);
        // Iterating over a copy lets emptied groups be removed from ScanCache.items without a
        // ConcurrentModificationException. Each group loses matching photos through its own
        // iterator and is dropped once it has none left.
        for (PhotoHeaderItem group: new ArrayList<>(ScanCache.items)) {
            Iterator<SimilarPhotoItem> iterator = group.items.iterator();
            while (iterator.hasNext()) {
                if (items.contains(iterator.next().item)) {
                    iterator.remove();
                }
            }
            if (group.items.isEmpty()) {
                ScanCache.items.remove(group);
            }
        }
        
        CompleteShowData completeShowData = CompleteShowData.EMPTY;
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CompleteShowData.items.removeAll(items);
        // Clamps the index to the last valid position. For example, with 5 items at index 4 and 2
        // removed, the size is 3 and the index becomes 2. When the list ends up empty, the index
        // becomes -1.
        if (CompleteShowData.currentIndex >= CompleteShowData.items.size()) {
            CompleteShowData.currentIndex = CompleteShowData.items.size() - 1;
        }
        
        // The callback is optional; when it is null, the method just returns after the caches are
        // updated.
        if (callback != null) {
            callback.onFinished();
        }
    }
}
