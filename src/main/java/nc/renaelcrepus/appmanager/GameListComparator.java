package nc.renaelcrepus.appmanager;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the boosted games (package names) by their app label as the user reads it.
 */
public final class GameListComparator<T> implements Comparator<T> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(T first, T second) {
        String firstLabel = label(first);
        String secondLabel = label(second);
        return collator.compare(firstLabel, secondLabel);
    }

    private static String label(Object packageName) {
        String name = String.valueOf(packageName);
        String label = AppInfoCache.INSTANCE.getAppLabel(name);
        return label == null ? name : label;
    }
}
