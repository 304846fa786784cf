/*
 * A list row for one junk group: it shows a type icon, a title, a total size and a three-state
 * check, and it holds child group items that expand beneath it. Its size and selection come from
 * its own storageInfo or junkInfos when it has any, and otherwise are derived from its children.
 * addItem makes the row the listener of each child, and onSelectionChanged calls reaching it are
 * passed on to its own listener so the owner can refresh. A click on the checkbox area flips the
 * selection; a click elsewhere on the row toggles expansion.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkCleanAppItem extends BaseItem implements ExpandableItem, GroupChangeListener, Releasable {

    /**
     * 列表显示类型
     */
    public static final int TYPE_SYSTEM = 0;

    /**
     * Like the other type values, this only picks the icon in bindViewHolder; a type outside 0..3
     * sets no icon, so a recycled holder keeps the icon it had before.
     */
    public static final int TYPE_APP = 1;

    public static final int TYPE_RESIDUAL = 2;

    public static final int TYPE_AD = 3;

    /**
     * Item title
     */
    public final String title;

    /**
     * Item subtitle
     */
    public final String subtitle;

    /**
     * Item type
     */
    public final int type;

    /**
     * 0: Unchecked
     * 1: Checked
     * 2: Partially checked
     */
    public int selectionState;

    /**
     * Despite the name, this holds the expansion state, not the selection: isExpanded and
     * setExpanded read and write it.
     */
    public boolean checked;

    /**
     * Filled through addItem, so each child has this row as its listener.
     */
    public final List<JunkCleanGroupItem> children;

    /**
     * When set, the total size is its cacheSize plus the junkInfos sizes, and selection uses
     * selectionState instead of the children.
     */
    public AppStorageInfo storageInfo;
    public ArrayList<AppJunkInfo> junkInfos;

    /**
     * Receives selection changes of this row and, through onSelectionChanged, of its children.
     */
    public GroupChangeListener listener;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity equality, so two rows with equal titles and types are still different items.
        return this == obj;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_app_item;
    }

    @Override
    public boolean isExpanded() {
        return checked;
    }

    @Override
    public void setExpanded(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void bindViewHolder(
            ItemAdapter itemAdapter,
            RecyclerView.ViewHolder holder,
            int position,
            List payload
    ) {
        final JunkGroupHolder h = (JunkGroupHolder) holder;
        // An empty subtitle falls back to the title; otherwise the subtitle is shown in the title
        // view.
        h.titleView.setText(subtitle.length() > 0 ? subtitle : title);
        switch (type) {
            case TYPE_SYSTEM: {
                h.iconView.setImageResource(R.drawable.svg_junk_clean_system_junk_item);
                break;
            }
            case TYPE_APP: {
                h.iconView.setImageResource(R.drawable.svg_junk_clean_app_junk_item);
                break;
            }
            case TYPE_RESIDUAL: {
                h.iconView.setImageResource(R.drawable.svg_junk_clean_uninstall_junk_item);
                break;
            }
            case TYPE_AD: {
                h.iconView.setImageResource(R.drawable.svg_junk_clean_ad_junk_item);
                break;
            }
        }
        // The size is recomputed from getTotalSize on every bind, so changed children show up
        // after a rebind.
        h.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        h.checkStateView.setState(getSelectionState());
        // Both click listeners are set again on each bind because a holder is reused for other
        // rows.
        h.checkboxContainer.setOnClickListener(
                v -> onCheckClick(this, h, v));
        h.itemView.setOnClickListener(
                v -> onDetailsClick(h, v));
    }

    @Override
    public void release() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull ItemAdapter itemAdapter) {
        return new JunkGroupHolder(view, itemAdapter);
    }

    @Override
    public void onSelectionChanged() {
        // The field is read once, so the null check and the call use the same listener.
        final GroupChangeListener listener0 = listener;
        if(listener0 != null) {
            listener0.onSelectionChanged();
        }
    }

    @NonNull
    @Override
    public List<JunkCleanGroupItem> getSubItems() {
        return children;
    }

    /**
     * @param title Item title
     * @param type  Item type
     */
    public JunkCleanAppItem(
            @NonNull String title,
            @NonNull String subtitle,
            int type
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.children = new ArrayList<>();
        this.junkInfos = new ArrayList<>();
        // New rows start checked (1).
        this.selectionState = 1;
    }

    /**
     * Caches the row's views, looked up by id once per holder.
     */
    public static final class JunkGroupHolder extends ExpandableViewHolder {

        public androidx.appcompat.widget.AppCompatImageView iconView;
        public android.widget.TextView titleView;
        public android.widget.TextView subtitleView;
        public android.widget.TextView sizeView;
        public ThreeStateView checkStateView;
        public android.view.ViewGroup checkboxContainer;

        public JunkGroupHolder(@NonNull View itemView, @Nullable ItemAdapter<?> itemAdapter) {
            super(itemView, itemAdapter);
            View id = itemView.findViewById(R.id.icon_image_view);
            this.iconView = (androidx.appcompat.widget.AppCompatImageView) id;
            id = itemView.findViewById(R.id.title_label);
            this.titleView = (android.widget.TextView) id;
            id = itemView.findViewById(R.id.subtitle_label);
            this.subtitleView = (android.widget.TextView) id;
            id = itemView.findViewById(R.id.size_label);
            this.sizeView = (android.widget.TextView) id;
            id = itemView.findViewById(R.id.three_state_view);
            this.checkStateView = (ThreeStateView) id;
            id = itemView.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (android.view.ViewGroup) id;
        }
    }

    public final void addItem(@NonNull JunkCleanGroupItem item) {
        children.add(item);
        item.listener = this;
    }

    /**
     * Children count only when there is neither storageInfo nor any junkInfos. Example: junk files
     * of 100 and 50 bytes with storageInfo cacheSize 30 give 180; without storageInfo, 150; with
     * no junk files and no storageInfo, the sum of the children.
     */
    public final long getTotalSize() {
        long size = 0;
        for(AppJunkInfo info : junkInfos) {
            size += info.fileSize;
        }
        final AppStorageInfo appInfo = storageInfo;
        if(appInfo != null) {
            return appInfo.cacheSize + size;
        } else if(!junkInfos.isEmpty()) {
            return size;
        }
        for(JunkCleanGroupItem item : children) {
            size += item.getTotalSize();
        }
        return size;
    }

    /**
     * With no own data the state is derived from the children. Example: of 3 children, 0 unchecked
     * gives 1, 1 unchecked gives 2 (partial), and 3 unchecked gives 0; with no children the count
     * is 0, so the result is 1.
     */
    public final int getSelectionState() {
        if(storageInfo == null && junkInfos.isEmpty()) {
            int uncheckedCount = 0;
            for(JunkCleanGroupItem item : children) {
                if(item.state == 0) {
                    uncheckedCount += 1;
                }
            }
            return uncheckedCount == 0 ? 1 : uncheckedCount == children.size() ? 0 : 2;
        }
        return selectionState;
    }

    // Toggles the selection: a currently selected group (or its children) becomes unselected and vice versa
    public final void applySelection(boolean selected) {
        // true stores 0 (unchecked) and false stores 1 (checked), on the children or on
        // selectionState, matching which of these getSelectionState reads.
        if(storageInfo == null && junkInfos.isEmpty()) {
            for(JunkCleanGroupItem item : children) {
                item.state = selected ? 0 : 1;
            }
        } else {
            selectionState = selected ? 0 : 1;
        }
    }

    /**
     * Larger totals sort first: the result is positive when y is larger than x.
     */
    public static final int compareBySize(@NonNull JunkCleanGroupItem x, @NonNull JunkCleanGroupItem y) {
        return (int) (y.getTotalSize() - x.getTotalSize());
    }

    public static final void onCheckClick(
            @NonNull JunkCleanAppItem item,
            @NonNull JunkGroupHolder holder,
            View v
    ) {
        // Both checked (1) and partial (2) count as set, so a click on a partial row clears it and
        // a click on an unchecked row checks it.
        boolean isChecked = holder.checkStateView.getState() != 0;
        item.applySelection(isChecked);
        // The row is not rebound here; the listener is told so it can refresh.
        GroupChangeListener groupChangeListener = item.listener;
        if(groupChangeListener != null) {
            groupChangeListener.onSelectionChanged();
        }
    }

    public static final void onDetailsClick(@NonNull JunkGroupHolder holder, View v) {
        // Only the checkbox area changes the selection; the rest of the row expands or collapses
        // the children.
        holder.toggleExpansion();
    }
}
