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
        ArrayList<String> fileNameList = new ArrayList<>();
        for (UsageRecord item: items) {
            fileNameList.add(item.label);
        }
        RecycleBinHelper.INSTANCE.addToRecycleBin(fileNameList);
        
        if (FileScanCache.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                CollectionUtils.joinToString$default(items, null, null, null, 0, null, null, 63));
        for (UsageRecord item: items) {
            FileScanCache.totalSize -= item.size;
            if (item.isSpecial) {
                FileScanCache.specialItems.remove(item);
                continue;
            }
            FileScanCache.items.remove(item);
            if (FileScanCache.primaryItems.remove(item)) {
                FileScanCache.primarySize -= item.size;
            }
            if (FileScanCache.secondaryItems.remove(item)) {
                FileScanCache.secondarySize -= item.size;
            }
        }
        
        ScanCache scanCache = ScanCache.INSTANCE;
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (UsageRecord item: items) {
            ScanCache.totalSize -= item.size;
        }
        ScanCache.items.removeAll(items);
        ScanCache.selectedItems.removeAll(items);
        for (ScanGroup group: ScanCache.groups) {
            Iterator<ScanEntry> iterator = group.entries.iterator();
            while (iterator.hasNext()) {
                if (items.contains(iterator.next().record)) {
                    iterator.remove();
                }
            }
            if (group.entries.isEmpty()) {
                ScanCache.groups.remove(group);
            }
        }
        
        CompleteShowData completeShowData = CompleteShowData.EMPTY;
        Preconditions.checkParameterNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CompleteShowData.items.removeAll(items);
        if (CompleteShowData.currentIndex == CompleteShowData.items.size()) {
            CompleteShowData.currentIndex--;
        }
        
        if (callback != null) {
            callback.onFinished();
        }
    }
}
