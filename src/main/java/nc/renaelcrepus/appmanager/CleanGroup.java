/*
 * Models one collapsible group in a cleaning list and binds it to a row with a size label, title,
 * arrow, three-state checkbox and spinner. The group's children are category adapters whose size
 * and checked fields drive both the size totals and the checkbox state computed in bindViewHolder.
 * Clicks wired during binding go to onCheckClick, which sets every child's checked flag and then
 * notifies the listener, and to onArrowClick, which toggles expansion and flips the arrow. A
 * caller fills children, clears loading and sets the listener; bindViewHolder re-reads all of them
 * on each bind.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Top-level expandable row; its sub-items are the same children list that the size totals and
 * checkbox read, so changes to that list show on the next bind.
 */
public final class CleanGroup extends BaseItem implements ExpandableItem, Releasable {

    /**
     * Resolves the size label colors in bindViewHolder and also feeds hashCode.
     */
    public final Context context;
    public final List<SpecialCleanCategoryAdapter> children;
    public OnChangeListener listener;
    /**
     * Starts true; while true, bindViewHolder shows the progress bar and hides the size, arrow and
     * checkbox.
     */
    public boolean loading;
    public boolean expanded;
    public final String title;
    public final class CleanViewHolder extends ExpandableViewHolder {

        public final ProgressBar progressBar;
        public AppCompatImageView arrowView;
        public TextView subtitleLabel;
        public ThreeStateView checkBox;
        public ViewGroup checkboxContainer;
        public TextView sizeLabel;
        /**
         * Looks up six views once per holder and checks each for null, so the layout from
         * getLayoutRes must contain all six ids.
         */
        public CleanViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);

            Preconditions.checkNotNull(CleanGroup.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.size_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (ThreeStateView) findViewById4;
            View findViewById5 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById5;
            View findViewById6 = view.findViewById(R.id.scan_progress_bar);
            Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) findViewById6;
        }
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    /**
     * Sets every child's checked flag to the same value, then tells the listener; with no children
     * it returns before notifying. Example: three children with two checked put the box in state
     * 2, so checkAll is true and all three end checked.
     */
    public static final void onCheckClick(CleanGroup group, CleanViewHolder holder, View view) {
        Preconditions.checkNotNull(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (group.children.isEmpty()) {
            return;
        }
        // State 0 means all children are checked, so a click unchecks them; otherwise all get checked.
        boolean checkAll = !(holder.checkBox.getState() == 0);
        for (SpecialCleanCategoryAdapter next : group.children) {
            next.checked = checkAll;
        }
        OnChangeListener onChangeListener = group.listener;
        if (onChangeListener != null) {
            onChangeListener.onChanged();
        }
    }

    /**
     * Orders children by size, largest first, because the arguments reach Long.compare reversed:
     * sizes 9 and 5 sort 9 before 5.
     */
    public static final int compareBySize(SpecialCleanCategoryAdapter adapter, SpecialCleanCategoryAdapter adapter2) {
        return Long.compare(adapter2.size, adapter.size);
    }

    public final void setListener(OnChangeListener onChangeListener) {
        this.listener = onChangeListener;
    }

    /**
     * Toggles expansion through the holder, then picks the arrow from group.expanded as the toggle
     * left it: down when expanded, up when collapsed.
     */
    public static final void onArrowClick(CleanViewHolder holder, CleanGroup group, View view) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggleExpansion();
        holder.arrowView.setImageResource(group.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }
    @Override
    public List<SpecialCleanCategoryAdapter> getSubItems() {
        return this.children;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_clean_item;
    }

    /**
     * Starts with an empty child list and loading set, so the row shows a spinner until a caller
     * fills children and clears loading.
     */
    public CleanGroup(Context context, String title) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList();
        this.loading = true;
    }

    /**
     * Equality is by identity, while hashCode reads the mutable children, listener and expanded
     * fields, so one group's hash changes as those change.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        int hashCode = (this.context.hashCode() + 0) * 31;
        OnChangeListener onChangeListener = this.listener;
        int i = 0;
        if (onChangeListener != null) {
            i = onChangeListener.hashCode();
        }
        return this.children.hashCode() + ((((hashCode + i) * 31) + Boolean.hashCode(this.expanded)) * 31);
    }

    /**
     * Sums every child's size, giving 0 for no children. Example: children of 100 and 50 give 150.
     */
    public final long getTotalSize() {
        Iterator<SpecialCleanCategoryAdapter> iterator = this.children.iterator();
        long total = 0;
        while (iterator.hasNext()) {
            total += iterator.next().size;
        }
        return total;
    }

    /**
     * Like getTotalSize but counts only checked children, so 100 checked and 50 unchecked give
     * 100.
     */
    public final long getCheckedSize() {
        Iterator<SpecialCleanCategoryAdapter> iterator = this.children.iterator();
        long total = 0;
        while (iterator.hasNext()) {
            SpecialCleanCategoryAdapter next = iterator.next();
            if (next.checked) {
                total += next.size;
            }
        }
        return total;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CleanViewHolder(view, adapter);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Refreshes the whole row from current state on each bind; payloads are only checked for null.
     */
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        CleanViewHolder cleanViewHolder = (CleanViewHolder) holder;
        boolean noneChecked = false;
        Preconditions.checkNotNull(cleanViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The label shows the total of all children, not only the checked ones.
        cleanViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        cleanViewHolder.subtitleLabel.setText(this.title);
        cleanViewHolder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // An empty group is grayed, its arrow made invisible (4), and collapsed if open so no
        // empty child list stays shown.
        if (getTotalSize() == 0) {
            cleanViewHolder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
            cleanViewHolder.arrowView.setVisibility(4);
            if (this.expanded) {
                cleanViewHolder.toggleExpansion();
            }
        } else {
            cleanViewHolder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.primary_green));
            cleanViewHolder.arrowView.setVisibility(0);
        }
        ThreeStateView threeStateView = cleanViewHolder.checkBox;
        // Counts checked children to pick the box state; with no children the count is 0, so the
        // state is 1. Example: 2 of 3 checked gives state 2, and 3 of 3 gives 0.
        Collection checkedChildren = new ArrayList();
        for (SpecialCleanCategoryAdapter child : this.children) {
            if (child.checked) {
                checkedChildren.add(child);
            }
        }
        int size = checkedChildren.size();
        if (size == 0) {
            noneChecked = true;
        }
        // 0: all checked, 1: none checked, 2: partly checked
        threeStateView.setState(!noneChecked ? size == this.children.size() ? 0 : 2 : 1);
        // Runs after the size branch, so the arrow visibility set here is the one that stays; 8
        // removes the spinner from layout and 0 shows the other views.
        if (this.loading) {
            cleanViewHolder.progressBar.setVisibility(0);
            cleanViewHolder.sizeLabel.setVisibility(4);
            cleanViewHolder.arrowView.setVisibility(4);
            cleanViewHolder.checkboxContainer.setVisibility(4);
        } else {
            cleanViewHolder.progressBar.setVisibility(8);
            cleanViewHolder.sizeLabel.setVisibility(0);
            cleanViewHolder.arrowView.setVisibility(0);
            cleanViewHolder.checkboxContainer.setVisibility(0);
        }
        // Listeners are set again on every bind because holders are reused across groups; each
        // lambda captures this group and this holder.
        cleanViewHolder.checkboxContainer.setOnClickListener(view -> onCheckClick(this, cleanViewHolder, view));
        cleanViewHolder.itemView.setOnClickListener(view -> onArrowClick(cleanViewHolder, this, view));
    }

    @Override
    public void release() {
    }
}
