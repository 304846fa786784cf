/*
 * Row holder for a group: each of its three actions reads the holder's current adapter position
 * and hands it to the ItemAdapter, which does the toggling, expanding or collapsing itself.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of an {@link ExpandableItem} row: {@link #toggleExpansion()} shows or hides the sub items
 * of the bound group.
 */
public class ExpandableViewHolder extends BaseViewHolder {

    public ExpandableViewHolder(View view, ItemAdapter adapter) {
        // Not a sticky header unless the three-argument constructor says so.
        this(view, adapter, false);
    }

    public ExpandableViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }

    public final void toggleExpansion() {
        int position = getFlexibleAdapterPosition();
        // Does nothing without an adapter or while the holder has no position, such as after its
        // row was removed.
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.toggleExpansion(position);
    }

    public final void expand() {
        int position = getFlexibleAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.expand(position);
        }
    }

    public final void collapse() {
        int position = getFlexibleAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.collapse(position);
        }
    }
}
