package nc.renaelcrepus.appmanager;

import java.util.List;

/**
 * A list row that owns sub items. While expanded, {@link ItemAdapter} shows its sub items right
 * after it; {@link ExpandableViewHolder#toggleExpansion()} opens and closes it.
 */
public interface ExpandableItem {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** Depth of this group: 0 for a top level group. */
    default int getExpansionLevel() {
        return 0;
    }

    /** The sub items, each a {@link BaseItem}. */
    List getSubItems();
}
