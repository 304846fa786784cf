/*
 * Models one collapsible group header in a list of app-lock entries, holding a title and an
 * ordered list of AppLockItem children. The adapter calls createViewHolder to build a
 * GroupViewHolder from the item_group_app_lock_home layout, then bindViewHolder to fill it.
 * Binding shows the title, the child count, an up or down arrow for the expanded state and an
 * optional divider. A tap on the header toggles expansion through the holder and then redraws the
 * arrow and divider from the group's expanded flag. compareItems orders children by label,
 * ignoring case.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class AppLockGroupItem extends BaseItem implements ExpandableItem {

    public final String title;
    public final Context context;
    /**
     * Insertion-ordered and mutable; getSubItems returns this same list, so changes made through
     * it change the group's children directly.
     */
    public final List<AppLockItem> children;
    public boolean expanded;

    /**
     * The divider is drawn only while the group is collapsed, so an expanded group never shows it
     * even when this is true.
     */
    public boolean showBottomLine;

    /**
     * ArrayList allows duplicates, so adding the same item twice lists it twice.
     */
    public final void addChild(AppLockItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(item);
    }

    public final void removeChild(AppLockItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removes only the first matching occurrence and does nothing if the item is absent.
        this.children.remove(item);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getExpansionLevel() {
        // Every group reports level 0, making it a top-level entry in the expandable hierarchy.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public List<AppLockItem> getSubItems() {
        return this.children;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_app_lock_home;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two groups with the same title and context are still different items,
        // so the adapter can tell them apart.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Equal objects are always the same instance, so this hash built from context and title
        // stays consistent with equals.
        int result = this.context.hashCode();
        return this.title.hashCode() * 31 + result;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {

        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleView.setText(this.title);
        // The description is the bracketed child count, e.g. three children give "(3)" and an
        // empty group gives "(0)".
        viewHolder.descriptionView.setText("(" + this.children.size() + ")");
        viewHolder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        viewHolder.bottomLine.setVisibility(this.showBottomLine && !this.expanded ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled holder always acts on the group
        // bound last rather than on an earlier one.
        viewHolder.itemView.setOnClickListener(clickedView -> onHeaderClick(viewHolder, this, clickedView));
    }

    public static final void onHeaderClick(GroupViewHolder viewHolder, AppLockGroupItem groupItem, View view) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(groupItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow and divider are re-read from groupItem.expanded after the toggle, so they show
        // whatever state the toggle leaves behind.
        viewHolder.toggleExpansion();
        viewHolder.arrowView.setImageResource(groupItem.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        viewHolder.bottomLine.setVisibility(groupItem.showBottomLine && !groupItem.expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (RecyclerView.ViewHolder) new GroupViewHolder(view, adapter);
    }

    public final class GroupViewHolder extends ExpandableViewHolder {

        public final TextView titleView;
        public final TextView descriptionView;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        /**
         * Each of the four views must exist in the inflated layout; a missing id makes the
         * non-null check throw here, at holder creation rather than at bind time.
         */
        public GroupViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.title_text_view);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.title_desc_text_view);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descriptionView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.bottom_line);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById4;
        }
    }

    public AppLockGroupItem(Context context, String title) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    /**
     * Collapses any comparison result to -1, 0 or 1, e.g. a raw result of 5 becomes 1, so callers
     * can rely on exactly three values.
     */
    public static final int compareItems(AppLockItem a, AppLockItem b) {
        int result = StringUtils.compareIgnoreCase(a.label, b.label, true);
        return result > 0 ? 1 : result < 0 ? -1 : 0;
    }
}
