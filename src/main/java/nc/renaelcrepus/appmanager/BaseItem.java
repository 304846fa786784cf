/*
 * Base for list rows in ItemAdapter that holds the per-item enabled, selectable, swipeable,
 * draggable and hidden flags behind the FlexibleItem interface. Subclasses supply the layout,
 * holder and binding, and the layout also serves as the view type.
 */
package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of every list row shown by {@link ItemAdapter}. Subclasses give the layout
 * ({@link #getLayoutRes()}), make the holder ({@link #createViewHolder}) and bind into it
 * ({@link #bindViewHolder}).
 */
public abstract class BaseItem<VH extends RecyclerView.ViewHolder> implements FlexibleItem<VH> {

    public boolean enabled = true;
    public boolean selectable = true;
    public boolean swipeable = true;
    public boolean draggable = false;
    public boolean hidden = false;

    public BaseItem() {
    }

    @Override
    public int getItemViewType() {
        // Rows with the same layout share a view type, so a recycled holder is only reused for
        // items of the same layout.
        return getLayoutRes();
    }

    @Override
    public void unbindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public boolean isSwipeable() {
        return swipeable;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Each item fills one span, so it takes one cell in a grid.
        return 1;
    }
}
