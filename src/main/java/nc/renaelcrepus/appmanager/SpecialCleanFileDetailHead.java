/*
 * Header row of an expandable group of special-clean files. It keeps the children, a running total
 * of their sizes, and forwards both child changes and its own checkbox toggles to a single
 * listener. Children must be added through addChild so that the total and the forwarding callback
 * are set, and sortChildren orders them largest first. On bind, the header derives a three-way
 * check state from the children, greys the size when the total is zero, and wires clicks for
 * checking all children and for expanding or collapsing. release marks every child as released.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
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

public final class SpecialCleanFileDetailHead extends BaseItem implements ExpandableItem, Releasable
{

    /**
     * The sum of the children's fileSize, maintained only by addChild; adding straight to children
     * leaves it stale.
     */
    public long totalSize;
    public boolean expanded;
    /**
     * May be null, in which case changes are not forwarded.
     */
    public OnChangeListener listener;
    public final Context context;
    public final String title;
    public final ArrayList<SpecialFileItem> children;

    public static final void onItemClick(HeadViewHolder holder, SpecialCleanFileDetailHead head, View view)
    {
        holder.toggleExpansion();
        // The arrow and bottom line are chosen from expanded as read after toggleExpansion, the
        // same mapping bindViewHolder uses.
        holder.arrowView.setImageResource(head.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.bottomLine.setVisibility(head.expanded ? View.INVISIBLE : View.VISIBLE);
    }

    public static final void onCheckboxClick(SpecialCleanFileDetailHead head, HeadViewHolder holder, View view)
    {
        // For an empty group the click is ignored: no state changes and the listener is not
        // notified.
        if (head.children.isEmpty())
        {
            return;
        }
        int flag;
        // flag is 1 for any non-zero state, including the mixed state 2, so flag ^ 1 sets 0; a
        // state of 0 becomes 1. The header and every child get the same new value.
        if (holder.checkState.getState() != 0)
        {
            flag = 1;
        } else
        {
            flag = 0;
        }
        holder.checkState.setState(flag ^ 1);
        for (SpecialFileItem specialfileitem : head.children)
        {
            specialfileitem.checkState = flag ^ 1;
        }
        // The child fields are set directly without calling their callbacks, so the listener is
        // notified once here for the whole group.
        OnChangeListener l = head.listener;
        if (l != null)
        {
            l.onChanged();
        }
    }

    public static final int compareBySize(SpecialFileItem first, SpecialFileItem second)
    {
        // The arguments are swapped so that larger sizes sort first: sizes 500 and 200 compare
        // negative, which places the 500 file first.
        return Long.compare(second.junkInfo.fileSize, first.junkInfo.fileSize);
    }

    @Override
    public void release()
    {
        for (SpecialFileItem specialfileitem : children)
        {
            specialfileitem.released = true;
        }
    }

    public final void addChild(SpecialFileItem specialfileitem)
    {
        children.add(specialfileitem);
        totalSize = totalSize + specialfileitem.junkInfo.fileSize;
        // Each child's callback relays to whatever listener the head holds at the moment of the
        // change, so the listener may be set after the children are added.
        specialfileitem.callback = new OnChangeListener() {
            @Override
            public void onChanged()
            {
                OnChangeListener l = SpecialCleanFileDetailHead.this.listener;
                if (l != null)
                {
                    l.onChanged();
                }
            }
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads)
    {
        final HeadViewHolder holder = (HeadViewHolder) viewHolder;
        holder.titleView.setText(title);
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
        // A zero-size group is drawn greyed and is collapsed on bind if it was expanded.
        if (totalSize == 0L)
        {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
            if (expanded)
            {
                holder.toggleExpansion();
            }
        } else
        {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.primary_green));
        }
        // Header state: 1 if no child is in state 0, 0 if all are, 2 for a mixed selection.
        int checkedState = 2;
        int count = 0;
        for (SpecialFileItem specialfileitem : children)
        {
            if (specialfileitem.checkState == 0)
            {
                count++;
            }
        }
        // An empty group counts 0 and shows 1. With three children of which one is at 0, neither
        // branch matches and 2 remains.
        if (count == 0)
        {
            checkedState = 1;
        } else if (count == children.size())
        {
            checkedState = 0;
        }
        holder.checkState.setState(checkedState);
        holder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onCheckboxClick(SpecialCleanFileDetailHead.this, holder, view);
            }
        });
        holder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onItemClick(holder, SpecialCleanFileDetailHead.this, view);
            }
        });
        if (expanded)
        {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else
        {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemadapter)
    {
        return new HeadViewHolder(view, itemadapter);
    }

    public SpecialCleanFileDetailHead(Context context, String title)
    {
        super();
        this.context = context;
        this.title = title;
        children = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj;
    }

    @Override
    public int hashCode()
    {
        // This hash depends on mutable fields, so it changes as children are added or expansion
        // toggles; identical objects, the only ones equals accepts, still hash alike.
        return Long.hashCode(totalSize) + (children.hashCode() + (Boolean.hashCode(expanded) + HashUtil.combineHash(title, context.hashCode() * 31, 31)) * 31) * 31;
    }

    @Override
    public int getExpansionLevel()
    {
        return 0;
    }

    @Override
    public boolean isExpanded()
    {
        return expanded;
    }

    public final void sortChildren()
    {
        // Sorts in place, largest first, using compareBySize; totalSize is not affected.
        CollectionUtils.sortWith(children, SpecialCleanFileDetailHead::compareBySize);
    }

    @Override
    public void setExpanded(boolean flag)
    {
        expanded = flag;
    }

    @Override
    public List<SpecialFileItem> getSubItems()
    {
        return children;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.special_clean_file_detail_head;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the head that created it.
     */
    public final class HeadViewHolder extends ExpandableViewHolder
    {

        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        public HeadViewHolder(View itemView, ItemAdapter<?> itemAdapter) {
            super(itemView, itemAdapter);
            View findViewById = itemView.findViewById(R.id.title_label);

            titleView = (TextView)findViewById;

            View findViewById2 = itemView.findViewById(R.id.size_label);

            sizeView = (TextView)findViewById2;

            View findViewById3 = itemView.findViewById(R.id.three_state_view);

            checkState = (ThreeStateView)findViewById3;

            View findViewById4 = itemView.findViewById(R.id.checkbox_container);

            checkboxContainer = (ViewGroup)findViewById4;

            View findViewById5 = itemView.findViewById(R.id.arrow_image_view);

            arrowView = (AppCompatImageView)findViewById5;

            View findViewById6 = itemView.findViewById(R.id.bottom_line);

            bottomLine = findViewById6;
        }
    }

}
