package nc.renaelcrepus.appmanager;

import java.util.Comparator;

/**
 * Orders adapter positions from the last to the first, so that removing them one after another
 * leaves the positions still to remove unchanged.
 */
public final class ItemPositionComparator implements Comparator<Integer> {

    public final ItemAdapter<?> adapter;

    public ItemPositionComparator(ItemAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Integer lhs, Integer rhs) {
        return Integer.compare(rhs, lhs);
    }
}
