/*
 * Shows one row of a list, keyed by itemKey. AppInfoCache supplies the row's label and icon, and
 * LockedAppTracker holds the check state, not the item. createViewHolder wraps the inflated layout
 * in DetailViewHolder, which finds the four child views once. bindViewHolder fills them on every
 * bind and installs a click listener that runs toggleCheck. toggleCheck flips the shared
 * selection, swaps the icon and makes the adapter rebind, so the check state survives view
 * recycling.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class CpuDetailItem extends BaseItem {

    /**
     * Key used for the AppInfoCache label and icon and for the LockedAppTracker check state; the
     * constructor requires it to be non-null.
     */
    public final String itemKey;
    public final ItemSource dataSource;

    /**
     * Reads the key's current selection, stores the opposite value and swaps the icon to match;
     * for example, an unselected key becomes selected and shows the checked box.
     */
    public static final void toggleCheck(CpuDetailItem cpuDetailItem, DetailViewHolder viewHolder, ItemAdapter itemAdapter, View view) {
        LockedAppTracker tracker;
        Preconditions.checkNotNull(cpuDetailItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean selected = LockedAppTracker.isSelected(cpuDetailItem.itemKey);
        if (selected) {
            tracker = LockedAppTracker.INSTANCE;
            LockedAppTracker.setSelected(cpuDetailItem.itemKey, false);
            viewHolder.checkView.setImageResource(R.drawable.svg_cpu_detail_item_unchecked_box);
        } else {
            tracker = LockedAppTracker.INSTANCE;
            LockedAppTracker.setSelected(cpuDetailItem.itemKey, true);
            viewHolder.checkView.setImageResource(R.drawable.svg_cpu_detail_item_checked_box);
        }
        // Rebinds every visible row, and bindViewHolder redraws each check icon from
        // LockedAppTracker, so rows that share this key show the new state too.
        itemAdapter.notifyDataSetChanged();

    }

    /**
     * Sets every view from scratch on each bind, so a recycled holder keeps nothing from the item
     * it showed before.
     */
    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder2, int position, List list) {
        CpuDetailItem cpuDetailItem = this;
        DetailViewHolder viewHolder = (DetailViewHolder) viewHolder2;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = viewHolder.labelView;
        AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
        textView.setText(appInfoCache.getAppLabel(cpuDetailItem.itemKey));
        ImageView imageView = viewHolder.iconView;
        AppInfoCache appInfoCache2 = AppInfoCache.INSTANCE;
        imageView.setImageDrawable(appInfoCache2.getAppIcon(cpuDetailItem.itemKey));
        LockedAppTracker lockedAppTracker = LockedAppTracker.INSTANCE;
        if (LockedAppTracker.isSelected(cpuDetailItem.itemKey)) {
            viewHolder.checkView.setImageResource(R.drawable.svg_cpu_detail_item_checked_box);
        } else {
            viewHolder.checkView.setImageResource(R.drawable.svg_cpu_detail_item_unchecked_box);
        }
        // Each bind replaces the previous listener, so a recycled row toggles the item it shows
        // now.
        viewHolder.itemView.setOnClickListener(view -> toggleCheck(cpuDetailItem,viewHolder,itemAdapter,view));
        // The divider is GONE (8) only on the last row and VISIBLE (0) on the others; with 5
        // items, only position 4 has none. Because the count is read at bind time, an old last row
        // gets its divider back only after it is rebound.
        if (position == itemAdapter.getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(8);
        } else {
            viewHolder.dividerView.setVisibility(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DetailViewHolder(view, adapter);
    }


    public CpuDetailItem(String itemKey, ItemSource itemSource) {
        Preconditions.checkNotNull(itemKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.itemKey = itemKey;
        this.dataSource = itemSource;
    }

    /**
     * Equality is identity only, while hashCode depends on itemKey, so two items with the same key
     * are unequal but hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Uses the 17 * 31 + field form (527 = 17 * 31); for itemKey "a" (hash 97) the result is
        // 624, and overflow simply wraps.
        return 527 + this.itemKey.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail;
    }

    public static final class DetailViewHolder extends BaseViewHolder {

        public final ImageView iconView;
        public final TextView labelView;
        public final AppCompatImageView checkView;
        public final View dividerView;

        public DetailViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each cast assumes the view under that id has the matching class; a different class
            // throws ClassCastException here.
            View findViewById = view.findViewById(R.id.cpu_detail_item_icon);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.cpu_detail_item_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.cpu_detail_item_check_state_view);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkView = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.line_view);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dividerView = findViewById4;
        }
    }
}
