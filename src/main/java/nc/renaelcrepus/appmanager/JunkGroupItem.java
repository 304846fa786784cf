/*
 * Represents a collapsible header row in a RecyclerView list of junk categories and owns a list of
 * file-type child rows. addChild accumulates totalSize and wires each child's change callback to
 * this group's listener, so the one listener given to setListener hears about both header and
 * child toggles. bindViewHolder paints the title, the formatted size, a three-state checkbox
 * derived from the children, and the arrow and divider for the expansion state, then attaches the
 * checkbox and header click handlers. GroupViewHolder resolves the header's views once per
 * inflated row.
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

public final class JunkGroupItem extends BaseItem implements ExpandableItem {
    public final Context context;
    public final String title;
    public final List<FileTypeItem> children;
    /**
     * Sum of the fileCount of each child passed to addChild. It drives both the size text and its
     * colour.
     */
    public long totalSize;
    /**
     * Set through setExpanded. bindViewHolder and onHeaderClick read it to choose the arrow
     * direction and whether the bottom divider shows.
     */
    public boolean expanded;
    /**
     * May be null, and every notifier checks it before calling.
     */
    public OnChangeListener listener;

    public JunkGroupItem(Context context, String title) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    // Orders children by size, largest first
    public static final int compareBySize(FileTypeItem first, FileTypeItem second) {
        // The arguments are swapped into Long.compare so a larger fileCount sorts first: counts 5
        // and 9 give a positive result, which places 9 ahead.
        return Long.compare(second.fileTypeInfo.fileCount, first.fileTypeInfo.fileCount);
    }

    public static final void onHeaderClick(GroupViewHolder holder, JunkGroupItem item, View view) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // item.expanded is read only after toggleExpansion, so the arrow and divider follow
        // whatever state the toggle left. Expanded shows the down arrow and hides the divider.
        holder.toggleExpansion();
        holder.arrowView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.bottomLine.setVisibility(item.expanded ? View.INVISIBLE : View.VISIBLE);
    }

    public static final void onCheckboxClick(JunkGroupItem item, GroupViewHolder holder, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no children the click does nothing: the checkbox stays as it was and the listener
        // is not called.
        if (item.children.isEmpty()) {
            return;
        }
        int selectAll;
        // Trace: a checkbox at state 1 or 2 gives selectAll 1, so the view becomes 0 and every
        // child gets setChecked(true). A checkbox at state 0 becomes 1 and every child gets
        // setChecked(false).
        if (holder.checkView.getState() != 0) {
            selectAll = 1;
        } else {
            selectAll = 0;
        }
        holder.checkView.setState(selectAll ^ 1);
        for (FileTypeItem child : item.children) {
            child.setChecked(selectAll != 0);
        }
        // The group's own listener is notified once, after all children have been updated.
        OnChangeListener changeListener = item.listener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_head_item;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        Preconditions.checkNotNullParameter(groupHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        groupHolder.titleView.setText(title);
        groupHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
        // A zero total renders the size in the faded colour; any other total uses primary green.
        if (totalSize == 0L) {
            groupHolder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
        } else {
            groupHolder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.primary_green));
        }

        // The checkbox state is recomputed from the children on each bind rather than stored, so
        // it reflects changes made through child rows.
        groupHolder.checkView.setState(getSelectionState());
        // Click listeners are reattached on every bind so that a reused holder captures the item
        // it currently shows.
        groupHolder.checkContainer.setOnClickListener(view -> onCheckboxClick(this, groupHolder, view));
        groupHolder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        groupHolder.itemView.setOnClickListener(view -> onHeaderClick(groupHolder, this, view));
        groupHolder.bottomLine.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GroupViewHolder(view, adapter);
    }

    public final void addChild(FileTypeItem child) {
        Preconditions.checkNotNullParameter(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        children.add(child);
        // The child's fileCount is added when the child is inserted; later changes to that count
        // do not update totalSize.
        totalSize += child.fileTypeInfo.fileCount;
        // Forward child changes to this group's listener
        child.bindItem(new OnChangeListener() {
            @Override
            public void onChanged() {
                OnChangeListener changeListener = JunkGroupItem.this.listener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        });
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    // 1 when no child has state 0, 0 when all have it, 2 when mixed
    public final int getSelectionState() {
        // With no children zeroCount stays 0, so an empty group reports 1. Three children with one
        // zero displayCount give 2.
        int state = 0;
        int zeroCount = 0;
        for (FileTypeItem child : children) {
            if (child.displayCount == 0) {
                zeroCount++;
            }
        }
        if (zeroCount == 0) {
            state = 1;
        } else if (zeroCount != children.size()) {
            state = 2;
        }
        return state;
    }

    public final void setListener(OnChangeListener changeListener) {
        listener = changeListener;
    }

    public final void sortChildren() {
        // Reorders children in place, and that is the same list getSubItems returns.
        CollectionUtils.sortWith(children, JunkGroupItem::compareBySize);
    }

    public final void setAllChecked(boolean checked) {
        // Unlike onCheckboxClick, this neither changes the checkbox view nor notifies the
        // listener.
        for (FileTypeItem child : children) {
            child.setChecked(checked);
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public List<FileTypeItem> getSubItems() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is identity, so two groups with the same title and children are still distinct.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as (hash + previous) * 31, starting from the context. A null
        // listener contributes 0.
        int contextHash = context.hashCode() * 31;
        int titleHash = HashUtil.combineHash(title, contextHash, 31);
        int childrenHash = (children.hashCode() + titleHash) * 31;
        int sizeHash = (Long.hashCode(totalSize) + childrenHash) * 31;
        int expandedHash = (Boolean.hashCode(expanded) + sizeHash) * 31;
        OnChangeListener changeListener = listener;
        return expandedHash + (changeListener == null ? 0 : changeListener.hashCode());
    }

    public final class GroupViewHolder extends ExpandableViewHolder {
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;
        public final ViewGroup checkContainer;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        public GroupViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Views are looked up once here and cached in fields, so binding does not search the
            // row's hierarchy again.
            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) titleLabel;
            View sizeLabel = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView) sizeLabel;
            View threeStateView = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(threeStateView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkView = (ThreeStateView) threeStateView;
            View checkboxContainer = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(checkboxContainer,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkContainer = (ViewGroup) checkboxContainer;
            View arrowImageView = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(arrowImageView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrowView = (AppCompatImageView) arrowImageView;
            View line = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullExpressionValue(line,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomLine = line;
        }
    }
}
