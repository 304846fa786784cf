package nc.renaelcrepus.appmanager;

import java.text.Collator;
import java.util.Comparator;

/** Orders installed apps by their label as the user's language sorts it. */
public final class NameComparator implements Comparator<StorageEntry> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(StorageEntry first, StorageEntry second) {
        String firstLabel = labelOf(first);
        String secondLabel = labelOf(second);
        int result = this.collator.compare(firstLabel, secondLabel);
        return result != 0 ? result : first.packageName.compareTo(second.packageName);
    }

    private static String labelOf(StorageEntry entry) {
        if (entry.label != null && !entry.label.isEmpty()) {
            return entry.label;
        }
        return AppLabelCache.INSTANCE.getAppLabel(entry.packageName);
    }
}
