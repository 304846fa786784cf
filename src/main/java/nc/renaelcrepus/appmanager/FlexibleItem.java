package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What {@link ItemAdapter} needs from one row of a list: the layout it inflates, the holder it makes
 * for that layout and how it binds itself into the holder.
 */
public interface FlexibleItem<VH extends RecyclerView.ViewHolder> {

    int getLayoutRes();

    /** The view type the adapter reports for this item; items sharing it share holders. */
    int getItemViewType();

    RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter);

    /** @param payloads the payloads of a partial update, empty for a full bind */
    void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads);

    void unbindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isSelectable();

    void setSelectable(boolean selectable);

    boolean isSwipeable();

    boolean isDraggable();

    int getSpanSize(int spanCount, int position);
}
