/*
 * A list row showing a title, a subtitle and a three-state selection view. The mutable selected
 * flag is turned into a view state each time the row is bound, and the view holder looks up and
 * checks its three views once, when it is created.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class ImportNumbersItem extends BaseItem {

    public final String subtitle;
    public final String title;

    /**
     * Not changed by this class, and read only in bindViewHolder, so a change shows only after the
     * row is rebound.
     */
    public boolean selected;

    public ImportNumbersItem(String title, String subtitle) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, so two items with equal text are still separate rows.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash; this stays consistent with identity equals,
        // because identical objects trivially share a hash.
        return ImportNumbersItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_import_numbers_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ImportNumbersViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImportNumbersViewHolder viewHolder = (ImportNumbersViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleLabel.setText(this.title);
        viewHolder.subtitleLabel.setText(this.subtitle);
        // Selected maps to state 0 and unselected to state 1; no other state value is used here.
        viewHolder.threeStateView.setState(!this.selected ? 1 : 0);
    }

    public static final class ImportNumbersViewHolder extends BaseViewHolder {
        public final TextView subtitleLabel;
        public final ThreeStateView threeStateView;
        public final TextView titleLabel;

        public ImportNumbersViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is checked at creation, so a layout missing one of these ids fails at
            // once rather than during a later bind.
            View findViewById = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) findViewById3;
        }
    }
}
