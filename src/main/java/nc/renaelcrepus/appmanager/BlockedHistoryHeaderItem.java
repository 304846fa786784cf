/*
 * Models a collapsible header row in the blocked-history list: it shows a title in a date label
 * and holds the BlockedHistoryItem rows grouped under it, which getSubItems exposes to the
 * adapter. Headers start expanded at the top expansion level, and the nested DateViewHolder binds
 * the title text.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class BlockedHistoryHeaderItem extends BaseItem implements ExpandableItem {
    public final String title;
    public final ArrayList<BlockedHistoryItem> items;
    /**
     * Set to true in the constructor, so a new header shows its sub-items until setExpanded(false)
     * is called.
     */
    public boolean expanded;

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
        Preconditions.checkNotNull(dateViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dateViewHolder.dateLabel.setText(this.title);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DateViewHolder(view, itemAdapter);
    }

    public BlockedHistoryHeaderItem(String title) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.items = new ArrayList<>();
        this.expanded = true;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity while hashCode is one value for every header, so two headers
        // with the same title stay distinct but all land in the same hash bucket.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return BlockedHistoryHeaderItem.class.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<BlockedHistoryItem> getSubItems() {
        return this.items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_head;
    }

    public static final class DateViewHolder extends ExpandableViewHolder {
        public final TextView dateLabel;

        public DateViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View dateLabelView = view.findViewById(R.id.date_label);
            Preconditions.checkNotNull(dateLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateLabel = (TextView) dateLabelView;
        }
    }
}
