package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of an {@link ItemAdapter}. While the adapter has an
 * {@link ItemAdapter.OnItemClickListener}, a click on the row goes to it (unless the item sets its
 * own click listener on the row).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ItemAdapter adapter;
    public final boolean stickyHeader;

    public BaseViewHolder(View view, ItemAdapter adapter) {
        this(view, adapter, false);
    }

    public BaseViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view);
        this.adapter = adapter;
        this.stickyHeader = stickyHeader;
    }

    /** The position of this holder in its adapter, or {@link RecyclerView#NO_POSITION}. */
    public final int getFlexibleAdapterPosition() {
        return getAdapterPosition();
    }

    public final View getContentView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        BaseItem item = adapter.getItem(position);
        if (item != null && !item.isEnabled()) {
            return;
        }
        ItemAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
