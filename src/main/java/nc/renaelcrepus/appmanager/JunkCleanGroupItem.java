/*
 * Models one collapsible group row in the junk-clean list. It holds the junk file children, shows
 * their summed size and a check state, and reports toggles to an optional listener. bindViewHolder
 * writes the title, size and state into the holder and wires the clicks. toggleGroupChecked flips
 * only the group's own state between 0 and 1 and then notifies the listener. Expansion is just a
 * stored flag, read and written through the expandable item methods.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class JunkCleanGroupItem extends BaseItem implements ExpandableItem
{

    /**
     * May be null, in which case check toggles are not reported.
     */
    public GroupChangeListener listener;
    public boolean expanded;
    public final String title;
    public final List<JunkFileItem> children;
    /**
     * The check state shown by checkState. It starts at 1, and toggling only ever sets 0 or 1.
     */
    public int state;

    public static final void toggleGroupChecked(JunkCleanGroupItem item, JunkGroupViewHolder holder, View v)
    {
        int state;
        // Only 0 flips to 1; any other value, including a mixed state, flips to 0.
        state = (holder.checkState.getState() == 0) ? 1 : 0;
        item.state = state;
        holder.checkState.setState(state);
        GroupChangeListener listener = item.listener;
        if (listener != null)
        {
            listener.onSelectionChanged();
        }
    }

    public final long getTotalSize()
    {
        long total = 0L;
        // Sums fileSize over every child, so an empty group gives 0; children of 100 and 250 bytes
        // give 350.
        for (JunkFileItem junkfileitem : children)
        {
            total += junkfileitem.junkInfo.fileSize;
        }

        return total;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads)
    {
        final JunkGroupViewHolder holder = (JunkGroupViewHolder) viewHolder;
        holder.iconView.setImageResource(R.drawable.svg_file);
        holder.titleView.setText(title);
        // The size is recomputed from the children on every bind, so children added later show up
        // after the next rebind.
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        holder.checkState.setState(state);
        // Click listeners are reset on each bind because holders are recycled, so the captured
        // holder and item always match the current row.
        holder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                toggleGroupChecked(JunkCleanGroupItem.this, holder, view);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onItemClick(holder, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemadapter)
    {
        return new JunkGroupViewHolder(view, itemadapter);
    }

    public JunkCleanGroupItem(Context context, String title)
    {
        super();
        this.title = title;
        children = new ArrayList<>();
        state = 1;
    }

    // Clicks on the group row itself do nothing.
    public static final void onItemClick(JunkGroupViewHolder holder, View v)
    {
    }

    /**
     * Identity equality: two groups with the same title and children are still distinct items.
     */
    @Override
    public boolean equals(Object obj)
    {
        return this == obj;
    }

    @Override
    public int getExpansionLevel()
    {
        // Level 0 marks a top-level row that is not nested under another item.
        return 0;
    }

    @Override
    public boolean isExpanded()
    {
        return expanded;
    }

    public final void addChild(JunkFileItem junkfileitem)
    {
        children.add(junkfileitem);
    }

    @Override
    public void setExpanded(boolean flag)
    {
        expanded = flag;
    }

    @Override
    public List<JunkFileItem> getSubItems()
    {
        // Returns the live list, so changes made through it change this group and its total size.
        return children;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.junk_clean_group_item;
    }

    public static final class JunkGroupViewHolder extends ExpandableViewHolder {
        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView sizeView;
        public ThreeStateView checkState;
        public ViewGroup checkboxContainer;

        /**
         * Looks up the row views once per holder; the layout must provide these ids with matching
         * view types.
         */
        public JunkGroupViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            View findViewById = view.findViewById(R.id.icon_image_view);
            this.iconView = (AppCompatImageView) findViewById;

            View findViewById3 = view.findViewById(R.id.title_label);
            this.titleView = (TextView) findViewById3;

            View findViewById5 = view.findViewById(R.id.size_label);
            this.sizeView = (TextView) findViewById5;

            View findViewById6 = view.findViewById(R.id.three_state_view);
            this.checkState = (ThreeStateView) findViewById6;

            View findViewById7 = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) findViewById7;
        }
    }
}
