package nc.renaelcrepus.appmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of {@link BaseItem}s. Each item gives its own layout, holder and
 * binding. Groups ({@link ExpandableItem}) show their sub items right after them while expanded.
 * The listeners passed to the constructor or {@link #addListener(Object)} may be an
 * {@link OnItemClickListener} (row clicks) and/or an {@link ItemBindListener} (swipe and drag).
 */
public class ItemAdapter<T extends BaseItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Click on a row; the return value tells whether the click was handled. */
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    /** Swipe and drag events of the rows, once {@link #initTouchHelper()} was called. */
    public interface ItemBindListener {
        /** A row was swiped away in the given {@link ItemTouchHelper} direction. */
        void onItemSwiped(int position, int direction);

        /** A row started or ended being swiped or dragged (an {@link ItemTouchHelper} action state). */
        void onBindViewHolder(RecyclerView.ViewHolder holder, int actionState);
    }

    /** Touch handling of the rows: swipe and long press drag, both off until enabled. */
    public final class TouchCallback extends ItemTouchHelper.Callback {
        public boolean swipeEnabled;
        public boolean longPressDragEnabled;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            BaseItem item = getItem(viewHolder.getAdapterPosition());
            int swipeFlags = 0;
            int dragFlags = 0;
            if (item != null && item.isEnabled()) {
                if (item.isSwipeable()) {
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                if (item.isDraggable()) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
                return false;
            }
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if (bindListener != null) {
                bindListener.onItemSwiped(viewHolder.getAdapterPosition(), direction);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (bindListener != null && viewHolder != null) {
                bindListener.onBindViewHolder(viewHolder, actionState);
            }
        }
    }

    /** The rows shown, sub items of expanded groups included. */
    public final List<T> items = new ArrayList<>();
    /** One item per view type, whose layout and holder the type uses. */
    public final Map<Integer, BaseItem> typeInstances = new HashMap<>();
    public OnItemClickListener itemClickListener;
    public ItemBindListener bindListener;
    public RecyclerView recyclerView;
    public TouchCallback touchCallback;
    public ItemTouchHelper touchHelper;
    public boolean selectable;
    /** Set while positions are removed one by one with {@link #removeItemInternal(int)}. */
    public boolean batchRemoving;

    public ItemAdapter(List<? extends BaseItem> items) {
        this(items, null);
    }

    @SuppressWarnings("unchecked")
    public ItemAdapter(List<? extends BaseItem> items, Object listeners) {
        if (items != null) {
            addWithSubItems(this.items, (List<T>) items);
        }
        if (listeners != null) {
            addListener(listeners);
        }
    }

    /** Takes the listener roles the object implements. */
    public ItemAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            itemClickListener = (OnItemClickListener) listener;
            notifyDataSetChanged();
        }
        if (listener instanceof ItemBindListener) {
            bindListener = (ItemBindListener) listener;
        }
        return this;
    }

    /** Replaces the rows with the given items (and the sub items of the expanded ones). */
    @SuppressWarnings("unchecked")
    public void updateDataSet(List<? extends BaseItem> newItems, boolean animate) {
        List<T> flat = new ArrayList<>();
        if (newItems != null) {
            addWithSubItems(flat, (List<T>) newItems);
        }
        items.clear();
        items.addAll(flat);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void addWithSubItems(List<T> target, List<? extends T> source) {
        for (T item : source) {
            if (item == null) {
                continue;
            }
            target.add(item);
            if (item instanceof ExpandableItem) {
                ExpandableItem group = (ExpandableItem) item;
                List subItems = group.getSubItems();
                if (group.isExpanded() && subItems != null) {
                    addWithSubItems(target, (List<T>) subItems);
                }
            }
        }
    }

    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(items);
    }

    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getGlobalPositionOf(BaseItem item) {
        return item == null ? -1 : items.indexOf(item);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** Removes the row at the position, a group together with its shown sub items. */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        T item = items.get(position);
        if (item instanceof ExpandableItem && ((ExpandableItem) item).isExpanded()) {
            collapse(position);
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** Removes the row from the list without notifying; see {@link #notifyRangeRemoved}. */
    public void removeItemInternal(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    /** Notifies the removal of rows taken out with {@link #removeItemInternal(int)}. */
    public void notifyRangeRemoved(int positionStart, int itemCount, PayloadType payload) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    public void toggleExpansion(int position) {
        T item = getItem(position);
        if (!(item instanceof ExpandableItem)) {
            return;
        }
        if (((ExpandableItem) item).isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    /** Shows the sub items of the group at the position right after it. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof ExpandableItem)) {
            return 0;
        }
        ExpandableItem group = (ExpandableItem) item;
        if (group.isExpanded()) {
            return 0;
        }
        group.setExpanded(true);
        List<T> shown = new ArrayList<>();
        List subItems = group.getSubItems();
        if (subItems != null) {
            addWithSubItems(shown, (List<T>) subItems);
        }
        items.addAll(position + 1, shown);
        notifyItemChanged(position, PayloadType.EXPANDED);
        if (!shown.isEmpty()) {
            notifyItemRangeInserted(position + 1, shown.size());
        }
        return shown.size();
    }

    /** Hides the shown sub items (at any depth) of the group at the position. */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof ExpandableItem)) {
            return 0;
        }
        ExpandableItem group = (ExpandableItem) item;
        if (!group.isExpanded()) {
            return 0;
        }
        int count = countShownSubItems(group);
        if (count == 0) {
            // as FlexibleAdapter: a group with nothing shown under it is left as it is (binders call this)
            return 0;
        }
        group.setExpanded(false);
        count = Math.min(count, items.size() - position - 1);
        for (int i = 0; i < count; i++) {
            items.remove(position + 1);
        }
        notifyItemChanged(position, PayloadType.COLLAPSED);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    private int countShownSubItems(ExpandableItem group) {
        List subItems = group.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (Object subItem : subItems) {
            if (subItem == null || !items.contains(subItem)) {
                continue;
            }
            count++;
            if (subItem instanceof ExpandableItem && ((ExpandableItem) subItem).isExpanded()) {
                count += countShownSubItems((ExpandableItem) subItem);
            }
        }
        return count;
    }

    /** Shows the sub items of the groups already marked expanded whose sub items are not shown yet. */
    public int expandItemsAtStartUp() {
        int shown = 0;
        for (int position = 0; position < items.size(); position++) {
            T item = items.get(position);
            if (!(item instanceof ExpandableItem)) {
                continue;
            }
            ExpandableItem group = (ExpandableItem) item;
            List subItems = group.getSubItems();
            if (!group.isExpanded() || subItems == null || subItems.isEmpty()) {
                continue;
            }
            if (position + 1 < items.size() && items.get(position + 1) == subItems.get(0)) {
                continue;
            }
            group.setExpanded(false);
            shown += expand(position);
        }
        return shown;
    }

    /** Enables touch handling (see {@link #touchCallback}) of the rows. */
    public void initTouchHelper() {
        if (touchHelper == null) {
            touchCallback = new TouchCallback();
            touchHelper = new ItemTouchHelper(touchCallback);
            if (recyclerView != null) {
                touchHelper.attachToRecyclerView(recyclerView);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        if (item == null) {
            return 0;
        }
        int viewType = item.getItemViewType();
        if (!typeInstances.containsKey(viewType)) {
            typeInstances.put(viewType, item);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItem item = typeInstances.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item of view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        return item.createViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        holder.itemView.setEnabled(item.isEnabled());
        if (itemClickListener != null && holder instanceof BaseViewHolder) {
            // The item may set its own click listener on the row while binding.
            holder.itemView.setOnClickListener((BaseViewHolder) holder);
        }
        item.bindViewHolder(this, holder, position, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            item.unbindViewHolder(this, holder, position);
        }
    }
}
