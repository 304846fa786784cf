/*
 * Represents a top-level row in an expandable RecyclerView list that groups JunkCleanAppItem
 * children. The row shows the children's combined size and a tri-state checkbox for their combined
 * selection. Each child added through addChild gets this group as its listener, so a child's
 * selection change reaches onSelectionChanged here and is passed on to this group's own listener.
 * A checkbox click goes the other way: it pushes one selection to every child and then notifies
 * upward. The state field switches the row between its normal, loading and finished layouts when
 * it is bound.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.LoadingView;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JunkCleanGroup extends BaseItem implements ExpandableItem, GroupChangeListener {
    /**
     * Should be filled only through addChild, so that each child reports selection changes back to
     * this group.
     */
    public final List<JunkCleanAppItem> children;
    /**
     * Receives selection changes from this group and its children. May be null, and every call
     * site checks for that.
     */
    public GroupChangeListener listener;
    public final int iconRes;
    /**
     * Read by bindViewHolder: 0 shows the normal controls, 1 shows the loading view, and 2 shows
     * the finished icon.
     */
    public int state;
    public boolean expanded;
    /**
     * The bottom line is shown only when this is true and the group is collapsed.
     */
    public boolean showDivider;
    public final String title;

    public JunkCleanGroup(Context context, String title, int iconRes) {
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.iconRes = iconRes;
        this.children = new ArrayList<>();
        this.showDivider = true;
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Wires the child's listener to this group. A child added straight to children would never
     * report selection changes upward.
     */
    public final void addChild(JunkCleanAppItem appItem) {
        Preconditions.checkNotNullParameter(appItem,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(appItem);
        appItem.listener = this;
    }

    @Override
    public final void onSelectionChanged() {
        GroupChangeListener groupChangeListener = this.listener;
        if (groupChangeListener != null) {
            groupChangeListener.onSelectionChanged();
        }
    }

    /**
     * Orders the children largest first, then sorts each child's own children with that child's
     * comparator.
     */
    public final void sortChildren() {
        CollectionUtils.sortWith(this.children, JunkCleanGroup::compareBySize);
        for (JunkCleanAppItem appItem : this.children) {
            CollectionUtils.sortWith(appItem.children, JunkCleanAppItem::compareBySize);
        }
    }

    /**
     * The arrow and divider are chosen by reading expanded after toggleExpansion, so they match
     * the state that call leaves behind.
     */
    public static final void onArrowClick(GroupViewHolder groupViewHolder, JunkCleanGroup junkCleanGroup, View view) {
        Preconditions.checkNotNullParameter(groupViewHolder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(junkCleanGroup,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        groupViewHolder.toggleExpansion();
        if (junkCleanGroup.expanded) {
            groupViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            groupViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }
        // In View visibility terms, 0 is VISIBLE, 4 is INVISIBLE, which keeps the line's layout
        // space, and 8 is GONE.
        if (junkCleanGroup.showDivider && !junkCleanGroup.expanded) {
            groupViewHolder.bottomLine.setVisibility(0);
        } else {
            groupViewHolder.bottomLine.setVisibility(4);
        }
    }

    public static final void onCheckboxClick(GroupViewHolder groupViewHolder, JunkCleanGroup junkCleanGroup, View view) {
        Preconditions.checkNotNullParameter(groupViewHolder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(junkCleanGroup,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A ThreeStateView state of 0 means every child is selected, so clicking then deselects
        // all. Partial (2) or none (1) selects all. For example, with 1 of 3 children selected,
        // the state is 2 and all 3 become selected.
        boolean select = groupViewHolder.threeStateView.getState() != 0;
        for (JunkCleanAppItem appItem : junkCleanGroup.children) {
            appItem.applySelection(select);
        }
        // Notifies the upward listener once, directly, after every child has been updated.
        GroupChangeListener groupChangeListener = junkCleanGroup.listener;
        if (groupChangeListener != null) {
            groupChangeListener.onSelectionChanged();
        }
    }

    @Override
    public final void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        groupViewHolder.icon.setImageResource(this.iconRes);
        groupViewHolder.titleLabel.setText(this.title);
        TextView textView = groupViewHolder.sizeLabel;
        ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
        // The size label sums each child's getTotalSize(), unlike this group's own getTotalSize(),
        // which counts only selected junk.
        long totalSize = 0;
        for (JunkCleanAppItem appItem : this.children) {
            totalSize += appItem.getTotalSize();
        }
        textView.setText(byteSizeFormatter.formatSize(totalSize, true));
        ThreeStateView threeStateView = groupViewHolder.threeStateView;
        int selectedCount = 0;
        for (JunkCleanAppItem item : this.children) {
            if (item.getSelectionState() == 0) {
                selectedCount++;
            }
        }
        // Maps the count to a checkbox state: 0 selected gives 1, all selected gives 0, and
        // anything between gives 2. With 2 of 3 selected, the state is 2. A group with no children
        // has a count of 0 and so shows state 1.
        threeStateView.setState(selectedCount == 0 ? 1 : selectedCount == this.children.size() ? 0 : 2);
        // Listeners are reattached on every bind because recycled holders may have belonged to
        // another group.
        groupViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClick(groupViewHolder, this, view));
        if (isExpanded()) {
            groupViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            groupViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }
        groupViewHolder.itemView.setOnClickListener(view -> onArrowClick(groupViewHolder, this, view));
        if (this.showDivider && !isExpanded()) {
            groupViewHolder.bottomLine.setVisibility(0);
        } else {
            groupViewHolder.bottomLine.setVisibility(4);
        }
        // State 2 returns early with the finished icon visible. Any state other than 0, 1 or 2
        // returns before any visibility change, leaving whatever a recycled holder last showed.
        int i3 = this.state;
        if (i3 != 0) {
            if (i3 == 1) {
                groupViewHolder.arrowView.setVisibility(8);
                groupViewHolder.sizeLabel.setVisibility(8);
                groupViewHolder.checkboxContainer.setVisibility(8);
                groupViewHolder.loadingView.setVisibility(0);
            } else if (i3 != 2) {
                return;
            } else {
                groupViewHolder.arrowView.setVisibility(8);
                groupViewHolder.sizeLabel.setVisibility(8);
                groupViewHolder.checkboxContainer.setVisibility(8);
                groupViewHolder.loadingView.setVisibility(8);
                groupViewHolder.finishedIcon.setVisibility(0);
                return;
            }
        } else {
            groupViewHolder.arrowView.setVisibility(0);
            groupViewHolder.sizeLabel.setVisibility(0);
            groupViewHolder.checkboxContainer.setVisibility(0);
            groupViewHolder.loadingView.setVisibility(8);
        }
        // Reached only for states 0 and 1, both of which hide the finished icon.
        groupViewHolder.finishedIcon.setVisibility(8);
    }

    @Override
    public final int getExpansionLevel() {
        // Level 0 marks this as a top-level item in the expandable list.
        return 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.junk_clean_type_item;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GroupViewHolder(view, itemAdapter);
    }

    @Override
    public final List<JunkCleanAppItem> getSubItems() {
        // Returns the live list, so later additions and sorting are visible to the caller.
        return this.children;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity equality: two groups with the same title and icon are still different items.
        return this == obj;
    }

    /**
     * Caches every child view of the group row once, so binding does no lookups. Each findViewById
     * result is passed to checkNotNullExpressionValue before its cast, so the layout is expected
     * to contain every one of these ids.
     */
    public static final class GroupViewHolder extends ExpandableViewHolder {
        public final View bottomLine;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView finishedIcon;
        public final AppCompatImageView icon;
        public final LoadingView loadingView;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;
        public final AppCompatImageView arrowView;
        public final TextView titleLabel;

        public GroupViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.icon = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(findViewById4,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.junk_scan_loading_view);
            Preconditions.checkNotNullExpressionValue(findViewById5,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.loadingView = (LoadingView) findViewById5;
            View findViewById6 = view.findViewById(R.id.junk_scan_finished_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById6,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.finishedIcon = (AppCompatImageView) findViewById6;
            View findViewById7 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById7,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) findViewById7;
            View findViewById8 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById8,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById8;
            View findViewById9 = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullExpressionValue(findViewById9,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById9;
        }
    }

    // Sorts by total size, largest first
    public static final int compareBySize(JunkCleanAppItem first, JunkCleanAppItem second) {
        // The arguments are swapped so that larger sizes come first. With sizes 500 and 200,
        // Long.compare(200, 500) is negative, so the 500 item sorts ahead. Long.compare also
        // avoids the overflow that subtracting two longs could cause.
        return Long.compare(second.getTotalSize(), first.getTotalSize());
    }

    /**
     * Sums only the selected junk of each child. If a child has no storageInfo, its junk file
     * sizes count only when the child is fully selected (state 0); a child with no junk entries
     * instead adds each sub-item whose state is 0. If a child has storageInfo, its file sizes plus
     * cacheSize count when it is fully selected, and nothing otherwise. For example, files of 100
     * and 50 with no storageInfo give 150 when fully selected and 0 when only partly selected.
     */
    public final long getTotalSize() {
        long total = 0;
        for (JunkCleanAppItem appItem : this.children) {
            Iterator<AppJunkInfo> it = appItem.junkInfos.iterator();
            long itemSize = 0;
            while (it.hasNext()) {
                itemSize += it.next().fileSize;
            }
            if (appItem.storageInfo == null) {
                if (!appItem.junkInfos.isEmpty()) {
                    if (appItem.getSelectionState() != 0) {
                        itemSize = 0;
                    }
                } else {
                    itemSize = 0;
                    for (JunkCleanGroupItem junkCleanGroupItem : appItem.children) {
                        itemSize += junkCleanGroupItem.state == 0 ? junkCleanGroupItem.getTotalSize() : 0L;
                    }
                }
            } else if (appItem.getSelectionState() == 0) {
                AppStorageInfo appStorageInfo = appItem.storageInfo;
                Preconditions.checkNotNull(appStorageInfo);
                itemSize += appStorageInfo.cacheSize;
            } else {
                itemSize = 0;
            }
            total += itemSize;
        }
        return total;
    }
}
