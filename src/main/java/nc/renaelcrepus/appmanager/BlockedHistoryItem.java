/*
 * Represents one blocked call in a RecyclerView history list. The constructor formats the record's
 * blocked time once; bindViewHolder then copies the name or number, the number, that date string
 * and the selection flag into the four views cached by the holder. The selected flag is read only
 * at bind time, so a change shows after the row is rebound.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BlockedHistoryItem extends BaseItem {
    public final BlockedData.Item item;
    /**
     * Formatted once with the default locale and time zone in effect at construction, so every
     * rebind reuses the same text.
     */
    public final @SuppressLint("SimpleDateFormat") String formattedDate;
    /**
     * Not changed in this class; it is read only when binding.
     */
    public boolean selected;

    public BlockedHistoryItem(BlockedData.Item item) {
        super();
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        // blockedTime is read as milliseconds since the epoch, which is what Date expects.
        this.formattedDate = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.item.blockedTime));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_item;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int i, List list) {
        BlockedHistoryViewHolder blockedHistoryViewHolder = (BlockedHistoryViewHolder) holder;
        Preconditions.checkParameterNotNull(blockedHistoryViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = blockedHistoryViewHolder.titleLabel;
        // TextUtils.isEmpty is true for null or zero-length names, so an unnamed entry shows the
        // phone number as title and again as subtitle.
        CharSequence charSequence = TextUtils.isEmpty(this.item.name) ? this.item.phoneNumber : this.item.name;
        textView.setText(charSequence);
        blockedHistoryViewHolder.subtitleLabel.setText(this.item.phoneNumber);
        blockedHistoryViewHolder.dateLabel.setText(this.formattedDate);
        // Selected maps to state 0 and unselected to 1; no other state is set here.
        blockedHistoryViewHolder.stateView.setState(!this.selected ? 1 : 0); //Set state based on selection
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlockedHistoryViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality with a shared class-based hash code keeps equals and hashCode
        // consistent.
        return this == other;
    }

    @Override
    public int hashCode() {
        return BlockedHistoryItem.class.hashCode();
    }

    public final static class BlockedHistoryViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final TextView dateLabel;
        public final ThreeStateView stateView;

        public BlockedHistoryViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            // All four ids must be present in the layout returned by getLayoutRes; the views are
            // looked up once and reused on every bind.
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.date_label);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateLabel = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById4;
        }
    }
}
